/*
 * Stand-in for Play services location's entry point (the fused location provider and the location
 * settings check run inside Google Play services on a real device): only the members the app
 * calls. Both clients work on the platform LocationManager instead.
 */
package com.google.android.gms.location

import android.content.Context

object LocationServices {
    @JvmStatic
    fun getFusedLocationProviderClient(context: Context): FusedLocationProviderClient =
        FusedLocationProviderClient(context)

    @JvmStatic
    fun getSettingsClient(context: Context): SettingsClient = SettingsClient(context)
}
