/*
 * A promotion category's name and numeric rank, keyed by @SerializedName.
 */
package com.meldeno.loyalty.network.response

import com.google.gson.annotations.SerializedName

data class PromotionCategory(
    @SerializedName("name")
    val name: String,
    @SerializedName("rank")
    val rank: Int
)
