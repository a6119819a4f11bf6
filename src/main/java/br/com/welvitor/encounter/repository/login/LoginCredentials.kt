/*
 * Holds a login, a password and a Firebase token, and checks whether login and password are filled
 * in.
 */
package br.com.welvitor.encounter.repository.login

class LoginCredentials (
    val login: String,
    val password: String,
    val firebaseToken: String
) {
    sealed class Validation {
        object Valid : Validation()
        class Invalid(val emptyLogin: Boolean, val emptyPassword: Boolean) : Validation()
    }

    fun validate(): Validation {
        // If either field is empty, the result is Invalid with a flag for each empty field; the
        // token is not checked.
        if (login.isNotEmpty() && password.isNotEmpty()) return Validation.Valid
        return Validation.Invalid(login.isEmpty(), password.isEmpty())
    }
}
