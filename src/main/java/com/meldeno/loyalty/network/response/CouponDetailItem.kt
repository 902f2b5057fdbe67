/*
 * Describes one coupon read from JSON: text for its title, type, value, currency, description,
 * dates, status and terms, an integer usage limit, a profile flag and an optional nested
 * Redeemable. Every field is nullable with an empty, zero or false default, so a constructor call
 * may leave out any of them.
 */
package com.meldeno.loyalty.network.response

import com.google.gson.annotations.SerializedName

data class CouponDetailItem(
    @SerializedName("coupon_image")
    val coupon_image: String? = "",
    @SerializedName("coupon_title")
    val coupon_title: String? = "",
    @SerializedName("coupon_type")
    val coupon_type: String? = "",
    @SerializedName("coupon_value")
    val coupon_value: String? = "",
    @SerializedName("currency")
    val currency: String? = "",
    @SerializedName("description")
    val description: String? = "",
    @SerializedName("end_date")
    val end_date: String? = "",
    @SerializedName("id")
    val id: String? = "",
    @SerializedName("start_date")
    val start_date: String? = "",
    @SerializedName("status")
    val status: String? = "",
    @SerializedName("terms_of_use")
    val terms_of_use: String? = "",
    @SerializedName("usage_limit")
    val usage_limit: Int? = 0,
    @SerializedName("is_profile_updated")
    val is_profile_updated: Boolean? = false,
    @SerializedName("redeemable")
    val redeemable: Redeemable? = null
)
