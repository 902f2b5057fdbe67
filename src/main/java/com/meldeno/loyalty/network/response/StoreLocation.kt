/*
 * Maps the emirates_slug and emirates keys to differently named properties; total defaults to 0.
 */
package com.meldeno.loyalty.network.response

import com.google.gson.annotations.SerializedName

data class StoreLocation (
    @SerializedName("emirates_slug")
    val  location_slug:String?="",
    @SerializedName("emirates")
    val  location_name:String?="",
    @SerializedName("total")
    val  total:Int?=0

)
