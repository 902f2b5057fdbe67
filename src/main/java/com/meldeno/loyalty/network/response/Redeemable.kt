/*
 * Tells whether an item is redeemable, with its points as a Double and a notice text, all read by
 * Gson from JSON.
 */
package com.meldeno.loyalty.network.response

import com.google.gson.annotations.SerializedName

data class Redeemable(
    @SerializedName("is_redeemable")
    val is_redeemable: Boolean? = false,
    @SerializedName("points")
    val points: Double? = 0.0,
    @SerializedName("redeem_notice")
    val redeem_notice: String? = ""
)
