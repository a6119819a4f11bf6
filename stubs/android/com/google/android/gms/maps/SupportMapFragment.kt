/*
 * Stand-in for the Maps SDK's SupportMapFragment (the SDK draws its maps with Google's map data
 * and a native renderer): only the members the app calls. An androidx Fragment whose view is an
 * empty placeholder View; getMapAsync hands over this fragment's one GoogleMap stand-in, on the
 * main thread, in a message posted once the view exists (under Robolectric: when the main looper
 * is idled).
 */
package com.google.android.gms.maps

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

open class SupportMapFragment : Fragment() {

    private val handler = Handler(Looper.getMainLooper())
    private val pending = mutableListOf<OnMapReadyCallback>()
    private var map: GoogleMap? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        View(inflater.context)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (pending.isNotEmpty()) deliverLater()
    }

    fun getMapAsync(callback: OnMapReadyCallback) {
        check(Looper.myLooper() == Looper.getMainLooper()) { "getMapAsync must be called on the main thread" }
        pending.add(callback)
        if (view != null) deliverLater()
    }

    private fun deliverLater() {
        handler.post {
            if (view == null || pending.isEmpty()) return@post
            val ready = map ?: GoogleMap({ view }, resources.displayMetrics).also { map = it }
            val callbacks = pending.toList()
            pending.clear()
            callbacks.forEach { it.onMapReady(ready) }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): SupportMapFragment = SupportMapFragment()
    }
}
