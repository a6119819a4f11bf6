package br.com.welvitor.encounter.ui.login

/**
 * Only two phases exist. Results are reported as LoginEvent, not as states.
 */
sealed class LoginState {
  object Idle : LoginState() // Waiting for user input
  object AttemptingLogin : LoginState() // Validation has been done and we are trying authentication
}
