/*
 * Holds a server's scheme and host name, renders them as a base URL with a trailing slash, and
 * checks whether it is among the known production hosts.
 */
package br.com.welvitor.lib.network

import br.com.welvitor.lib.retrofit.interceptor.HostAlternator
import java.net.URL

data class Host(var scheme: String, var host: String) {
    fun asBaseUrl(): String {
        return "$scheme://$host/"
    }

    fun isProduction(): Boolean {
        return HostAlternator.knownHosts.contains(this) || this == OLD_MOBILE_HOST
    }

    override fun toString(): String {
        return asBaseUrl()
    }

    companion object {
        val OLD_MOBILE_HOST = Host(scheme = "https", host = "mobile.service.example")

        fun fromBaseUrl(baseUrl: String): Host {
            // URL parsing drops any port and path, and a malformed string throws
            // MalformedURLException.
            val url = URL(baseUrl)
            return Host(url.protocol, url.host)
        }
    }
}
