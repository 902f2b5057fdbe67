/*
 * Records one coupon redemption from a history entry: which coupon and customer, the bill date,
 * the amount redeemed and a status.
 */
package com.meldeno.loyalty.network.response

import com.google.gson.annotations.SerializedName

data class CouponHistoryItem(
    @SerializedName("bill_date")
    val bill_date: String? = "",
    @SerializedName("coupon_id")
    val coupon_id: String? = "",
    @SerializedName("coupon_title")
    val coupon_title: String? = "",
    @SerializedName("customer_id")
    val customer_id: String? = "",
    @SerializedName("description")
    val description: String? = "",
    @SerializedName("id")
    val id: String? = "",
    @SerializedName("redeemed_amount")
    val redeemed_amount: String? = "",
    @SerializedName("status")
    val status: String? = ""
)
