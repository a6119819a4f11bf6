/*
 * Pairs a host with its tests; firstSuccessfulTest returns the earliest passing test in list
 * order, or null if none passed.
 */
package br.com.welvitor.lib.network.test

import br.com.welvitor.lib.network.Host

data class HostTestResult(
        val host: Host,
        val tests: List<HostTest>
) {
    val firstSuccessfulTest: HostTest?
        get() {
            for (test in tests)
                if (test.successful)
                    return test
            return null
        }
}
