/*
 * Lists the events of the update flow: the check and its outcome, the download start, failure and
 * progress, and a downloaded APK file ready with a type string.
 */
package br.com.welvitor.encounter.ui.update

import java.io.File

sealed class UpdateEvent {
    object CheckingForUpdates : UpdateEvent()
    object AppIsUpToDate : UpdateEvent()
    object UpdateCheckFailed : UpdateEvent()
    object DownloadStarted : UpdateEvent()
    object DownloadFailed : UpdateEvent()
    object AppWithVersionAbove : UpdateEvent()
    class DownloadProgress(val percentage: Int) : UpdateEvent()
    class UpdateReady(val apkFile: File, val type: String) : UpdateEvent()
}
