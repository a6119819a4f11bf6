/*
 * Stand-in for the Play services Credentials API's HintRequest (the hint picker it configures
 * needs Google Play services and its sign-in service): only the members the app calls.
 */
package com.google.android.gms.auth.api.credentials

class HintRequest private constructor(val isPhoneNumberIdentifierSupported: Boolean) {

    class Builder {
        private var phoneNumberIdentifierSupported = false

        fun setPhoneNumberIdentifierSupported(supported: Boolean): Builder = apply {
            phoneNumberIdentifierSupported = supported
        }

        fun build(): HintRequest = HintRequest(phoneNumberIdentifierSupported)
    }
}
