/*
 * Holds the settings for testing a list of hosts. Builder takes the hosts up front and chains
 * optional setters that each return the builder itself. NotNeededBuilder instead produces an empty
 * host list marked notNeeded.
 */
package br.com.welvitor.lib.network.test

import br.com.welvitor.lib.network.Host

class HostTestConfiguration private constructor(
        val hosts: List<Host>,
        val suffix: String? = null,
        val firebaseToken: String? = null,
        val appName: String? = null,
        val connectionFailedDialogMessage: Int? = null,
        val appInfo: AppInfo? = null,
        val notNeeded: Boolean = false
) {

    class Builder(private val hosts: List<Host>) {

        private var citySuffix: String? = null
        private var firebaseToken: String? = null
        private var appName: String? = null
        private var connectionFailedDialogMessage: Int? = null
        private var appInfo: AppInfo? = null

        fun setCitySuffix(citySuffix: String) = apply { this.citySuffix = citySuffix }

        fun setFirebaseToken(firebaseToken: String) = apply { this.firebaseToken = firebaseToken }

        fun setAppName(appName: String) = apply { this.appName = appName }

        fun setAppInfo(appInfo: AppInfo) = apply { this.appInfo = appInfo }

        fun setConnectionFailedDialogMessage(message: Int) = apply { this.connectionFailedDialogMessage = message }

        /**
         * notNeeded keeps its default of false, so every configuration from this builder counts as
         * needed, even when its host list is empty.
         */
        fun build(): HostTestConfiguration = HostTestConfiguration(
                hosts,
                citySuffix,
                firebaseToken,
                appName,
                connectionFailedDialogMessage,
                appInfo
        )
    }

    class NotNeededBuilder {

        /**
         * Every other field falls back to its constructor default of null.
         */
        fun build(): HostTestConfiguration = HostTestConfiguration(
                hosts = emptyList(),
                notNeeded = true
        )

    }

}
