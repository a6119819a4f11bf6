/*
 * Stand-in for the Maps SDK's Marker (the SDK draws its maps with Google's map data and a native
 * renderer): only the members the app calls. A marker kept by the GoogleMap stand-in, not drawn.
 */
package com.google.android.gms.maps.model

class Marker internal constructor(position: LatLng) {

    var position: LatLng = position

    var tag: Any? = null

    override fun toString(): String = "Marker(position=$position, tag=$tag)"
}
