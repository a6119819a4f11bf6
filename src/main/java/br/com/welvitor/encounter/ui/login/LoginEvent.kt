/*
 * Outcomes of a login attempt as a closed set of cases; only InvalidForm and ErrorMessageException
 * carry data, a validation result or a message.
 */
package br.com.welvitor.encounter.ui.login

import br.com.welvitor.encounter.repository.login.LoginCredentials

sealed class LoginEvent {
  object LoginSuccessful : LoginEvent()
  class InvalidForm(val validation: LoginCredentials.Validation.Invalid) : LoginEvent()
  class ErrorMessageException(val message: String) : LoginEvent()
  object NoPermission : LoginEvent()
  object LoginFailed : LoginEvent()
  object NotEnabled : LoginEvent()
}
