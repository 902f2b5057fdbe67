package com.meldeno.loyalty.viewmodel

import kotlinx.coroutines.flow.FlowCollector

class FetchPointHistoryCollector(private val viewModel: VivaBaseViewModel) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Only Unit or null pass this cast; the collector otherwise just hides progress.
        val response = value as Unit?
        viewModel.isProgressVisible.value  = false
    }
}
