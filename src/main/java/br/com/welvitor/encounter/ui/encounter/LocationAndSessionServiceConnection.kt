/*
 * Bridges a bound LocationAndSessionService to UI callbacks: on connection it keeps the service,
 * forwards its location results to onLocation, then signals onConnected.
 */
package br.com.welvitor.encounter.ui.encounter

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder

import br.com.welvitor.encounter.service.session.LocationAndSessionService

import com.google.android.gms.location.LocationResult

class LocationAndSessionServiceConnection(
        private val onLocation: (LocationResult) -> Unit,
        private val onConnected: () -> Unit
) : ServiceConnection {

    /**
     * Set only in onServiceConnected, so calling requestLocationUpdates or removeLocationUpdates
     * before onConnected fires throws an uninitialized-property error.
     */
    private lateinit var connectedService: LocationAndSessionService

    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        val binder = service as LocationAndSessionService.KeepSessionBinder
        this.connectedService = binder.service
        this.connectedService.setOnLocationListener { location ->
            this.onLocation(location)
        }
        // Called after the listener is registered, so updates requested from this callback reach
        // onLocation.
        this.onConnected.invoke()
    }

    fun requestLocationUpdates() {
        this.connectedService.requestLocationUpdates()
    }

    fun removeLocationUpdates() {
        this.connectedService.removeLocationUpdates()
    }

    override fun onServiceDisconnected(name: ComponentName?) { }
}
