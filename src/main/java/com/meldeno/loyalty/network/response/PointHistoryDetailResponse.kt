/*
 * One point-history entry as read from JSON, with each property tied to its JSON key by
 * @SerializedName.
 */
package com.meldeno.loyalty.network.response

import com.google.gson.annotations.SerializedName

/**
 * Earned and spent points and the receipt, coupon list and coupon ids default to null, so a
 * missing key reads as null; id, customer_id, description and bill_date have no default.
 */
data class PointHistoryDetailResponse(
    @SerializedName("id")
    val id: Int,
    @SerializedName("customer_id")
    val customer_id: Int,
    @SerializedName("earned_points")
    val earned_points: Int? = null,
    @SerializedName("spent_points")
    val spent_points: Int? = null,
    @SerializedName("digital_receipt_id")
    val digital_receipt_id: Int? = null,
    @SerializedName("coupon_list_id")
    val coupon_list_id: Int? = null,
    @SerializedName("coupon_id")
    val coupon_id: Int? = null,
    @SerializedName("description")
    val description: String,
    @SerializedName("bill_date")
    val bill_date: String
)
