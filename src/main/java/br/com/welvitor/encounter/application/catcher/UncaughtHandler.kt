package br.com.welvitor.encounter.application.catcher

import android.os.Handler

import br.com.welvitor.lib.logger.Logger

/**
 * Propagates uncaught exceptions from background execution threads onto the UI
 * thread, re-throwing to kill the app.
 */
class UncaughtHandler(private val mHandler: Handler) : Thread.UncaughtExceptionHandler {

    companion object {
        private const val TAG = "UncaughtHandler"
    }

    /**
     * Runs on the failing thread, so the tid and thread name read here belong to that thread, not
     * the UI thread.
     */
    override fun uncaughtException(thread: Thread, e: Throwable) {
        Logger.d(TAG, "Exception in background " + thread + ", propagating it to the UI thread, e: " + e.message)
        // Captured on the failing thread, before switching to the UI thread
        val myTid = android.os.Process.myTid()
        val threadName = thread.name
        // The post makes the throw happen on the handler's looper thread, so the crash surfaces
        // there wrapped in BackgroundException with the original cause.
        mHandler.post { throw BackgroundException(e, myTid, threadName) }
    }
}
