/*
 * Bundles per-host results with the internet check that follows them.
 */
package br.com.welvitor.lib.network.test

data class HostAndInternetTest(
        val tests: List<HostTestResult>,
        val internetTest: InternetTest
)
