/*
 * States of a log upload that the view model emits: in progress, done, or failed with the
 * exception that caused it.
 */
package br.com.welvitor.lib.ui.activity.logs

sealed class SendLogsStatus {
    object Sending : SendLogsStatus()
    object Success : SendLogsStatus()
    data class Error(val exception : Exception) : SendLogsStatus()
}
