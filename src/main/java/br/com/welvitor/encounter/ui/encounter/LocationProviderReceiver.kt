/*
 * Forwards system location-provider change broadcasts to a callback given by its owner, who
 * registers the receiver using the exposed intentFilter.
 */
package br.com.welvitor.encounter.ui.encounter

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager

/**
 * [BroadcastReceiver] para receber alterações nos provedores de localização do sistema
 */
class LocationProviderReceiver(
    private val onProvidersChanged: () -> Unit
) : BroadcastReceiver() {

    val intentFilter = IntentFilter().apply {
        addAction(LocationManager.PROVIDERS_CHANGED_ACTION)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent, or one with any other action, is dropped without calling the callback.
        if (intent?.action == LocationManager.PROVIDERS_CHANGED_ACTION) {
            onProvidersChanged()
        }
    }
}
