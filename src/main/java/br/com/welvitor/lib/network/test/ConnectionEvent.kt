/*
 * Closed event hierarchy whose single case signals a restored connection.
 */
package br.com.welvitor.lib.network.test

sealed class ConnectionEvent {
    object ConnectionReestablished : ConnectionEvent()
}
