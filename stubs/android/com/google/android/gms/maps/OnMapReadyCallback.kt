/*
 * Stand-in for the Maps SDK's OnMapReadyCallback (the SDK draws its maps with Google's map data
 * and a native renderer): called by SupportMapFragment.getMapAsync.
 */
package com.google.android.gms.maps

fun interface OnMapReadyCallback {
    fun onMapReady(googleMap: GoogleMap)
}
