// Stand-in for Google Maps' SupportMapFragment (play-services-maps is a renderer inside Google Play services, which
// cannot run here). Reads no system property. A plain androidx Fragment with an empty view that hands its GoogleMap
// stand-in to the getMapAsync callbacks once the fragment is created (at once if it already is).
package com.google.android.gms.maps

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

fun interface OnMapReadyCallback {
    fun onMapReady(googleMap: GoogleMap)
}

class SupportMapFragment : Fragment() {
    private var map: GoogleMap? = null
    private val waiting = mutableListOf<OnMapReadyCallback>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val ready = GoogleMap()
        map = ready
        waiting.forEach { it.onMapReady(ready) }
        waiting.clear()
    }

    /**
     * An empty view, where the real fragment shows a rendered map.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        View(inflater.context)

    fun getMapAsync(callback: OnMapReadyCallback) {
        val ready = map
        if (ready != null) callback.onMapReady(ready) else waiting += callback
    }

    companion object {
        @JvmStatic
        fun newInstance() = SupportMapFragment()
    }
}
