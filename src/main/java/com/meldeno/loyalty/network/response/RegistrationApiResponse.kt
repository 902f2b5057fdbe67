/*
 * Registration reply read by Gson, with a required registration flag and an optional customer,
 * error list, token and status code.
 */
package com.meldeno.loyalty.network.response

import com.google.gson.annotations.SerializedName

/**
 * is_registered has no default, so there is no no-argument constructor and Gson does not apply
 * these Kotlin defaults for missing keys.
 */
data class RegistrationApiResponse(
    @SerializedName("customer")
    val customer: Customer? = null,
    @SerializedName("errors")
    val errors: List<Error>? = null,
    @SerializedName("is_registered")
    val is_registered: Boolean,
    @SerializedName("token")
    val token: String? = null,
    @SerializedName("status")
    val status: Int? = null
)
