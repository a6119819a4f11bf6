/*
 * Checks the server's required version code against the running build and, when the build is
 * older, downloads the matching APK through the system DownloadManager. Each stage is reported as
 * a one-shot UpdateEvent on event. checkForUpdates collects the repository's version flow, and
 * each Success goes to checkIfAppHasToUpdate, which chooses among download, above-version and
 * up-to-date. downloadUpdate first tries to reuse the download id stored in the repository and
 * enqueues a new request only when that cannot be resumed. One polling job, held in
 * downloadObservingJob, reads progress and status until the download ends or is replaced.
 */
package br.com.welvitor.encounter.ui.update

import android.app.DownloadManager
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Environment
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.welvitor.encounter.BuildConfig
import br.com.welvitor.encounter.R
import br.com.welvitor.encounter.repository.update.Update
import br.com.welvitor.encounter.repository.update.UpdateRepository
import br.com.welvitor.lib.logger.Logger
import br.com.welvitor.lib.util.DataState
import br.com.welvitor.lib.util.SingleLiveEvent
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

@HiltViewModel
class UpdateViewModel @Inject constructor(
    private val repository: UpdateRepository,
    @ApplicationContext private val context: Context
) : ViewModel() {

    /**
     * Only observeDownload assigns this, and it cancels the previous job first, so only the latest
     * download id is polled.
     */
    private var downloadObservingJob: Job? = null

    /**
     * Events are sent with postValue because they are raised from coroutines on the IO dispatcher.
     */
    private val _event = SingleLiveEvent<UpdateEvent>()
    val event: LiveData<UpdateEvent>
        get() = _event

    private val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

    fun deleteDownloadedFiles() {
        // The safe call skips deletion when getExternalFilesDir returns null, as it does when
        // shared storage is unavailable.
        context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.deleteRecursively()
    }

    fun checkForUpdates() {
        viewModelScope.launch(Dispatchers.IO) {
            // The flow is launched into this child coroutine's scope, so collection stops when
            // viewModelScope is cancelled.
            repository.getRequiredVersion()
                .onEach { onVersionState(it) }
                .launchIn(this)
        }
    }

    internal fun onVersionState(dataState: DataState<Int>) {
        // Loading and Error map straight to events; only Success carries a version to compare.
        when (dataState) {
            is DataState.Loading -> _event.postValue(UpdateEvent.CheckingForUpdates)
            is DataState.Error -> _event.postValue(UpdateEvent.UpdateCheckFailed)
            is DataState.Success -> checkIfAppHasToUpdate(dataState.data)
        }
    }

    private fun checkIfAppHasToUpdate(requiredVersion: Int) {
        // Example: with VERSION_CODE 12, a required 13 starts a download, a required 10 posts
        // AppWithVersionAbove and logs an error, and a required 12 posts AppIsUpToDate.
        when {
            shouldUpdateToRequiredVersion(requiredVersion) -> downloadUpdate(requiredVersion)
            appAboveRequiredVersion(requiredVersion) -> {
                _event.postValue(UpdateEvent.AppWithVersionAbove)
                Logger.e(
                    TAG,
                    "Application version (${BuildConfig.VERSION_CODE}) above the version required by the server ($requiredVersion)"
                )
            }
            else -> _event.postValue(UpdateEvent.AppIsUpToDate)
        }
    }

    private fun downloadUpdate(versionCode: Int) {
        val lastDownload = repository.getLastDownload()
        // The stored download is reused only if it targets the same version and is either finished
        // with its file present or still pending, running or paused. Otherwise a fresh request is
        // enqueued and its record replaces the stored one.
        if (lastDownload is Update.Download && lastDownload.versionCode == versionCode
            && checkForDownloadStatusAndResume(lastDownload)
        ) return

        // The version code fills the %1$d slot of DOWNLOAD_URL, and the URI's last path segment
        // becomes the local file name.
        val downloadUri = createApkDownloadUri(versionCode)

        val request = DownloadManager.Request(downloadUri)
            .setTitle(context.getString(R.string.app_name))
            .setMimeType(APK_MIME)
            .setDestinationInExternalFilesDir(
                context,
                Environment.DIRECTORY_DOWNLOADS,
                downloadUri.lastPathSegment
            )
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)

        // The id is saved right after enqueueing so a later check can find and resume this
        // download instead of starting another.
        val downloadID = downloadManager.enqueue(request)
        repository.saveDownload(Update.Download(downloadID, versionCode))
        _event.postValue(UpdateEvent.DownloadStarted)
        observeDownload(downloadID)
    }

    private fun checkForDownloadStatusAndResume(lastDownload: Update.Download): Boolean {
        // use closes the cursor even when one of the early returns below is taken.
        downloadManager.query(DownloadManager.Query().setFilterById(lastDownload.id)).use { cursor -> cursor.run {
            if (moveToFirst()) {
                val status = getInt(getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS))
                // A successful download whose file is gone falls through, and because SUCCESSFUL
                // is not an observable status the method returns false, so a new download starts.
                if (status == DownloadManager.STATUS_SUCCESSFUL) {
                    val downloadedFile = getFileFromCursor(this)
                    if (downloadedFile.exists()) {
                        _event.postValue(UpdateEvent.UpdateReady(downloadedFile, APK_MIME))
                        return true
                    }
                }

                if (downloadStatusIsObservable(status)) {
                    _event.postValue(UpdateEvent.DownloadStarted)
                    observeDownload(lastDownload.id)
                    return true
                }
            }
        } }
        return false
    }

    private fun getFileFromCursor(cursor: Cursor): File {
        // Strip the "file://" scheme from the local URI
        val localPath = cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI)).substring(7)
        return File(localPath)
    }

    private fun observeDownload(downloadId: Long) {
        downloadObservingJob?.cancel()
        // Runs on IO because each pass queries DownloadManager through a cursor.
        downloadObservingJob = viewModelScope.launch(Dispatchers.IO) {
            // The loop ends only when this job is cancelled by a terminal status below, by a newer
            // observeDownload call or by viewModelScope.
            while (isActive) {
                processDownloadStatus(downloadId)
            }
        }
    }

    private suspend fun processDownloadStatus(downloadId: Long) {
        downloadManager.query(DownloadManager.Query().setFilterById(downloadId)).use { cursor -> cursor.run {
            if (moveToFirst()) {
                // Sizes are read as Long, so the percentage of a large APK does not overflow.
                val totalBytes = getLong(getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))
                val downloadedBytes = getLong(getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))
                if (totalBytes > 0 && downloadedBytes > 0) {
                    // Example: 3,500,000 of 10,000,000 bytes gives 35. No progress is posted while
                    // the total is not yet positive or nothing has arrived.
                    val downloadProgress = ((downloadedBytes * 100) / totalBytes).toInt()
                    _event.postValue(UpdateEvent.DownloadProgress(downloadProgress))
                }

                val status = getInt(getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS))
                when(status) {
                    DownloadManager.STATUS_SUCCESSFUL -> {
                        val downloadedFile = getFileFromCursor(this)
                        if (downloadedFile.exists()) {
                            _event.postValue(UpdateEvent.UpdateReady(downloadedFile, APK_MIME))
                            // Cancelling its own job makes the delay below throw cancellation, so
                            // polling stops after this pass.
                            downloadObservingJob?.cancel()
                        }
                    }
                    DownloadManager.STATUS_FAILED -> {
                        _event.postValue(UpdateEvent.DownloadFailed)
                        downloadObservingJob?.cancel()
                    }
                }

                // Waits 10 ms between polls of the same download.
                delay(10L)
            }
        } }
    }

    companion object {
        private const val TAG = "UpdateViewModel"
        private const val DOWNLOAD_URL = "https://apps.example/apk/abordagem-%1\$d.apk"
        private const val APK_MIME = "application/vnd.android.package-archive"
    }

    private fun createApkDownloadUri(versionCode: Int) = Uri.parse(String.format(DOWNLOAD_URL, versionCode))

    private fun shouldUpdateToRequiredVersion(requiredVersion: Int) = BuildConfig.VERSION_CODE < requiredVersion

    private fun appAboveRequiredVersion(requiredVersion: Int) = BuildConfig.VERSION_CODE > requiredVersion

    /**
     * These states mean the download may still complete, so it is polled rather than enqueued
     * again.
     */
    private fun downloadStatusIsObservable(status: Int) = status == DownloadManager.STATUS_PAUSED
            || status == DownloadManager.STATUS_PENDING || status == DownloadManager.STATUS_RUNNING
}
