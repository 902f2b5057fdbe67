/*
 * A customer's point balance and its earned and spent totals, read from JSON.
 */
package com.meldeno.loyalty.network.response

import com.google.gson.annotations.SerializedName

/**
 * All fields default to 0, so a key missing from the JSON stays 0, but an explicit JSON null still
 * sets null.
 */
data class PointHistoryResponse(
    @SerializedName("balance_points")
    val balance_points: Int? = 0,
    @SerializedName("customer_id")
    val customer_id: Int? = 0,
    @SerializedName("total_earned_points")
    val total_earned_points: Int? = 0,
    @SerializedName("total_spent_points")
    val total_spent_points: Int? = 0
)
