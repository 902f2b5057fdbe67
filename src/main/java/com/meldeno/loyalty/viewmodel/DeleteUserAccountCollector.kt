package com.meldeno.loyalty.viewmodel

import com.meldeno.loyalty.model.Resource
import com.meldeno.loyalty.model.Status

import com.meldeno.loyalty.util.Constants
import kotlinx.coroutines.flow.FlowCollector

class DeleteUserAccountCollector<T>(private val viewModel: VivaBaseViewModel) : FlowCollector<Resource<T>?> {
    override suspend fun emit(value: Resource<T>?) {
        print(value)
        // Only a successful deletion logs the user off; otherwise the message is shown.
        if (value?.status != Status.SUCCESS) {
            viewModel.isProgressVisible.value = false
            viewModel.showSnackbar.value = value?.message ?: ""
            return
        }

        // Clear local data and revoke the FCM token
        viewModel.firebaseMessaging.deleteToken()
        viewModel.userState.resetUser()
        // Stores an empty string rather than removing the key, so later reads see an empty token,
        // not a missing one.
        viewModel.sharedPreferences.edit().putString(Constants.VIVA_TOKEN_PREF, "").apply()

        // Notify observers that the user is logged off
        viewModel.onSuccessfullLogoff.value = true
    }
}
