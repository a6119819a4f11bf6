/*
 * Drives the login screen: it reads the login and password fields, adds the token held by the
 * connection view model and passes the credentials to the activity-scoped LoginViewModel. The
 * screen then reacts to three streams from that view model (message text, login state, one-off
 * events) plus the host status from the connection test. The login button is enabled only while
 * the state is Idle and the last host status counts as successful. A toolbar menu opens a theme
 * picker, and the activity is recreated once a theme is saved.
 */
package br.com.welvitor.encounter.ui.login

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.annotation.StringRes
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import br.com.kamarugosan.selectiondialog.SelectionDialog
import br.com.welvitor.encounter.R
import br.com.welvitor.encounter.application.BaseApplication
import br.com.welvitor.encounter.databinding.FragmentLoginBinding
import br.com.welvitor.encounter.repository.login.LoginCredentials
import br.com.welvitor.encounter.repository.theme.Theme
import br.com.welvitor.encounter.ui.ThemeViewModel
import br.com.welvitor.encounter.ui.encounter.EncounterActivity
import br.com.welvitor.lib.network.test.HostStatus
import br.com.welvitor.lib.ui.activity.connection.ConnectionTestViewModel
import br.com.welvitor.lib.util.connection.isSuccessful
import br.com.welvitor.lib.util.input.setOnEnterKeyListener
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(Fragment::class)
class LoginFragment : Hilt_LoginFragment(R.layout.fragment_login) {

    private lateinit var binding: FragmentLoginBinding
    /**
     * These view models are scoped to the activity, so their state is shared with other fragments
     * of the same activity and survives this view being recreated.
     */
    private val viewModel: LoginViewModel by activityViewModels()
    private val connectionViewModel: ConnectionTestViewModel by activityViewModels()
    private val themeViewModel by activityViewModels<ThemeViewModel>()

    private val menuProvider = object : MenuProvider {
        override fun onCreateMenu(menu: Menu, inflater: MenuInflater) {
            inflater.inflate(R.menu.menu_login, menu)
        }

        override fun onMenuItemSelected(item: MenuItem): Boolean {
            if (item.itemId == R.id.theme_selection) {
                showThemeSelectionOptions()
                return true
            }
            return false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentLoginBinding.bind(view)

        // The fields are cleared each time the view is created, so a recreated view starts empty.
        binding.login.setText("")
        binding.password.setText("")

        binding.loginBtn.setOnClickListener {
            // The token is read when the button is clicked, not when the view is created.
            val firebaseToken = connectionViewModel.firebaseToken.value!!
            login(firebaseToken)
        }

        // Enter on the password field follows the same enabled check as the button, so it cannot
        // start a login while one is running or the host is unreachable.
        binding.password.setOnEnterKeyListener {
            if (binding.loginBtn.isEnabled) {
                binding.loginBtn.callOnClick()
            }
        }

        viewModel.message.observe(viewLifecycleOwner, ::onMessage)
        viewModel.state.observe(viewLifecycleOwner, ::onLoginState)
        viewModel.event.observe(viewLifecycleOwner, ::onLoginEvent)
        connectionViewModel.hostStatus.observe(viewLifecycleOwner, ::onHostStatus)
        // The menu is shown only while the view is at least RESUMED and is removed when the view
        // lifecycle ends.
        requireActivity().addMenuProvider(menuProvider, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    private fun onMessage(message: String) {
        binding.errorText.text = message
    }

    private fun onLoginState(state: LoginState) {
        when (state) {
            // AttemptingLogin locks the form and Idle unlocks it; any other state leaves the UI as
            // it is.
            LoginState.AttemptingLogin -> onAttemptingLogin()
            LoginState.Idle -> resetLoginAction()
            else -> Unit
        }
    }

    private fun onLoginEvent(event: LoginEvent) {
        when (event) {
            is LoginEvent.InvalidForm -> onInvalidForm(event.validation)
            is LoginEvent.ErrorMessageException -> onLoginFailed(event.message)
            LoginEvent.NoPermission -> onLoginFailed(R.string.login_no_permission)
            LoginEvent.LoginFailed -> onLoginFailed(R.string.login_failed)
            LoginEvent.NotEnabled -> onNotEnabled()
            LoginEvent.LoginSuccessful -> onLoginSuccessful()
            else -> Unit
        }
    }

    private fun onNotEnabled() {
        (requireActivity().application as BaseApplication).disableApp()
    }

    /**
     * Errors left over from a previous attempt are cleared here, before the new result arrives.
     */
    private fun onAttemptingLogin() {
        binding.errorText.text = null
        binding.loginBtn.isEnabled = false
        binding.loginProgress.visibility = View.VISIBLE
        binding.loginLayout.error = null
        binding.loginLayout.isErrorEnabled = false
        binding.passwordLayout.error = null
        binding.passwordLayout.isErrorEnabled = false
    }

    /**
     * Both flags can be true at once, and then each field shows the mandatory-field error.
     */
    private fun onInvalidForm(validation: LoginCredentials.Validation.Invalid) {
        val mandatoryField = getString(R.string.all_mandatory_field)
        if (validation.emptyLogin) {
            binding.loginLayout.error = mandatoryField
        }

        if (validation.emptyPassword) {
            binding.passwordLayout.error = mandatoryField
        }
    }

    private fun resetLoginAction() {
        binding.loginProgress.visibility = View.GONE
        // If no host status has been reported yet, the null falls back to false and the button
        // stays disabled.
        binding.loginBtn.isEnabled = connectionViewModel.hostStatus.value?.isSuccessful() ?: false
    }

    private fun onLoginFailed(errorMessage: String) {
        binding.errorText.text = errorMessage
    }

    private fun onLoginFailed(@StringRes errorMessage: Int) {
        binding.errorText.setText(errorMessage)
    }

    private fun onLoginSuccessful() {
        startActivity(Intent(requireContext(), EncounterActivity::class.java))
        requireActivity().finish()
    }

    /**
     * The host status only changes the button while the state is Idle, so it cannot re-enable the
     * button during a login attempt.
     */
    private fun onHostStatus(hostStatus: HostStatus) {
        if (viewModel.state.value is LoginState.Idle) {
            binding.loginBtn.isEnabled = hostStatus.isSuccessful()
        }
    }

    private fun login(firebaseToken: String) {
        val login = binding.login.text?.toString() ?: ""
        // The password is trimmed but the login is passed on as typed.
        val password = binding.password.text?.toString()?.trim() ?: ""

        viewModel.login(LoginCredentials(login, password, firebaseToken))
    }

    /**
     * The dialog marks the saved theme as selected, and picking an option saves it right away.
     */
    private fun showThemeSelectionOptions() {
        val themeOptions = listOf(Theme.System, Theme.Light, Theme.Dark)

        SelectionDialog.Builder(
            requireContext(),
            themeOptions,
            { theme, _ ->
                saveThemeAndRecreateActivity(theme)
            }
        )
            .setSelectedItem(themeViewModel.getTheme())
            .setTitle(getString(R.string.theme_selection_title))
            .setShowCancelButton(true)
            .build()
            .show()
    }

    private fun saveThemeAndRecreateActivity(theme: Theme) {
        themeViewModel.saveTheme(theme)
        // Recreating the activity rebuilds it so that the saved theme is applied.
        requireActivity().recreate()
    }
}
