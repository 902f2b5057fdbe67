/*
 * Adds a phone number to the signed-in Firebase user, using a credential built from the
 * verification id and the SMS code. The outcome arrives later in a completion listener. On
 * success, the user details are refreshed before loggedInUser is sent.
 */
package com.meldeno.loyalty.repository

import com.google.firebase.FirebaseException
import com.google.firebase.auth.PhoneAuthProvider
import com.meldeno.loyalty.model.Resource
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import timber.log.Timber

internal suspend fun ProducerScope<Resource<Any>>.linkMobileToSocialLogin(verificationId: String, code: String, authRepository: AuthRepository) {
    try {
        val credential = PhoneAuthProvider.getCredential(verificationId, code)
        authRepository.auth.currentUser?.updatePhoneNumber(credential)?.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                authRepository.updateUserDetailsFromFirebase()
                trySend(Resource.success(authRepository.loggedInUser))
            } else {
                Timber.w("signInWithCredential:failure", task.exception)
                trySend(Resource.error(task.exception?.localizedMessage))
            }

        } ?: run {
            trySend(Resource.error("Failure"))
        }
    } catch (e: FirebaseException) {
        trySend(Resource.error(e.localizedMessage))
    }
    // Keeps the producer open until the listener has fired and sent its result.
    awaitClose()
}
