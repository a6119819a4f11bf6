/*
 * Stand-in for the Maps SDK's MarkerOptions (the SDK draws its maps with Google's map data and a
 * native renderer): only the members the app calls.
 */
package com.google.android.gms.maps.model

class MarkerOptions {

    var position: LatLng? = null
        private set

    fun position(latLng: LatLng): MarkerOptions = apply { position = latLng }
}
