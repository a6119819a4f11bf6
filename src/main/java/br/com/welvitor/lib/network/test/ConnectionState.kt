/*
 * Closed set of connection states, each carrying its HostTestConfiguration: testing, no city, no
 * host, or no internet.
 */
package br.com.welvitor.lib.network.test

sealed class ConnectionState(val configuration: HostTestConfiguration) {
    class Testing(configuration: HostTestConfiguration) : ConnectionState(configuration)
    class NoCity(configuration: HostTestConfiguration) : ConnectionState(configuration)
    class NoHost(configuration: HostTestConfiguration) : ConnectionState(configuration)
    class NoInternet(configuration: HostTestConfiguration) : ConnectionState(configuration)
}
