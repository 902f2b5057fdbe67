// Stand-in for Google Maps' GoogleMap, UiSettings and camera updates (play-services-maps is a renderer inside Google
// Play services, which cannot run here). Reads no system property. It keeps the markers, circles and camera the code
// gives it and calls the listeners the code registers. Run hooks: markers, circles, clickMarker(marker).
package com.google.android.gms.maps

import android.os.Handler
import android.os.Looper
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

class GoogleMap {
    fun interface OnMarkerClickListener {
        fun onMarkerClick(marker: Marker): Boolean
    }

    fun interface OnCameraMoveStartedListener {
        fun onCameraMoveStarted(reason: Int)

        companion object {
            const val REASON_DEVELOPER_ANIMATION = 3
        }
    }

    fun interface OnCameraIdleListener {
        fun onCameraIdle()
    }

    val uiSettings = UiSettings()
    var isMyLocationEnabled = false
    private val markerList = mutableListOf<Marker>()
    private val circleList = mutableListOf<Circle>()
    val markers: List<Marker> get() = markerList.toList()
    val circles: List<Circle> get() = circleList.toList()
    private var markerClickListener: OnMarkerClickListener? = null
    private var moveStartedListener: OnCameraMoveStartedListener? = null
    private var idleListener: OnCameraIdleListener? = null

    fun setOnMarkerClickListener(listener: OnMarkerClickListener?) {
        markerClickListener = listener
    }

    fun setOnCameraMoveStartedListener(listener: OnCameraMoveStartedListener?) {
        moveStartedListener = listener
    }

    fun setOnCameraIdleListener(listener: OnCameraIdleListener?) {
        idleListener = listener
    }

    /** Like the real map, the move-started and idle callbacks follow on the main thread. */
    fun moveCamera(update: CameraUpdate) {
        // The update is ignored: no camera position is kept, unlike the real map, which moves to
        // its target.
        Handler(Looper.getMainLooper()).post {
            moveStartedListener?.onCameraMoveStarted(OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION)
            idleListener?.onCameraIdle()
        }
    }

    fun addMarker(options: MarkerOptions): Marker? =
        Marker(this, options.title).also { markerList += it }

    fun addCircle(options: CircleOptions): Circle =
        Circle(this, options.center).also { circleList += it }

    fun clear() {
        markerList.clear()
        circleList.clear()
    }

    /** A tap on [marker]: the registered listener first; unless it returns true, the camera centres on the marker. */
    fun clickMarker(marker: Marker): Boolean {
        if (markerClickListener?.onMarkerClick(marker) == true) return true
        moveCamera(CameraUpdate())
        return false
    }

    internal fun remove(item: Any) {
        markerList.remove(item)
        circleList.remove(item)
    }
}

class UiSettings {
    var isCompassEnabled = true
    var isMapToolbarEnabled = true
}

class CameraUpdate internal constructor()

object CameraUpdateFactory {
    /**
     * Position and zoom are dropped; the real factory encodes both.
     */
    @JvmStatic
    fun newLatLngZoom(latLng: LatLng, zoom: Float) = CameraUpdate()
}
