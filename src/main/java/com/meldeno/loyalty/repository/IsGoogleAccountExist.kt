/*
 * Decides whether a social sign-in credential can be used directly by asking Firebase Auth which
 * sign-in methods the email already has. An email with no methods, or with Google among them,
 * signs in through AuthRepository, and each result is forwarded to the producer. Otherwise the
 * credential is stored in oldCredential and an error is sent, naming Facebook when that provider
 * holds the email.
 */
package com.meldeno.loyalty.repository

import com.google.firebase.FirebaseException
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.FacebookAuthProvider
import com.google.firebase.auth.GoogleAuthProvider
import com.meldeno.loyalty.model.Resource
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.tasks.await

internal suspend fun ProducerScope<Resource<Any>>.isGoogleAccountExist(emailId: String?, authRepository: AuthRepository, credential: AuthCredential) {
    try {
        // This is null when emailId is null, which makes every check below fail and leads to the
        // generic error.
        val signInMethods = emailId?.let { authRepository.auth.fetchSignInMethodsForEmail(it).await() }?.signInMethods
        // Sign in directly when the email is unused or already linked to Google
        if (signInMethods?.size == 0
            || (signInMethods?.contains(GoogleAuthProvider.PROVIDER_ID) == true && signInMethods.contains(FacebookAuthProvider.PROVIDER_ID))
            || signInMethods?.contains(GoogleAuthProvider.PROVIDER_ID) == true
        ) {
            authRepository.signInWithCredentialProvider(emailId, credential).collect { userSignIn -> trySend(userSignIn) }
        } else {
            // Stored on the repository so that it can be linked to the account after the user
            // signs in with the provider that already owns the email.
            authRepository.oldCredential = credential
            trySend(Resource.error(if (signInMethods?.contains(FacebookAuthProvider.PROVIDER_ID) == true) "This email is already associated with Facebook SignIn, Please login with Facebook!"
                else "An account already exists with the same email address but different sign-in credentials. Sign in using a provider associated with this email address."))
        }
    } catch (e: FirebaseException) {
        trySend(Resource.error(e.localizedMessage))
    }

    awaitClose()
}
