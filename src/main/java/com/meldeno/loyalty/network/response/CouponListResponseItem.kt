/*
 * Gson model of one coupon as the coupon list sends it. Value and dates stay strings as received.
 * When redeemable is present, its points are what isPointBasedCoupon checks to decide whether the
 * coupon costs points.
 */
package com.meldeno.loyalty.network.response

import com.google.gson.annotations.SerializedName

data class CouponListResponseItem(
    @SerializedName("id")
    val id: String = "",
    @SerializedName("coupon_title")
    val coupon_title: String = "",
    @SerializedName("description")
    val description: String = "",
    @SerializedName("coupon_value")
    val coupon_value: String = "",
    @SerializedName("currency")
    val currency: String? = "",
    @SerializedName("coupon_image")
    val coupon_image: String? = "",
    @SerializedName("start_date")
    val start_date: String? = "",
    @SerializedName("end_date")
    val end_date: String? = "",
    @SerializedName("redeemable")
    val redeemable: Redeemable? = null
)
