package com.meldeno.loyalty.repository

import com.google.firebase.FirebaseException
import com.meldeno.loyalty.model.Resource
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.tasks.await

/**
 * Uses the cached token after login and reduces the outcome to success or a generic error.
 */
suspend fun ProducerScope<Resource<*>>.fetchTokenPostLogin(
    repository: AuthRepository
) {
    try {
        val result =
            repository.auth.currentUser?.getIdToken(false)?.await()
        if (result == null) {
            trySend(Resource.error("Something went wrong.", null))
            return
        }
        // Stored before the call, so it keeps a possibly null token.
        repository.loggedInUser.firebase_token_id = result.token
        // The !! throws NullPointerException, not caught by the FirebaseException handler, when
        // the token is null. An unknown phone number is sent to the backend as an empty string.
        repository.fetchVivaUserDetails(
            result.token!!,
            repository.auth.currentUser?.phoneNumber ?: ""
        ).collect(
                TokenPostLoginCollector(this)
            )
    } catch (ex: FirebaseException) {
        trySend(Resource.error(ex.localizedMessage, null))
    }
}
