/*
 * Runs the encounter screen and keeps location tracking, dispatch launches and login state in step
 * with it. onCreate first reads any dispatch extras from the launching intent, which can put a
 * token on the interceptor. It then sends the user to login if no access token exists; otherwise
 * it inflates the layout, binds the location/session service, registers a broadcast receiver and
 * observes the view models. Location work runs in order: permission check, service bind, then
 * settings check. A resolvable settings failure launches a resolution prompt whose result reruns
 * the check, and showingLocationResolution keeps prompts from stacking.
 */
package br.com.welvitor.encounter.ui.encounter

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import br.com.welvitor.encounter.R
import br.com.welvitor.encounter.databinding.ActivityEncounterBinding
import br.com.welvitor.encounter.model.encounter.Encounter
import br.com.welvitor.encounter.model.encounter.EncounterData
import br.com.welvitor.encounter.network.interceptor.AuthenticationInterceptor
import br.com.welvitor.encounter.service.session.LocationAndSessionService
import br.com.welvitor.encounter.ui.BaseActivity
import br.com.welvitor.encounter.ui.contract.location.LocationResolution
import br.com.welvitor.encounter.ui.contract.location.LocationResolutionRequest
import br.com.welvitor.encounter.ui.contract.settings.StartSettingsForResult
import br.com.welvitor.encounter.ui.login.LoginActivity
import br.com.welvitor.encounter.ui.login.LoginViewModel
import br.com.welvitor.lib.logger.Logger
import br.com.welvitor.lib.utils.DateTimeUtils
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.SettingsClient
import com.google.firebase.messaging.FirebaseMessaging
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BaseActivity::class)
class EncounterActivity : Hilt_EncounterActivity(), NavController.OnDestinationChangedListener {

    /**
     * Holds the access token: onCreate reads it to decide on the login redirect, and
     * dispatchEncounter writes a dispatch token into it.
     */
    @Inject
    lateinit var interceptor: AuthenticationInterceptor

    private lateinit var binding: ActivityEncounterBinding
    private lateinit var navController: NavController
    private lateinit var settingsClient: SettingsClient
    /**
     * Null until the first bind; each startLocationAndSessionService unbinds the old connection
     * before making a new one, so at most one binding is kept.
     */
    private var serviceConnection: LocationAndSessionServiceConnection? = null
    /**
     * Stays null when onCreate leaves early for login, so onDestroy skips unregistering.
     */
    private var receiver: EncounterActivityReceiver? = null
    private var dialog: AlertDialog? = null
    /**
     * True from a successful resolution launch until its result returns; while true,
     * checkLocationSettings launches no second prompt.
     */
    private var showingLocationResolution: Boolean = false

    private val encounterViewModel: EncounterViewModel by viewModels()
    private val cacheViewModel: CacheViewModel by viewModels()
    private val loginViewModel: LoginViewModel by viewModels()

    /**
     * Built once from the service's own location request, so each settings check tests the same
     * request the service uses.
     */
    private val locationSettings = LocationSettingsRequest.Builder()
            .addLocationRequest(LocationAndSessionService.locationRequest).build()

