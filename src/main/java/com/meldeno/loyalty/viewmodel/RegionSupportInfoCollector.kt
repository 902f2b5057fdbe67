/*
 * Hides the progress indicator for each emitted support-info result. It then publishes the list on
 * success, or the result's message otherwise.
 */
package com.meldeno.loyalty.viewmodel

import com.meldeno.loyalty.model.Resource
import com.meldeno.loyalty.model.Status
import com.meldeno.loyalty.network.response.RegionSupportInfo

import kotlinx.coroutines.flow.FlowCollector

class RegionSupportInfoCollector(private val viewModel: VivaBaseViewModel) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val supportInfo = value as Resource<*>
        viewModel.isProgressVisible.value = false
        if (supportInfo.status == Status.SUCCESS)
            // The cast is nullable, so a successful result with null data publishes null instead
            // of throwing.
            viewModel.supportInfo.value = supportInfo.data as ArrayList<RegionSupportInfo>?
        else
            viewModel.showSnackbar.value = supportInfo.message
    }
}
