/*
 * Carries a reply's capitalised Message key alongside a numeric status code.
 */
package com.meldeno.loyalty.network.response

import com.google.gson.annotations.SerializedName

data class ContactUsResponse(
    @SerializedName("Message")
    val message: String,
    @SerializedName("status")
    val status: Int
)
