package br.com.welvitor.lib.ui.activity.logs

import android.os.Bundle
import androidx.activity.viewModels
import androidx.annotation.CallSuper
import androidx.appcompat.app.AlertDialog
import br.com.welvitor.lib.R
import br.com.welvitor.lib.loadingdialog.LoadingDialog
import br.com.welvitor.lib.logger.Logger
import br.com.welvitor.lib.network.test.HostTestConfiguration
import br.com.welvitor.lib.ui.activity.connection.ConnectionTestActivity

/**
 * Base activity that lets subclasses open a bottom sheet for sending logs and handles the whole
 * send cycle. SendLogs events from the view model are answered by sending with LogInfo that
 * getLogInfo builds from the current Firebase token. Status updates then drive the UI: a loading
 * dialog while sending, and a success or failure dialog at the end. Subclasses supply the app name
 * and the log info.
 */
abstract class SendLogsActivity : ConnectionTestActivity() {

    /**
     * Scoped to this activity, so it survives configuration changes.
     */
    protected val sendLogsViewModel: SendLogsViewModel by viewModels()
    private var sendingLogsDialog: LoadingDialog? = null
    private var logsBottomSheetFragment: SendLogsBottomSheetFragment? = null

    abstract fun getAppName(): String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The app name is set before the observers are registered.
        sendLogsViewModel.setAppName(getAppName())
        // A sheet restored after recreation is found again, so a later success still closes it.
        logsBottomSheetFragment = supportFragmentManager.fragments.filterIsInstance<SendLogsBottomSheetFragment>().firstOrNull()
        // Both observers are tied to this activity's lifecycle, so updates arrive only while it is
        // active.
        sendLogsViewModel.sendLogsEvent.observe(this) { onSendLogEvent(it) }
        sendLogsViewModel.sendLogsStatus.observe(this) { onSendLogStatus(it) }
    }

    abstract fun getLogInfo(token: String?): Logger.LogInfo

    /**
     * No host test is configured for this screen.
     */
    override fun getTestConfiguration(firebaseToken: String): HostTestConfiguration =
        HostTestConfiguration.NotNeededBuilder().build()

    /**
     * Only the most recently shown sheet is tracked for later dismissal.
     */
    protected fun showSendLogsFragment() {
        SendLogsBottomSheetFragment().also {
            it.show(supportFragmentManager, null)
            logsBottomSheetFragment = it
        }
    }

    /**
     * Events other than SendLogs are ignored here.
     */
    private fun onSendLogEvent(event: SendLogsEvent) {
        if (event is SendLogsEvent.SendLogs) {
            // The token may be null if Firebase has not produced one yet. getLogInfo accepts that.
            sendLogsViewModel.sendLogs(event.text, getLogInfo(connectionViewModel.firebaseToken.value))
        }
    }

    /**
     * Overrides must call super, or the loading dialog is never dismissed and no result dialogs
     * appear.
     */
    @CallSuper
    protected open fun onSendLogStatus(status: SendLogsStatus) {
        // Every status first dismisses any loading dialog. For example, Sending shows the loading
        // dialog, then Success closes it before the success dialog appears.
        sendingLogsDialog?.dismiss()

        when (status) {
            is SendLogsStatus.Success -> onLogsSentSuccessfully()
            is SendLogsStatus.Error -> showSendLogsFailureDialog(status.exception)
            is SendLogsStatus.Sending -> showSendingLogsDialog()
        }
    }

    private fun showSendingLogsDialog() {
        // The dialog is stored so the next status can dismiss it.
        sendingLogsDialog = LoadingDialog(this, 1, R.string.base_sending_logs)
    }

    private fun onLogsSentSuccessfully() {
        // The sheet is closed only on success. After an error it stays open.
        dismissLogsBottomSheetFragment()
        showSendLogsSuccessDialog()
    }

    private fun dismissLogsBottomSheetFragment() {
        logsBottomSheetFragment?.dismiss()
    }

    private fun showSendLogsSuccessDialog() {
        AlertDialog.Builder(this)
            .setMessage(getString(R.string.base_logs_sent))
            .setPositiveButton(R.string.base_generic_text_ok, null)
            .setCancelable(false)
            .create()
            .show()
    }

    private fun showSendLogsFailureDialog(exception: Exception) {
        // The failure is logged before the user sees the error dialog.
        Logger.e(TAG, "Failed to send logs", exception)

        AlertDialog.Builder(this)
            .setMessage(getString(R.string.base_logs_send_error))
            .setPositiveButton(R.string.base_generic_text_ok, null)
            .setCancelable(false)
            .create()
            .show()
    }

    companion object {
        private const val TAG = "SendLogsActivity"
    }
}
