/*
 * Stand-in for the Maps SDK's GoogleMap (the SDK draws its maps with Google's map data and a
 * native renderer): only the members the app calls, and nothing is drawn. It keeps what the code
 * sets so a test can read it back: markers, mapType, the style (style), the camera
 * (cameraPosition) and uiSettings; clickMarker plays a tap on a marker.
 */
package com.google.android.gms.maps

import android.util.DisplayMetrics
import android.view.View
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import org.json.JSONArray
import org.json.JSONException
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.ln
import kotlin.math.log2
import kotlin.math.min
import kotlin.math.sin

class GoogleMap internal constructor(
    private val mapView: () -> View?,
    private val displayMetrics: DisplayMetrics,
) {
    private val markerList = mutableListOf<Marker>()
    private var markerClickListener: OnMarkerClickListener? = null

    /** The markers added, oldest first (stand-in only). */
    val markers: List<Marker>
        get() = markerList.toList()

    var mapType: Int = MAP_TYPE_NORMAL

    val uiSettings = UiSettings()

    /** The style last set with setMapStyle (stand-in only). */
    var style: MapStyleOptions? = null
        private set

    var cameraPosition: CameraPosition = CameraPosition(LatLng(0.0, 0.0), MIN_ZOOM, 0f, 0f)
        private set

    /** Returns false, keeping the style, when the JSON is not a style array. */
    fun setMapStyle(style: MapStyleOptions?): Boolean {
        if (style != null) {
            try {
                JSONArray(style.json)
            } catch (e: JSONException) {
                return false
            }
        }
        this.style = style
        return true
    }

    fun addMarker(options: MarkerOptions): Marker? {
        val position = requireNotNull(options.position) { "latlng cannot be null - a position is required." }
        return Marker(position).also { markerList.add(it) }
    }

    fun moveCamera(update: CameraUpdate) {
        cameraPosition = update.positionFor(this)
    }

    /** No animation here: the camera is where the update puts it as soon as this returns. */
    fun animateCamera(update: CameraUpdate) {
        moveCamera(update)
    }

    fun setOnMarkerClickListener(listener: OnMarkerClickListener?) {
        markerClickListener = listener
    }

    /**
     * A tap on [marker] (stand-in only): the listener gets it; when there is none or it returns
     * false, the camera centres on the marker, as the SDK's default does.
     */
    fun clickMarker(marker: Marker): Boolean {
        val consumed = markerClickListener?.onMarkerClick(marker) ?: false
        if (!consumed) {
            val now = cameraPosition
            cameraPosition = CameraPosition(marker.position, now.zoom, now.tilt, now.bearing)
        }
        return consumed
    }

    internal fun positionFitting(bounds: LatLngBounds, padding: Int): CameraPosition {
        val view = mapView()
        // Before layout, the display size is used instead; the Maps SDK throws
        // IllegalStateException for newLatLngBounds on a map of size 0.
        val width = view?.width?.takeIf { it > 0 } ?: displayMetrics.widthPixels
        val height = view?.height?.takeIf { it > 0 } ?: displayMetrics.heightPixels
        val usableWidth = (width - 2 * padding).coerceAtLeast(1)
        val usableHeight = (height - 2 * padding).coerceAtLeast(1)
        // Web Mercator: at zoom z the world is TILE_DP * density * 2^z pixels wide and tall.
        val worldAtZoom0 = TILE_DP * displayMetrics.density.toDouble()
        var lngSpan = bounds.northeast.longitude - bounds.southwest.longitude
        if (lngSpan < 0) lngSpan += 360.0
        val xFraction = lngSpan / 360.0
        val yFraction = abs(mercatorY(bounds.northeast.latitude) - mercatorY(bounds.southwest.latitude))
        val zoomX = if (xFraction > 0) log2(usableWidth / (worldAtZoom0 * xFraction)) else MAX_ZOOM.toDouble()
        val zoomY = if (yFraction > 0) log2(usableHeight / (worldAtZoom0 * yFraction)) else MAX_ZOOM.toDouble()
        val zoom = min(zoomX, zoomY).toFloat().coerceIn(MIN_ZOOM, MAX_ZOOM)
        return CameraPosition(bounds.center, zoom, 0f, 0f)
    }

    /** Latitude to a 0 (north) .. 1 (south) fraction of the Web Mercator world. */
    private fun mercatorY(latitude: Double): Double {
        val s = sin(Math.toRadians(latitude.coerceIn(-MAX_LATITUDE, MAX_LATITUDE)))
        return 0.5 - ln((1 + s) / (1 - s)) / (4 * PI)
    }

    fun interface OnMarkerClickListener {
        fun onMarkerClick(marker: Marker): Boolean
    }

    companion object {
        const val MAP_TYPE_NONE = 0
        const val MAP_TYPE_NORMAL = 1
        const val MAP_TYPE_SATELLITE = 2
        const val MAP_TYPE_TERRAIN = 3
        const val MAP_TYPE_HYBRID = 4

        private const val TILE_DP = 256.0
        private const val MIN_ZOOM = 2f
        private const val MAX_ZOOM = 21f
        private const val MAX_LATITUDE = 85.05112878
    }
}

/*
 * Stand-in for the Maps SDK's UiSettings: only the members the app calls; it keeps the values.
 */
class UiSettings internal constructor() {
    var isCompassEnabled: Boolean = true
}
