/*
 * Stand-in for the Maps SDK's LatLng (the SDK draws its maps with Google's map data and a native
 * renderer): only the members the app calls. Latitude is clamped to [-90, 90] and longitude
 * brought into [-180, 180), as the SDK does.
 */
package com.google.android.gms.maps.model

class LatLng(latitude: Double, longitude: Double) {

    @JvmField
    val latitude: Double = latitude.coerceIn(-90.0, 90.0)

    @JvmField
    val longitude: Double =
        if (longitude >= -180.0 && longitude < 180.0) longitude
        else ((longitude + 180.0) % 360.0 + 360.0) % 360.0 - 180.0

    override fun equals(other: Any?): Boolean =
        other is LatLng && other.latitude == latitude && other.longitude == longitude

    override fun hashCode(): Int = 31 * latitude.hashCode() + longitude.hashCode()

    override fun toString(): String = "lat/lng: ($latitude,$longitude)"
}
