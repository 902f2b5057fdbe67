// Stand-in for the Google Maps model classes the store finder uses (play-services-maps is a renderer inside Google
// Play services, which cannot run here). Reads no system property. Markers and circles remember what they were built
// with, so a run can print what the map shows.
package com.google.android.gms.maps.model

import android.graphics.Bitmap
import com.google.android.gms.maps.GoogleMap

data class LatLng(val latitude: Double, val longitude: Double)

data class CameraPosition(val target: LatLng, val zoom: Float)

class BitmapDescriptor(val bitmap: Bitmap)

object BitmapDescriptorFactory {
    @JvmStatic
    fun fromBitmap(image: Bitmap) = BitmapDescriptor(image)
}

open class PatternItem

class Dash(val length: Float) : PatternItem()

class MarkerOptions {
    var position: LatLng? = null
        private set
    var title: String? = null
        private set
    var icon: BitmapDescriptor? = null
        private set

    fun position(latLng: LatLng) = apply { position = latLng }
    fun title(title: String?) = apply { this.title = title }
    fun icon(icon: BitmapDescriptor?) = apply { this.icon = icon }
}

class Marker internal constructor(
    private val map: GoogleMap,
    val position: LatLng?,
    val title: String?,
    val icon: BitmapDescriptor?
) {
    var tag: Any? = null

    fun remove() = map.remove(this)
}

class CircleOptions {
    var center: LatLng? = null
        private set
    var radius = 0.0
        private set
    var strokeColor = 0
        private set
    var fillColor = 0
        private set
    var strokePattern: List<PatternItem>? = null
        private set

    fun center(center: LatLng) = apply { this.center = center }
    fun radius(radius: Double) = apply { this.radius = radius }
    fun strokeColor(color: Int) = apply { strokeColor = color }
    fun fillColor(color: Int) = apply { fillColor = color }
    fun strokePattern(pattern: List<PatternItem>?) = apply { strokePattern = pattern }
}

class Circle internal constructor(
    private val map: GoogleMap,
    val center: LatLng?,
    val radius: Double,
    val strokeColor: Int,
    val fillColor: Int,
    val strokePattern: List<PatternItem>?
) {
    fun remove() = map.remove(this)
}
