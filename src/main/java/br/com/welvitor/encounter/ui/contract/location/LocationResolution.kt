/*
 * Wraps the resolution PendingIntent from a ResolvableApiException in an IntentSenderRequest, so
 * the AndroidX activity result API can launch it. It reports whether the user accepted as a
 * Boolean.
 */
package br.com.welvitor.encounter.ui.contract.location

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts.StartIntentSenderForResult

class LocationResolution : ActivityResultContract<LocationResolutionRequest, Boolean>() {

    override fun createIntent(context: Context, input: LocationResolutionRequest) =

            Intent(StartIntentSenderForResult.ACTION_INTENT_SENDER_REQUEST).putExtra(
                    StartIntentSenderForResult.EXTRA_INTENT_SENDER_REQUEST,
                    IntentSenderRequest.Builder(input.exception.resolution).build()
            )

    /**
     * True only for RESULT_OK. Cancelling or any other code gives false, and the returned intent
     * is ignored.
     */
    override fun parseResult(resultCode: Int, intent: Intent?) = resultCode == Activity.RESULT_OK
}
