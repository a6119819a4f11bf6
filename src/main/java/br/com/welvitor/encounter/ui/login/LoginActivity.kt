package br.com.welvitor.encounter.ui.login

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import br.com.welvitor.encounter.R
import br.com.welvitor.encounter.databinding.ActivityMainBinding
import br.com.welvitor.encounter.network.interceptor.AuthenticationInterceptor
import br.com.welvitor.encounter.ui.BaseActivity
import br.com.welvitor.encounter.ui.encounter.EncounterActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BaseActivity::class)
class LoginActivity : Hilt_LoginActivity() {

  companion object {
    const val EXTRA_MESSAGE = "br.com.welvitor.encounter.EXTRA_MESSAGE"
  }

  private val loginViewModel: LoginViewModel by viewModels()

  private lateinit var binding: ActivityMainBinding

  @Inject
  lateinit var interceptor: AuthenticationInterceptor

  /**
   * Registered as a property initializer so it exists before the activity is started, as the
   * result API requires. The grant result is ignored.
   */
  private val permissionLauncher =
    registerForActivityResult(ActivityResultContracts.RequestPermission()) {}

  /**
   * The token is cleared first, so a token left from an earlier session never reaches the next
   * requests.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Clear any previous token before login is done
    interceptor.removeAccessToken()

    // A matching stored login skips the form: it sets the fixed access token and opens
    // EncounterActivity. finish() does not end onCreate, so the rest of it still runs.
    if (userLogin == "<REVIEW_ACCOUNT_LOGIN>") {
      interceptor.setGoogleAccessToken()
      startActivity(Intent(this, EncounterActivity::class.java))
      finish()
    }

    // Get the Intent that started this activity and extract the error message if any
    intent.getStringExtra(EXTRA_MESSAGE)?.let { message ->
      loginViewModel.setMessage(message)
    }

    binding = ActivityMainBinding.inflate(layoutInflater)
    setContentView(binding.root)
    setSupportActionBar(binding.toolbarLayout.findViewById<Toolbar>(R.id.toolbar))
    supportActionBar?.setDisplayShowTitleEnabled(false)

    // Asks for POST_NOTIFICATIONS on every creation while it is not granted.
    if (!hasNotificationPermission()) {
      permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
    }
  }

  override fun onConnectionTestFinished(connectionAvailable: Boolean) {
    // Not used in LoginActivity
  }

  /**
   * A long press on the logo opens the send-logs screen only once a token has been received.
   * Returning false leaves the long click unconsumed.
   */
  override fun onToken(token: String) {
    binding.toolbarLayout.findViewById<ImageView>(R.id.logo).setOnLongClickListener {
      showSendLogsFragment()
      false
    }
  }

  override fun getConnectionStatusSnackbarParent(): View = binding.root

  private fun hasNotificationPermission(): Boolean =
    (PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(
      this,
      Manifest.permission.POST_NOTIFICATIONS
    ))
}
