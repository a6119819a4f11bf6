/*
 * Stand-in for Play services location's SettingsClient (the settings check and its "turn on
 * location" dialog are Google Play services' on a real device): only the members the app calls.
 * It answers from the platform LocationManager's providers: a request of high accuracy needs the
 * GPS provider enabled, any other the GPS or the network provider. Otherwise the Task fails with a
 * ResolvableApiException (status RESOLUTION_REQUIRED) whose resolution PendingIntent opens the
 * system's location source settings (Settings.ACTION_LOCATION_SOURCE_SETTINGS).
 */
package com.google.android.gms.location

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.provider.Settings
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class SettingsClient internal constructor(context: Context) {

    private val context: Context = context.applicationContext ?: context
    private val locationManager = this.context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    fun checkLocationSettings(request: LocationSettingsRequest): Task<LocationSettingsResponse> {
        val gps = isEnabled(LocationManager.GPS_PROVIDER)
        val network = isEnabled(LocationManager.NETWORK_PROVIDER)
        val needsGps = request.locationRequests.any { it.priority == LocationRequest.PRIORITY_HIGH_ACCURACY }
        val satisfied = if (needsGps) gps else gps || network
        if (satisfied) return Tasks.forResult(LocationSettingsResponse())

        val settings = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        val resolution = PendingIntent.getActivity(context, 0, settings, PendingIntent.FLAG_IMMUTABLE)
        val status = Status(
            CommonStatusCodes.RESOLUTION_REQUIRED,
            if (needsGps) "GPS location is off" else "Location is off",
            resolution,
        )
        return Tasks.forException(ResolvableApiException(status))
    }

    private fun isEnabled(provider: String): Boolean =
        try {
            locationManager.isProviderEnabled(provider)
        } catch (e: IllegalArgumentException) {
            false
        }
}
