package br.com.welvitor.encounter.application.catcher

/**
 * Exception used to report an abort of the process due to an exception in a
 * background thread.
 */
class BackgroundException(e: Throwable,
    /**
     * @return The ID of the child thread that generated an exception.
     */
    val tid: Int,
    /**
     * @return The name of the child thread that generated an exception.
     */
    val threadName: String) : RuntimeException(e)
