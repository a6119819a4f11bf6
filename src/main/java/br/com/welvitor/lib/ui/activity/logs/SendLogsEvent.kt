/*
 * Events the logs sheet posts to its view model; the only one is a send request carrying the
 * user's text.
 */
package br.com.welvitor.lib.ui.activity.logs

sealed class SendLogsEvent {
    class SendLogs(val text: String) : SendLogsEvent()
}