    /**
     * The grant result is ignored: startLocationAndSessionService checks the permission again, so
     * a denial reopens the permission dialog.
     */
    private val permissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestPermission()
    ) {
        startLocationAndSessionService()
    }

    /**
     * On return from the settings screen, the permission is retried the same way, whatever the
     * user changed there.
     */
    private val settingsLauncher = registerForActivityResult(
            StartSettingsForResult()
    ) {
        startLocationAndSessionService()
    }

    private val locationResolutionLauncher = registerForActivityResult(
            LocationResolution()
    ) {
        // The flag is cleared before the recheck so that a still-failing check may prompt again.
        showingLocationResolution = false
        checkLocationSettings()
    }

    override fun onBackPressed() {
        // Back is swallowed on the encounterFragment destination; everywhere else it behaves as
        // usual.
        if (navController.currentDestination?.id != R.id.encounterFragment) {
            super.onBackPressed()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        return navController.navigateUp() || super.onSupportNavigateUp()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A new intent reaching the running instance starts a dispatch encounter but passes false,
        // so the stored token is not replaced and no auto-auth runs.
        dispatchEncounter(intent, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs before the token check, so a token taken from dispatch extras is already on the
        // interceptor when hasAccessToken is asked.
        dispatchEncounter(intent, true)

        // Without a token nothing below runs, and binding, navController and settingsClient stay
        // uninitialized.
        if (!interceptor.hasAccessToken()) {
            goToLoginActivity()
            return
        }

        binding = ActivityEncounterBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.noConnection.setOnRetryClickListener {
            connectionViewModel.runTest()
        }

        setupNavigation()
        setSupportActionBar(binding.toolbarLayout.findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayShowTitleEnabled(false)

        // Must be set before the service is started and the receiver registered, since their
        // callbacks call checkLocationSettings, which uses it.
        settingsClient = LocationServices.getSettingsClient(this)

        startLocationAndSessionService()
        setupReceiver()

        // The emitted value is ignored; any emission marks the cache as available.
        cacheViewModel.cache.observe(this) {
            encounterViewModel.requirements.cacheAvailability = true
        }

        encounterViewModel.pendingCount.observe(this) { count ->
            setPendingCount(count)
        }

        // Only one event type exists here: an informational, non-cancelable dialog whose OK button
        // just closes it.
        encounterViewModel.activityEvent.observe(this) {
            when (it) {
                EncounterActivityEvent.ShowEncounterAlreadyStartedDialog -> AlertDialog.Builder(this)
                        .setMessage(getString(R.string.encounter_in_progress))
                        .setPositiveButton(getString(R.string.all_ok)) { _, _ -> }
                        .setCancelable(false)
                        .create()
                        .show()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The listener is attached only while resumed, so the keyboard is hidden only for
        // navigation the user can see.
        navController.addOnDestinationChangedListener(this)
    }

    override fun onPause() {
        super.onPause()
        navController.removeOnDestinationChangedListener(this)
    }

    override fun onDestroy() {
        dialog?.dismiss()
        // apply passes the connection or receiver itself as this to the unbind and unregister
        // calls.
        serviceConnection?.apply { unbindService(this) }
        receiver?.apply { unregisterReceiver(this) }
        super.onDestroy()
    }

    override fun onConnectionTestFinished(connectionAvailable: Boolean) {
        // The no-connection banner shows only when the connection test fails; its retry button
        // reruns the test.
        binding.noConnection.visibility = if (connectionAvailable) View.GONE else View.VISIBLE
    }

    private fun goToLoginActivity() {
        startActivity(Intent(this, LoginActivity::class.java))
        // Finishing removes this screen, so backing out of login does not return here.
        finish()
    }

    private fun setupNavigation() {
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.encounter_nav_host) as NavHostFragment
        navController = navHostFragment.findNavController()
    }

    private fun setupReceiver() {
        // The first callback reruns the settings check and the second reloads the pending
        // encounter count.
        receiver = EncounterActivityReceiver(
                { checkLocationSettings() },
                { encounterViewModel.loadPendingEncounterCount() }
        ).also {
            registerReceiver(it, it.intentFilter)
        }
    }

    private fun showLocationPermissionDialog() {
        // Kept in a field so onDestroy can dismiss it; it is non-cancelable, so the user must
        // grant the permission or open settings.
        dialog = AlertDialog.Builder(this)
                .setMessage(R.string.location_permission_needed_text)
                .setPositiveButton(R.string.all_permission_grant) { _, _ ->
                    permissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
                }
                .setNeutralButton(R.string.all_permission_settings) { _, _ ->
                    settingsLauncher.launch(Intent())
                }
                .setCancelable(false)
                .show()
    }

    private fun startLocationAndSessionService() {
        // Without the permission it shows the dialog and stops. Both launchers call back here, so
        // the flow repeats until the permission is granted.
        if (!hasLocationPermission()) {
            showLocationPermissionDialog()
            return
        }
        Intent(this, LocationAndSessionService::class.java).apply {
            serviceConnection?.apply { unbindService(this) }
            // The first callback stores the last location on the requirements; the second rechecks
            // the settings.
            serviceConnection = LocationAndSessionServiceConnection(
                    { encounterViewModel.requirements.location = it.lastLocation },
                    { checkLocationSettings() }
            ).also { bindService(this, it, BIND_AUTO_CREATE) }
        }
    }

    private fun hasLocationPermission(): Boolean {
        return ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }

    private fun checkLocationSettings() {
        // Other failure types are ignored. On a resolvable failure the GPS flag is cleared and
        // updates are stopped before the prompt launches.
        settingsClient.checkLocationSettings(locationSettings)
                .addOnFailureListener { exception ->
                    if (exception is ResolvableApiException && showingLocationResolution.not()) {
                        encounterViewModel.requirements.gpsOn = false
                        serviceConnection?.removeLocationUpdates()
                        try {
                            locationResolutionLauncher.launch(
                                    LocationResolutionRequest(exception)
                            )
                            // Set only after a successful launch, so if launching throws, the flag
                            // stays false and a later check can try again.
                            showingLocationResolution = true
                        } catch (e: Exception) {
                            Logger.e(TAG, "Could not start location resolution", e)
                        }
                    }
                }
                .addOnSuccessListener {
                    // Acts only on the change from off to on, so repeated successful checks do not
                    // request updates again.
                    if (encounterViewModel.requirements.gpsOn.not()) {
                        encounterViewModel.requirements.gpsOn = true
                        serviceConnection?.requestLocationUpdates()
                    }
                }
    }

    private fun setPendingCount(count: Int) {
        Logger.d(TAG, "Pending $count")
        // A count of 0 hides the label; a count of 3 shows the formatted pending text with 3.
        if (count == 0) {
            binding.pending.visibility = View.GONE
        } else {
            binding.pending.text = getString(R.string.encounter_pending_count, count)
            binding.pending.visibility = View.VISIBLE
        }
    }

    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        // Hides the soft keyboard on any destination change if a view has focus.
        currentFocus?.let {
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(it.windowToken, 0)
        }
    }

    private fun dispatchEncounter(intent: Intent?, loginByDispatch: Boolean) {
        // Reads dispatch extras; missing numbers default to 0, coordinates to 0.0 and the flag to
        // false.
        intent ?: return

        val sentryToken = intent.getStringExtra(DISPATCH_TOKEN)
        val boName = intent.getStringExtra(BO_NAME)
        val userId = intent.getLongExtra(DISPATCH_USER_ID, 0)
        val dtStart = intent.getStringExtra(DISPATCH_DT_START)
        val lat = intent.getDoubleExtra(DISPATCH_LATITUDE, .0)
        val lng = intent.getDoubleExtra(DISPATCH_LONGITUDE, .0)
        val dispatchId = intent.getLongExtra(DISPATCH_ID, 0)
        val canStartOccurrence = intent.getBooleanExtra(CAN_START_OCCURRENCE, false)

        // Both the token and the name are required; without either, the intent is not a dispatch
        // and is ignored.
        if (sentryToken == null || boName == null) {
            return
        }

        if (loginByDispatch) {
            // Only on first creation is the dispatch token stored, and auto-auth runs once the
            // messaging token arrives.
            interceptor.accessToken = sentryToken

            FirebaseMessaging.getInstance().token.addOnSuccessListener { token ->
                loginViewModel.autoAuth(token)
            }
        }

        // The id is the negated current time in milliseconds, so a launch at millisecond 5000 gets
        // id -5000. A missing start time becomes the current time in ISO 8601.
        val encounter = Encounter(
                -System.currentTimeMillis(),
                userId,
                EncounterData(),
                dtStart ?: DateTimeUtils.nowInISO8601(),
                lat,
                lng,
                dispatchId = dispatchId,
                canStartOccurrence = canStartOccurrence
        )

        encounterViewModel.startEncounterFromDispatch(encounter)
        encounterViewModel.setBoName(boName)
    }

    /**
     * Intent extra keys that a sender must use to start a dispatch encounter.
     */
    companion object {
        private const val BO_NAME = "br.com.welvitor.encounter.BO_NAME"
        private const val DISPATCH_TOKEN = "br.com.welvitor.encounter.DISPATCH_SENTRY_TOKEN"
        private const val DISPATCH_USER_ID = "br.com.welvitor.encounter.DISPATCH_USER_ID"
        private const val DISPATCH_DT_START = "br.com.welvitor.encounter.DISPATCH_DT_START"
        private const val DISPATCH_LATITUDE = "br.com.welvitor.encounter.LATITUDE"
        private const val DISPATCH_LONGITUDE = "br.com.welvitor.encounter.LONGITUDE"
        private const val DISPATCH_ID = "br.com.welvitor.encounter.DISPATCH_ID"
        private const val CAN_START_OCCURRENCE = "br.com.welvitor.encounter.CAN_START_OCCURRENCE"
        private const val TAG = "EncounterActivity"
    }
}
