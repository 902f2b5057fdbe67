/*
 * Gson model of a customer's profile. Every field is nullable with a null default, so callers must
 * handle any of them being absent; dob and gender stay plain strings.
 */
package com.meldeno.loyalty.network.response

import com.google.gson.annotations.SerializedName

data class Customer(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("first_name")
    val first_name: String? = null,
    @SerializedName("last_name")
    val last_name: String? = null,
    @SerializedName("email")
    val email: String? = null,
    @SerializedName("phone")
    val phone: String? = null,
    @SerializedName("address")
    val address: Address? = null,
    @SerializedName("dob")
    val dob: String? = null,
    @SerializedName("nationality")
    val nationality: String? = null,
    @SerializedName("gender")
    val gender: String? = null
)
