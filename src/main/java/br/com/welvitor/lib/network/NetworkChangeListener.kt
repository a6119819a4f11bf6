/*
 * Connectivity callback that reports each network gain or loss to one boolean listener, with
 * optional debug logging of every event. getNetworkRequest builds the network request that matches
 * Wi-Fi or cellular networks for this callback.
 */
package br.com.welvitor.lib.network

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import br.com.welvitor.lib.logger.Logger
import kotlin.jvm.JvmStatic

class NetworkChangeListener(
        private val onChangeListener: (isConnected: Boolean) -> Unit,
        private val verbose: Boolean = false
) : ConnectivityManager.NetworkCallback() {

    companion object {
        const val TAG = "NetworkChangeListener"

        @JvmStatic
        fun getNetworkRequest(): NetworkRequest {
            // Adding two transport types makes the request match networks that use either one.
            return NetworkRequest.Builder()
                    .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                    .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                    .build()
        }
    }

    override fun onAvailable(network: Network) {
        if (verbose) {
            Logger.d(TAG, "onAvailable")
        }
        // Events arrive per network, so losing one network reports false even if another matching
        // network is still up.
        onChangeListener.invoke(true)
        super.onAvailable(network)
    }

    override fun onLost(network: Network) {
        if (verbose) {
            Logger.d(TAG, "onLost")
        }
        onChangeListener.invoke(false)
        super.onLost(network)
    }

    interface OnChange {
        fun onNetworkAvailabilityChange(available: Boolean)
    }
}
