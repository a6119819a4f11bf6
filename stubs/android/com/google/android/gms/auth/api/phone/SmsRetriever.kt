/*
 * Stand-in for Play services' SMS Retriever / SMS User Consent API (Google Play services reads the
 * incoming SMS on a real device): only the members the app calls. There is no SMS here:
 * startSmsUserConsent succeeds and nothing is ever broadcast, so the app waits for a code typed by
 * hand. A test can still play Play services' part by sending the SMS_RETRIEVED_ACTION broadcast
 * with EXTRA_STATUS (a Status) and EXTRA_CONSENT_INTENT itself.
 */
package com.google.android.gms.auth.api.phone

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object SmsRetriever {
    const val SMS_RETRIEVED_ACTION = "com.google.android.gms.auth.api.phone.SMS_RETRIEVED"
    const val SEND_PERMISSION = "com.google.android.gms.auth.api.phone.permission.SEND"
    const val EXTRA_STATUS = "com.google.android.gms.auth.api.phone.EXTRA_STATUS"
    const val EXTRA_SMS_MESSAGE = "com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE"
    const val EXTRA_CONSENT_INTENT = "com.google.android.gms.auth.api.phone.EXTRA_CONSENT_INTENT"

    /**
     * The context is ignored here, and startSmsUserConsent ignores senderAddress too.
     */
    @JvmStatic
    fun getClient(context: Context): SmsRetrieverClient = SmsRetrieverClient()
}

class SmsRetrieverClient internal constructor() {

    /** Starts listening for one SMS (from [senderAddress], or any sender when null): succeeds. */
    fun startSmsUserConsent(senderAddress: String?): Task<Void> = Tasks.forResult(null)
}
