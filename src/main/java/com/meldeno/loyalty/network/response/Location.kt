/*
 * Holds a latitude and longitude pair, either of which may be null.
 */
package com.meldeno.loyalty.network.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Implementing java.io.Serializable lets instances be written with standard Java serialization.
 */
data class Location(
        @SerializedName("lat")
        val lat: Float? = null,
        @SerializedName("lng")
        val lng: Float? = null

) : Serializable
