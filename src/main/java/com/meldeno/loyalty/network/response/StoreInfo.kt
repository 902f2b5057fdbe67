/*
 * Holds one store as Gson reads it from JSON, mapping each snake_case key to a nullable property;
 * Serializable allows Java serialization of the object.
 */
package com.meldeno.loyalty.network.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every parameter has a default, so a missing key leaves the text fields empty and id, location
 * and both day-range fields null, while an explicit JSON null still gives null.
 */
data class StoreInfo (
    @SerializedName("id")
    val id:Int?=null,
    @SerializedName("store_code")
    val  store_code:String?="",
    @SerializedName("store_prefix")
    val  store_prefix:String?="",
    @SerializedName("store_name")
    val  store_name:String?="",
    @SerializedName("store_email")
    val  store_email:String?="",
    @SerializedName("store_mobileNo")
    val  store_mobileNo:String?="",
    @SerializedName("store_area")
    val  store_area:String?="",
    @SerializedName("store_address")
    val  store_address:String?="",
    @SerializedName("store_image")
    val  store_image:String?="",
    @SerializedName("emirates")
    val  emirates:String?="",
    @SerializedName("emirates_slug")
    val  emirates_slug:String?="",
    @SerializedName("location")
    val  location:Location?=null,
    @SerializedName("saturday_to_wednesday")
    val  saturday_to_wednesday:String?=null,
    @SerializedName("thursday_to_friday")
    val  thursday_to_friday:String?=null
    ):Serializable{

}
