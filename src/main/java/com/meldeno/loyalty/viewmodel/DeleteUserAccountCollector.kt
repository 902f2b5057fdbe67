package com.meldeno.loyalty.viewmodel

import com.meldeno.loyalty.model.Resource

import kotlinx.coroutines.flow.FlowCollector

class DeleteUserAccountCollector<T>(private val viewModel: VivaBaseViewModel) : FlowCollector<Resource<T>?> {
    override suspend fun emit(value: Resource<T>?) {
        print(value)

        // Clear local data and revoke the FCM token
        viewModel.firebaseMessaging.deleteToken()
        // Runs whatever the emitted value is, even null or a failure status; each emission logs
        // the user off.
        viewModel.userState.resetUser()
        // Stores an empty string rather than removing the key, so later reads see an empty token,
        // not a missing one.
        viewModel.sharedPreferences.edit().putString("VIVA_TOKEN_PREF", "").apply()

        // Notify observers that the user is logged off
        viewModel.onSuccessfullLogoff.value = true
    }
}
