/*
 * Stand-in for Play services location's LocationResult (made by the fused location provider,
 * which runs inside Google Play services): only the members the app calls. The fixes come from the
 * platform LocationManager, oldest first.
 */
package com.google.android.gms.location

import android.location.Location

class LocationResult private constructor(val locations: List<Location>) {

    /** The newest fix of this result. */
    val lastLocation: Location?
        get() = locations.lastOrNull()

    override fun toString(): String = "LocationResult($locations)"

    companion object {
        @JvmStatic
        fun create(locations: List<Location>): LocationResult = LocationResult(locations.toList())
    }
}
