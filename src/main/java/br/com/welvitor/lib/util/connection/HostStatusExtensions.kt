package br.com.welvitor.lib.util.connection

import br.com.welvitor.lib.network.test.HostStatus

/**
 * Only a connection that reached the city counts as successful.
 */
fun HostStatus.isSuccessful(): Boolean = this is HostStatus.CityConnectionSuccessful
