/*
 * Collects a point-and-coupons emission by casting it to a nullable address and hiding the
 * progress indicator.
 */
package com.meldeno.loyalty.viewmodel

import com.meldeno.loyalty.network.response.Address

import kotlinx.coroutines.flow.FlowCollector

class FetchPointAndCouponsCollector(private val viewModel: VivaBaseViewModel) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val response = value as Address?
        viewModel.isProgressVisible.value  = false
    }
}
