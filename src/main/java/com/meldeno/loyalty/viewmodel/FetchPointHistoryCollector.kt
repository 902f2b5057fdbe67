/*
 * Hides the view model's progress indicator on every point history emission, whatever its value.
 */
package com.meldeno.loyalty.viewmodel

import kotlinx.coroutines.flow.FlowCollector

class FetchPointHistoryCollector(private val viewModel: VivaBaseViewModel) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        viewModel.isProgressVisible.value  = false
    }
}
