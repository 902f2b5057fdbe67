/*
 * One points-history entry: earned or spent points, optional receipt and coupon ids, bill date and
 * a required description.
 */
package com.meldeno.loyalty.model

data class PointDetailsListRow(

    val earnedPoints: Int? = null,
    val spendPoints: Int? = null,
    val digitalReceiptId: Int? = null,
    val couponId: Int? = null,
    val couponListId: Int? = null,
    val billDate: String? = "",
    val description: String,
)
