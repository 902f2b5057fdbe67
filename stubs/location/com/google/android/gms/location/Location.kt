// Stand-in for fused location and location settings (play-services-location needs Google Play services and a
// device's location hardware, neither of which is here). Reads the system property `stubs.location` ("lat,lng") at
// call time: when set, lastLocation answers that place and the settings check reports location usable; when unset,
// lastLocation answers null and the settings check fails with a ResolvableApiException (RESOLUTION_REQUIRED) whose
// resolution opens the location settings, as on a device with location turned off.
package com.google.android.gms.location

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.location.Location
import android.provider.Settings
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

private fun currentPlace(): Location? = System.getProperty("stubs.location")?.let { value ->
    val (lat, lng) = value.split(",").map { it.trim().toDouble() }
    Location("fused").apply {
        latitude = lat
        longitude = lng
    }
}

object LocationServices {
    @JvmStatic
    fun getFusedLocationProviderClient(context: Context) = FusedLocationProviderClient()

    @JvmStatic
    fun getSettingsClient(context: Context) = SettingsClient(context)
}

class FusedLocationProviderClient internal constructor() {
    val lastLocation: Task<Location?> get() = Tasks.forResult(currentPlace())
}

class SettingsClient internal constructor(private val context: Context) {
    fun checkLocationSettings(request: LocationSettingsRequest): Task<LocationSettingsResponse> {
        if (currentPlace() != null) return Tasks.forResult(LocationSettingsResponse(LocationSettingsStates(true)))
        val resolution = PendingIntent.getActivity(
            context, 0, Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PendingIntent.FLAG_IMMUTABLE
        )
        val status = Status(LocationSettingsStatusCodes.RESOLUTION_REQUIRED, "Location is off", resolution)
        return Tasks.forException(ResolvableApiException(status))
    }
}

object Priority {
    const val PRIORITY_BALANCED_POWER_ACCURACY = 102
}

class LocationRequest {
    var interval = 0L
    var fastestInterval = 0L
    var maxWaitTime = 0L
    var priority = Priority.PRIORITY_BALANCED_POWER_ACCURACY

    companion object {
        @JvmStatic
        fun create() = LocationRequest()
    }
}

class LocationSettingsRequest internal constructor() {
    class Builder {
        fun addLocationRequest(request: LocationRequest) = this
        fun build() = LocationSettingsRequest()
    }
}

class LocationSettingsStates(val isLocationUsable: Boolean)

class LocationSettingsResponse(val locationSettingsStates: LocationSettingsStates?)

object LocationSettingsStatusCodes {
    const val RESOLUTION_REQUIRED = CommonStatusCodes.RESOLUTION_REQUIRED
}
