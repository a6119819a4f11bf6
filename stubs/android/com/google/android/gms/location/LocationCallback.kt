/*
 * Stand-in for Play services location's LocationCallback (called by the fused location provider,
 * which runs inside Google Play services): only the members the app calls.
 */
package com.google.android.gms.location

open class LocationCallback {
    open fun onLocationResult(result: LocationResult) {}
}
