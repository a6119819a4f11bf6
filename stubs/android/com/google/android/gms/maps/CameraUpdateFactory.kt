/*
 * Stand-in for the Maps SDK's CameraUpdateFactory and CameraUpdate (the SDK draws its maps with
 * Google's map data and a native renderer): only the members the app calls. A CameraUpdate is the
 * move to make; GoogleMap.moveCamera/animateCamera apply it at once.
 */
package com.google.android.gms.maps

import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLngBounds

class CameraUpdate internal constructor(internal val positionFor: (GoogleMap) -> CameraPosition)

object CameraUpdateFactory {

    @JvmStatic
    fun newCameraPosition(cameraPosition: CameraPosition): CameraUpdate = CameraUpdate { cameraPosition }

    /**
     * Centres [bounds] with the largest zoom at which they fit in the map view less [padding]
     * pixels on each side; tilt and bearing go back to 0.
     */
    @JvmStatic
    fun newLatLngBounds(bounds: LatLngBounds, padding: Int): CameraUpdate =
        CameraUpdate { map -> map.positionFitting(bounds, padding) }
}
