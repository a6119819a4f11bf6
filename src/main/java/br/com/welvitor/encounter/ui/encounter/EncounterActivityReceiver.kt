/*
 * Receives location provider changes and the app's reload-pending broadcast, running the matching
 * callback for each. intentFilter lists both actions for registering this receiver.
 */
package br.com.welvitor.encounter.ui.encounter

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager

class EncounterActivityReceiver(
    private val onProvidersChanged: () -> Unit,
    private val onReloadPending: () -> Unit
): BroadcastReceiver() {

    val intentFilter = IntentFilter().apply {
        addAction(LocationManager.PROVIDERS_CHANGED_ACTION)
        addAction(RELOAD_PENDING_ACTION)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent or a null action is ignored, and so is any action matching neither case
        // below.
        intent?.action?.let { onAction(it) }
    }

    private fun onAction(action: String) {
        when (action) {
            LocationManager.PROVIDERS_CHANGED_ACTION -> onProvidersChanged()
            RELOAD_PENDING_ACTION -> onReloadPending()
        }
    }

    companion object {
        const val RELOAD_PENDING_ACTION: String = "br.com.welvitor.encounter.RELOAD_PENDING_ACTION"
    }
}
