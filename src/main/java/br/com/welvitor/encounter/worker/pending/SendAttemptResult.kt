/*
 * Outcome of a send attempt: success, failure, or unauthorized.
 */
package br.com.welvitor.encounter.worker.pending

sealed class SendAttemptResult {
    object Success : SendAttemptResult()
    object Failure : SendAttemptResult()
    object Unauthorized : SendAttemptResult()
}
