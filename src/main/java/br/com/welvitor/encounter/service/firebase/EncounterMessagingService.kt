/*
 * Handles incoming push messages by reading the action entry from their data. One action restarts
 * the app flow, one disables the app, and one uploads logs tagged with build and device details. A
 * message with no action, or an action that matches none of these, is ignored. The restart and
 * disable handlers cast the application to BaseApplication, so that cast throws if the app's
 * application class is of another type.
 */
package br.com.welvitor.encounter.service.firebase

import android.os.Build
import br.com.welvitor.encounter.BuildConfig
import br.com.welvitor.encounter.R
import br.com.welvitor.encounter.application.BaseApplication
import br.com.welvitor.lib.firebase.SentryFirebaseDefaultActions
import br.com.welvitor.lib.logger.Logger
import br.com.welvitor.lib.ui.activity.logs.SendLogs
import br.com.welvitor.lib.ui.activity.logs.SendLogsStatus
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

@AndroidEntryPoint(FirebaseMessagingService::class)
class EncounterMessagingService : Hilt_EncounterMessagingService() {
    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        val data = message.data
        when (data[FirebaseMessageDataKeys.ACTION]) {
            FirebaseMessageActions.INVALIDATE_LOGIN -> {
                invalidateLogin()
            }
            FirebaseMessageActions.DISABLE_APP -> {
                disableApp()
            }
            SentryFirebaseDefaultActions.ACTION_SEND_LOGS -> {
                sendLogs(data)
            }
        }
    }

    private fun sendLogs(data: Map<String, String>) {
        Logger.d(TAG, "Send logs notification received")
        // A missing message falls back to an empty text.
        val message = data[SentryFirebaseDefaultActions.DATA_LOG_MESSAGE]
        // The upload runs on the IO dispatcher in a scope created for this message, so
        // onMessageReceived returns without waiting for it to finish.
        CoroutineScope(Dispatchers.IO).launch {
            SendLogs().sendLogs(
                context = applicationContext,
                appName = applicationContext.getString(R.string.app_name),
                text = message ?: "",
                logInfo = Logger.LogInfo(
                    BuildConfig.APPLICATION_ID,
                    BuildConfig.VERSION_CODE,
                    Build.VERSION.SDK_INT,
                    Build.VERSION.RELEASE,
                    ""
                )
            ).onEach {
                // Each status the upload flow emits is only logged; an error causes no retry or
                // other action here.
                when (it) {
                    is SendLogsStatus.Error -> Logger.e(TAG, "Failed to send logs", it.exception)
                    SendLogsStatus.Success -> Logger.d(TAG, "Logs sent")
                    SendLogsStatus.Sending -> Logger.d(TAG, "Sending logs")
                }
            }.launchIn(this)
        }
    }

    /**
     * An invalidated login is handled only by restarting the app flow; this class clears no stored
     * state itself.
     */
    private fun invalidateLogin() {
        Logger.i(TAG, "Login invalidated")
        val application = application as BaseApplication
        application.restartAppFlow()
    }

    private fun disableApp() {
        Logger.i(TAG, "Disabling app")
        val application = application as BaseApplication
        application.disableApp()
    }

    /**
     * A refreshed token is logged and not forwarded anywhere by this class.
     */
    override fun onNewToken(newToken: String) {
        super.onNewToken(newToken)
        Logger.i(TAG, "New token generated.")
    }

    companion object {
        private const val TAG = "EncounterMessagingService"
    }
}
