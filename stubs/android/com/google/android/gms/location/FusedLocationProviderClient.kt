/*
 * Stand-in for Play services' fused location provider client (the fusing runs inside Google Play
 * services on a real device): only the members the app calls. It hands on to the platform
 * LocationManager: a request listens to the GPS provider, and to the network provider too when
 * that is enabled, with the request's interval as the minimum time; each fix becomes a
 * LocationResult for the callback, on the given Looper. Fixes closer together than the request's
 * fastestInterval (by SystemClock.elapsedRealtime) are dropped, as the fused provider would.
 * Requests are kept per callback for the whole process, so any client removes them.
 * Under Robolectric, shadowOf(locationManager).simulateLocation(...) feeds it.
 */
package com.google.android.gms.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.IdentityHashMap

class FusedLocationProviderClient internal constructor(context: Context) {

    private val locationManager =
        (context.applicationContext ?: context).getSystemService(Context.LOCATION_SERVICE) as LocationManager

    /**
     * Replaces any earlier request of [callback]. With a null [looper] the calling thread's Looper
     * is used.
     */
    @SuppressLint("MissingPermission")
    fun requestLocationUpdates(request: LocationRequest, callback: LocationCallback, looper: Looper?): Task<Void> {
        val callbackLooper = looper ?: Looper.myLooper()
            ?: throw IllegalStateException("requestLocationUpdates needs a Looper on this thread, or one passed in")
        removeLocationUpdates(callback)
        val listener = object : LocationListener {
            private var lastDelivered = Long.MIN_VALUE

            override fun onLocationChanged(location: Location) {
                val now = SystemClock.elapsedRealtime()
                if (lastDelivered != Long.MIN_VALUE && now - lastDelivered < request.fastestInterval) return
                lastDelivered = now
                callback.onLocationResult(LocationResult.create(listOf(location)))
            }
        }
        val providers = buildList {
            add(LocationManager.GPS_PROVIDER)
            if (isEnabled(LocationManager.NETWORK_PROVIDER)) add(LocationManager.NETWORK_PROVIDER)
        }.filter { it in locationManager.allProviders }
        synchronized(listeners) { listeners[callback] = listener }
        for (provider in providers) {
            // Priority and maxWaitTime are ignored, so each fix comes alone, unlike the fused
            // provider, which can batch fixes up to maxWaitTime.
            locationManager.requestLocationUpdates(provider, request.interval, 0f, listener, callbackLooper)
        }
        return Tasks.forResult(null)
    }

    fun removeLocationUpdates(callback: LocationCallback): Task<Void> {
        val listener = synchronized(listeners) { listeners.remove(callback) }
        if (listener != null) locationManager.removeUpdates(listener)
        return Tasks.forResult(null)
    }

    private fun isEnabled(provider: String): Boolean =
        try {
            locationManager.isProviderEnabled(provider)
        } catch (e: IllegalArgumentException) {
            false
        }

    private companion object {
        /** Requests are per callback for the whole process, whichever client made them. */
        val listeners = IdentityHashMap<LocationCallback, LocationListener>()
    }
}
