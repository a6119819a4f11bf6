/*
 * Outcome of a login attempt; success is its only case.
 */
package br.com.welvitor.encounter.repository.login

sealed class LoginAttempt {
    object Success : LoginAttempt()
}
