/*
 * Shows the encounters passed in through navigation arguments as markers on a Google map, with a
 * details panel for the marker the user taps. onViewCreated binds the layout and then asks the map
 * fragment for its map, so binding is set before onMapReady runs. onMapReady applies the style,
 * sets the marker-click and button listeners, adds one marker per encounter tagged with its id,
 * and moves the camera to show them all. Each tap on a marker fills the panel from the matching
 * encounter and moves the camera to that marker.
 */
package br.com.welvitor.encounter.ui.encounter.location

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import br.com.welvitor.encounter.R
import br.com.welvitor.encounter.databinding.FragmentLocationBinding
import br.com.welvitor.encounter.ui.encounter.BackNavigationFragment
import br.com.welvitor.lib.utils.DateTimeUtils
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.MarkerOptions

class LocationFragment : BackNavigationFragment(R.layout.fragment_location), OnMapReadyCallback {

    companion object {
        private const val DEFAULT_MAP_TYPE = GoogleMap.MAP_TYPE_NORMAL
    }

    private lateinit var binding: FragmentLocationBinding
    /**
     * Encounter list read by addMarkers, fitMarkers and the marker-click listener.
     */
    private val args: LocationFragmentArgs by navArgs()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentLocationBinding.bind(view)
        val mapFragment = childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        mapFragment.getMapAsync(this)
    }

    override fun onMapReady(map: GoogleMap) = with(map) {
        applyMapStyling(map)

        // Markers are matched to encounters through the id stored as the tag in addMarkers; a
        // marker without a tag changes no details.
        setOnMarkerClickListener { marker ->
            marker.tag?.let { tag ->
                args.encounters.forEach { encounterLocationDto ->
                    if (encounterLocationDto.id == tag) {
                        // Hides the empty-state view and shows the start date and user name of the
                        // tapped encounter.
                        binding.apply {
                            emptyDetails.visibility = View.GONE
                            start.text = DateTimeUtils.formatDateString(encounterLocationDto.dtStart)
                            start.visibility = View.VISIBLE
                            userLabel.visibility = View.VISIBLE
                            user.text = encounterLocationDto.userNameWar
                            user.visibility = View.VISIBLE
                        }
                    }
                }
            }

            // Keeps the current bearing and tilt and zooms to at least 15, for example 12 becomes
            // 15 while 17 stays 17.
            val cameraPosition = CameraPosition.Builder()
                .bearing(map.cameraPosition.bearing)
                .target(marker.position)
                .tilt(map.cameraPosition.tilt)
                .zoom(if (map.cameraPosition.zoom > 15f) map.cameraPosition.zoom else 15f)
                .build()

            map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))
            // Returning true consumes the click, so the map's default marker behaviour does not
            // run after the custom camera move.
            return@setOnMarkerClickListener true
        }

        binding.mapTypeFab.setOnClickListener { toggleMapType(map) }
        binding.fitMarkersFab.setOnClickListener { fitMarkers(map) }

        // Starts on the normal type, so the first tap on the map-type button switches to hybrid.
        mapType = DEFAULT_MAP_TYPE
        uiSettings.isCompassEnabled = false
        addMarkers(map)
        fitMarkers(map)
    }

    private fun addMarkers(googleMap: GoogleMap) {
        args.encounters.forEach { encounterLocation ->
            googleMap.addMarker(
                MarkerOptions()
                .position(LatLng(encounterLocation.latitude, encounterLocation.longitude))
            )?.apply {
                // The id tag is what the click listener compares against; a null result from
                // addMarker gets no tag.
                tag = encounterLocation.id
            }
        }
    }

    /**
     * Builds bounds covering every encounter and moves the camera at once, with 50 pixels of
     * padding, so all markers are in view.
     */
    private fun fitMarkers(googleMap: GoogleMap) {
        val boundsBuilder = LatLngBounds.builder()
        args.encounters.forEach { boundsBuilder.include(LatLng(it.latitude, it.longitude)) }

        val cameraUpdate = CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 50)
        googleMap.moveCamera(cameraUpdate)
    }

    /**
     * Loads the style from a raw resource; any failure is swallowed and the map keeps its default
     * look.
     */
    private fun applyMapStyling(googleMap: GoogleMap) {
        try {
            googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(requireContext(), R.raw.map_style))
        } catch (e: Exception) {
            //error not important
        }
    }

    /**
     * Switches between hybrid and normal, and sets the button icon to show the type the next tap
     * selects.
     */
    private fun toggleMapType(googleMap: GoogleMap) {
        if (googleMap.mapType == GoogleMap.MAP_TYPE_HYBRID) {
            binding.mapTypeFab.setImageResource(R.drawable.ic_satellite)
            googleMap.mapType = GoogleMap.MAP_TYPE_NORMAL
        } else {
            binding.mapTypeFab.setImageResource(R.drawable.ic_map)
            googleMap.mapType = GoogleMap.MAP_TYPE_HYBRID
        }
    }
}
