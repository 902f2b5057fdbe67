package com.meldeno.loyalty.activity

import com.google.android.gms.maps.model.Marker

/**
 * Removes each marker from the map before clearing, so none stay drawn after the list empties.
 */
fun removeMarkers(markers: ArrayList<Marker>) {
    for (marker in markers) {
        marker.remove()
    }
    markers.clear()
}
