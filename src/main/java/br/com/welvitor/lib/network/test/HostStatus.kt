/*
 * Outcome of the host search: which host passed and how, internet-only access, or nothing.
 */
package br.com.welvitor.lib.network.test

import br.com.welvitor.lib.network.Host

sealed class HostStatus {
    class CityConnectionSuccessful(val host: Host) : HostStatus()
    class HostConnectionSuccessful(val host: Host) : HostStatus()
    object InternetOnly : HostStatus()
    object NoInternet : HostStatus()
}
