/*
 * Receives each emitted send-feedback result and hides the progress indicator. On success it
 * publishes the response to the view model; on any other status it shows the result's message in a
 * snackbar.
 */
package com.meldeno.loyalty.viewmodel

import com.meldeno.loyalty.model.Resource
import com.meldeno.loyalty.model.Status
import com.meldeno.loyalty.network.response.ContactUsResponse

import kotlinx.coroutines.flow.FlowCollector

class FeedbackCollector(private val viewModel: VivaBaseViewModel) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Any value that is not a Resource makes this cast throw ClassCastException, so the
        // upstream flow must emit only Resource instances.
        val sendFeedbackState = value as Resource<*>
        viewModel.isProgressVisible.value = false
        if (sendFeedbackState.status == Status.SUCCESS) {
            val feedbackResponse = sendFeedbackState.data as ContactUsResponse
            viewModel.contactUsResponse.value = feedbackResponse
        } else
            viewModel.showSnackbar.value = sendFeedbackState.message
    }
}
