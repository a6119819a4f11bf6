/*
 * Stand-in for the Play services Credentials API's client (the phone-number hint picker is a
 * Google Play services screen on a real device, backed by Google's sign-in service): only the
 * members the app calls. This device has no picker and no number to offer: the hint PendingIntent
 * opens an activity action that nothing in this app or on the device answers, so no Credential
 * ever comes back. Under Robolectric the launch is only recorded; when a test ends it the way a
 * dismissed picker does (RESULT_CANCELED), the app's "no phone number" path runs.
 */
package com.google.android.gms.auth.api.credentials

import android.app.PendingIntent
import android.content.Context
import android.content.Intent

object Credentials {
    @JvmStatic
    fun getClient(context: Context): CredentialsClient = CredentialsClient(context)
}

class CredentialsClient internal constructor(context: Context) {

    private val context: Context = context.applicationContext ?: context

    fun getHintPickerIntent(request: HintRequest): PendingIntent {
        val intent = Intent(ACTION_HINT_PICKER)
            .setPackage(context.packageName)
            .putExtra(EXTRA_PHONE_NUMBER_IDENTIFIER_SUPPORTED, request.isPhoneNumberIdentifierSupported)
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE)
    }

    private companion object {
        const val ACTION_HINT_PICKER = "com.google.android.gms.auth.api.credentials.HINT_PICKER"
        const val EXTRA_PHONE_NUMBER_IDENTIFIER_SUPPORTED = "phoneNumberIdentifierSupported"
    }
}
