/*
 * Applies a coupon list result and a point history result together: only when both succeed does it
 * copy the balance into user state and publish the coupons, so a single failure leaves both
 * unchanged.
 */
package com.meldeno.loyalty.viewmodel

import com.meldeno.loyalty.model.Resource
import com.meldeno.loyalty.model.Status
import com.meldeno.loyalty.network.response.CouponListResponseItem
import com.meldeno.loyalty.network.response.PointHistoryResponse

import java.io.Serializable

suspend fun VivaBaseViewModel.updateBalanceAndCoupons(
    responseListResponse: Resource<out Serializable>,
    responsePointHistory: Resource<out Any>
) {
    if (responseListResponse.status == Status.SUCCESS && responsePointHistory.status == Status.SUCCESS) {
        userState.balance_point = (responsePointHistory.data as PointHistoryResponse).balance_points
        trendingCoupons.value = responseListResponse.data as ArrayList<CouponListResponseItem>
    }
}
