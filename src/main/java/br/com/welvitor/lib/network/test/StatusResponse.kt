/*
 * Wraps a mutable status code, printed as "StatusCode: " followed by the number.
 */
package br.com.welvitor.lib.network.test

data class StatusResponse(var statusCode: Int) {

    override fun toString(): String {
        return "StatusCode: $statusCode"
    }

}
