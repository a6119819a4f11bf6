package br.com.welvitor.lib.retrofit.interceptor

import br.com.welvitor.lib.network.Host
import java.util.concurrent.atomic.AtomicInteger

class HostAlternator private constructor(private var _hosts: List<Host>) {

    companion object {

        val knownHosts: List<Host> = listOf(
                Host("https", "ma.api.example"),
                Host("https", "mb.api.example"),
                Host("https", "mc.api.example")
        )

        /**
         * Created on the first getInstance() call from a shuffled copy of knownHosts, so the
         * starting host can differ between processes.
         */
        private val sharedInstance: HostAlternator by lazy { HostAlternator(knownHosts.shuffled()) }

        @JvmStatic
        fun getInstance(): HostAlternator = sharedInstance
    }

    private val currentHostIndex = AtomicInteger(0)

    val hosts: List<Host>
        get() = _hosts

    val host: Host
        get() = _hosts[currentHostIndex.get()]

    fun getCurrentHostIndex(): Int = currentHostIndex.get()

    fun getHost(index: Int): Host = _hosts[index]

    /**
     * Advances to the next host only if no other request has already moved
     * away from the host the failed request was sent to.
     */
    @Synchronized
    fun selectNextHost(requestHostIndex: Int) {
        currentHostIndex.compareAndSet(requestHostIndex, nextHostIndex)
    }

    /**
     * Wraps to 0 after the last host; with three hosts, index 2 becomes 0.
     */
    @get:Synchronized
    private val nextHostIndex: Int
        get() = if (currentHostIndex.get() == _hosts.lastIndex) {
            0
        } else {
            currentHostIndex.get() + 1
        }

    /**
     * Index reset to 0 so it cannot point past the end of a shorter new list.
     */
    fun setHosts(newHosts: List<Host>) {
        if (newHosts.isEmpty()) {
            throw IllegalArgumentException("New host list cannot be empty")
        }
        _hosts = newHosts
        currentHostIndex.set(0)
    }

    fun selectHost(hostToSelect: Host) {
        _hosts.forEachIndexed { index, candidate ->
            if (candidate == hostToSelect) {
                currentHostIndex.set(index)
                return
            }
        }
        // Reached only when hostToSelect is absent; the current index is left unchanged.
        throw IllegalArgumentException("Unknown host")
    }

}
