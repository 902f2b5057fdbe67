/*
 * Forces a refresh of the current Firebase user's ID token, then sends either an error into the
 * producer's channel or, after updating the repository's user details with the token, the results
 * of fetchVivaUserDetails. A missing phone number gives an error carrying
 * LoggedInState.VERIFY_NUMBER as its data.
 */
package com.meldeno.loyalty.repository

import com.google.firebase.FirebaseException
import com.meldeno.loyalty.model.LoggedInState
import com.meldeno.loyalty.model.Resource
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.tasks.await

suspend fun ProducerScope<Resource<*>>.fetchFirebaseIdToken(
    repository: AuthRepository
) {
    try {
        // A null result means there was no current user to ask.
        val result = repository.auth.currentUser?.getIdToken(true)?.await()

        if (result == null) {
            trySend(Resource.error("", null))
            return
        }

        val token = result.token

            val currentUser = repository.auth.currentUser
            // Either a null token or a missing user gives Invalid Token.
            if (token == null || currentUser  == null) {
                trySend(Resource.error("Invalid Token", null))
            } else {
                repository.updateUserDetailsFromFirebase(token)
                val phoneNumber: String? = currentUser.phoneNumber
                // A blank number counts as missing, the same as null.
                if (phoneNumber.isNullOrBlank()) {
                    trySend(Resource.error("Phone Number is Not Present", LoggedInState.VERIFY_NUMBER))
                } else {
                    // Suspends until the flow completes and forwards each Resource unchanged.
                    repository.fetchVivaUserDetails(
                        token,
                        phoneNumber
                    ).collect(FirebaseIdTokenCollector(this))
                }
            }
        } catch (ex: FirebaseException) {
            trySend(Resource.error(ex.localizedMessage, null))
        }
    }
