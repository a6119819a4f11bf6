/*
 * Stand-in for the Maps SDK's LatLngBounds (the SDK draws its maps with Google's map data and a
 * native renderer): only the members the app calls, plus center, including and contains. The
 * builder takes the smallest and largest latitude and longitude of the points it was given, so its
 * bounds never cross the 180th meridian; bounds built directly with southwest east of northeast
 * do.
 */
package com.google.android.gms.maps.model

class LatLngBounds(
    @JvmField val southwest: LatLng,
    @JvmField val northeast: LatLng,
) {
    init {
        require(northeast.latitude >= southwest.latitude) {
            "southern latitude exceeds northern latitude (${southwest.latitude} > ${northeast.latitude})"
        }
    }

    private val crossesAntimeridian: Boolean
        get() = southwest.longitude > northeast.longitude

    val center: LatLng
        get() {
            val lat = (southwest.latitude + northeast.latitude) / 2
            val east = if (crossesAntimeridian) northeast.longitude + 360.0 else northeast.longitude
            return LatLng(lat, (southwest.longitude + east) / 2)
        }

    operator fun contains(point: LatLng): Boolean {
        if (point.latitude < southwest.latitude || point.latitude > northeast.latitude) return false
        return if (crossesAntimeridian) {
            point.longitude >= southwest.longitude || point.longitude <= northeast.longitude
        } else {
            point.longitude >= southwest.longitude && point.longitude <= northeast.longitude
        }
    }

    /**
     * Plain min and max longitudes are taken here, so crossing bounds lose their wrap; the SDK
     * extends east or west, whichever span is smaller.
     */
    fun including(point: LatLng): LatLngBounds =
        if (contains(point)) this else Builder().include(southwest).include(northeast).include(point).build()

    override fun equals(other: Any?): Boolean =
        other is LatLngBounds && other.southwest == southwest && other.northeast == northeast

    override fun hashCode(): Int = 31 * southwest.hashCode() + northeast.hashCode()

    override fun toString(): String = "LatLngBounds{southwest=$southwest, northeast=$northeast}"

    class Builder {
        private var south = Double.POSITIVE_INFINITY
        private var north = Double.NEGATIVE_INFINITY
        private var west = Double.POSITIVE_INFINITY
        private var east = Double.NEGATIVE_INFINITY

        fun include(point: LatLng): Builder = apply {
            south = minOf(south, point.latitude)
            north = maxOf(north, point.latitude)
            west = minOf(west, point.longitude)
            east = maxOf(east, point.longitude)
        }

        fun build(): LatLngBounds {
            check(!south.isInfinite()) { "no included points" }
            return LatLngBounds(LatLng(south, west), LatLng(north, east))
        }
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
