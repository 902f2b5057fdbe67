/*
 * Holds one store's TRN, email, location, name, number and two viva_ fields from JSON, each a
 * nullable String that defaults to empty; since every field has a default, absent keys stay empty
 * under Gson.
 */
package com.meldeno.loyalty.network.response

import com.google.gson.annotations.SerializedName

data class Store(
    @SerializedName("TRN")
    val TRN: String? = "",
    @SerializedName("email")
    val email: String? = "",
    @SerializedName("location")
    val location: String? = "",
    @SerializedName("store_name")
    val store_name: String? = "",
    @SerializedName("store_no")
    val store_no: String? = "",
    @SerializedName("viva_address")
    val viva_address: String? = "",
    @SerializedName("viva_store")
    val viva_store: String? = ""
)
