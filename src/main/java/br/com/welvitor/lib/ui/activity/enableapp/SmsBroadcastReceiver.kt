/*
 * Listens for SMS Retriever broadcasts and passes the consent intent from a successful result to
 * the view model, which forwards it to the view as an event. Timeouts are only logged. Other
 * status codes, broadcasts with other actions and broadcasts missing their status extra are
 * ignored.
 */
package br.com.welvitor.lib.ui.activity.enableapp

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Build.VERSION_CODES.TIRAMISU
import android.os.Bundle

import br.com.welvitor.lib.logger.Logger

import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

class SmsBroadcastReceiver(private val viewModel: EnableAppViewModel) : BroadcastReceiver() {

  override fun onReceive(context: Context?, intent: Intent?) {
    if (intent == null || SmsRetriever.SMS_RETRIEVED_ACTION != intent.action)
      return

    val status = intent.extras?.let {
      // From API 33 the typed getParcelable overload is used, and the deprecated untyped one is
      // used below that.
      if (Build.VERSION.SDK_INT >= TIRAMISU) {
        it.getParcelable(SmsRetriever.EXTRA_STATUS, Status::class.java)
      } else {
        @Suppress("DEPRECATION")
        it.getParcelable<Status>(SmsRetriever.EXTRA_STATUS)
      }
    } ?: return
    when(status.statusCode) {
      // The non-null assertion holds because the status was just read from these same extras.
      CommonStatusCodes.SUCCESS -> onSuccess(intent.extras!!)
      CommonStatusCodes.TIMEOUT -> onTimeout()
    }
  }

  private fun onSuccess(extras: Bundle) {
    val intent = if (Build.VERSION.SDK_INT >= TIRAMISU) {
      extras.getParcelable(SmsRetriever.EXTRA_CONSENT_INTENT, Intent::class.java)
    } else {
      @Suppress("DEPRECATION")
      extras.getParcelable<Intent>(SmsRetriever.EXTRA_CONSENT_INTENT)
    } ?: return
    viewModel.startSmsConsentIntent(intent)
  }

  private fun onTimeout() {
    Logger.e(TAG, "SMS timed out")
  }

  companion object {
    private const val TAG = "SmsBroadcastReceiver"
  }
}
