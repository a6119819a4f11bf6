/*
 * Stand-in for the Maps SDK's CameraPosition (the SDK draws its maps with Google's map data and a
 * native renderer): only the members the app calls. A plain value: where the camera looks, its
 * zoom, tilt and bearing.
 */
package com.google.android.gms.maps.model

/**
 * Tilt and bearing go unchecked here; the Maps SDK rejects a tilt outside 0..90.
 */
class CameraPosition(
    @JvmField val target: LatLng,
    @JvmField val zoom: Float,
    @JvmField val tilt: Float,
    @JvmField val bearing: Float,
) {
    override fun equals(other: Any?): Boolean =
        other is CameraPosition && other.target == target && other.zoom == zoom &&
            other.tilt == tilt && other.bearing == bearing

    override fun hashCode(): Int = listOf(target, zoom, tilt, bearing).hashCode()

    override fun toString(): String = "CameraPosition{target=$target, zoom=$zoom, tilt=$tilt, bearing=$bearing}"

    class Builder {
        private var target: LatLng? = null
        private var zoom = 0f
        private var tilt = 0f
        private var bearing = 0f

        fun target(target: LatLng): Builder = apply { this.target = target }
        fun zoom(zoom: Float): Builder = apply { this.zoom = zoom }
        fun tilt(tilt: Float): Builder = apply { this.tilt = tilt }
        fun bearing(bearing: Float): Builder = apply { this.bearing = bearing }

        fun build(): CameraPosition =
            CameraPosition(checkNotNull(target) { "target must be set" }, zoom, tilt, bearing)
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
