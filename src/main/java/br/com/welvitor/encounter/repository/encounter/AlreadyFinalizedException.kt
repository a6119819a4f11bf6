/*
 * Exception whose message is MESSAGE, the exact server error text that maps to it.
 */
package br.com.welvitor.encounter.repository.encounter

class AlreadyFinalizedException : Exception(MESSAGE) {

    companion object {
        const val MESSAGE = "encounter.already.finalized"
    }
}
