package br.com.welvitor.lib.firebase

object SentryFirebaseDefaultActions {
    /**
     * Action name and data key, kept as constants so both sides use the same strings.
     */
    const val ACTION_SEND_LOGS = "send_logs"

    /**
     * Message to be logged
     */
    const val DATA_LOG_MESSAGE = "message"
}
