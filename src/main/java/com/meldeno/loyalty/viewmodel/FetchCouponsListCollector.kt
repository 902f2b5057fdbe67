/*
 * Collects a coupon list result into the view model: the progress indicator is hidden on every
 * emission, then a success publishes the coupons and anything else shows the message.
 */
package com.meldeno.loyalty.viewmodel

import com.meldeno.loyalty.model.Resource
import com.meldeno.loyalty.model.Status
import com.meldeno.loyalty.network.response.CouponListResponseItem

import kotlinx.coroutines.flow.FlowCollector

class FetchCouponsListCollector(private val viewModel: VivaBaseViewModel) : FlowCollector<Resource<*>> {
    override suspend fun emit(value: Resource<*>) {
        viewModel.isProgressVisible.value  = false
        if (value.status == Status.SUCCESS) {
            // A success must carry an ArrayList of coupon items for this cast to pass.
            viewModel.trendingCoupons.value = value.data as ArrayList<CouponListResponseItem>
        } else {
            viewModel.showSnackbar.value = value.message
        }
    }
}
