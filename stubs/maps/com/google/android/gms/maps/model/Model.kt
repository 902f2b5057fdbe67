// Stand-in for the Google Maps model classes the store finder uses (play-services-maps is a renderer inside Google
// Play services, which cannot run here). Reads no system property. Markers keep their title and circles their centre,
// so a run can print what the map shows.
package com.google.android.gms.maps.model

import android.graphics.Bitmap
import com.google.android.gms.maps.GoogleMap

data class LatLng(val latitude: Double, val longitude: Double)

class BitmapDescriptor

object BitmapDescriptorFactory {
    @JvmStatic
    fun fromBitmap(image: Bitmap) = BitmapDescriptor()
}

open class PatternItem

class Dash(length: Float) : PatternItem()

class MarkerOptions {
    var title: String? = null
        private set

    /**
     * Position and icon are dropped here, while the real options keep both.
     */
    fun position(latLng: LatLng) = this
    fun title(title: String?) = apply { this.title = title }
    fun icon(icon: BitmapDescriptor?) = this
}

class Marker internal constructor(private val map: GoogleMap, val title: String?) {
    var tag: Any? = null

    fun remove() = map.remove(this)
}

class CircleOptions {
    var center: LatLng? = null
        private set

    fun center(center: LatLng) = apply { this.center = center }
    fun radius(radius: Double) = this
    fun strokeColor(color: Int) = this
    fun fillColor(color: Int) = this
    fun strokePattern(pattern: List<PatternItem>?) = this
}

class Circle internal constructor(private val map: GoogleMap, val center: LatLng?) {
    fun remove() = map.remove(this)
}
