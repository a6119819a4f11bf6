/*
 * Each subclass passes its companion MESSAGE constant as the exception message, so every expired
 * or invalid instance carries the same fixed text.
 */
package br.com.welvitor.lib.ui.activity.enableapp.exception

internal abstract class AuthCodeException(message: String) : Exception(message) {
    class ExpiredException : AuthCodeException(MESSAGE) {
        companion object {
            internal const val MESSAGE = "devices.authCode.expired"
        }
    }

    class InvalidException : AuthCodeException(MESSAGE) {
        companion object {
            internal const val MESSAGE = "devices.authCode.invalid"
        }
    }
}
