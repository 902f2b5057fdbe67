/*
 * Looks up the sign-in methods Firebase has for an email and sends error Resources into the
 * producer's channel that tell the user which provider to sign in with. Every branch that doesn't
 * throw saves the given credential on the repository as oldCredential. After reporting, the
 * producer suspends in awaitClose rather than completing.
 */
package com.meldeno.loyalty.repository

import com.google.firebase.FirebaseException
import com.google.firebase.auth.AuthCredential
import com.meldeno.loyalty.model.Resource
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.tasks.await

suspend fun ProducerScope<Resource<*>>.checkPreviousSignInProvider(
    emailId: String?,
    repository: AuthRepository,
    credential: AuthCredential
) {
    try {
        // A null emailId skips the lookup, which leaves result null and sends the generic message
        // from the else branch.
        val result = emailId?.let {
            repository.auth.fetchSignInMethodsForEmail(
                it
            ).await()
        }
        val signInMethods =
            result?.signInMethods
        if (signInMethods != null && signInMethods.isNotEmpty()) {
            // The credential is stored whenever methods are found.
            repository.oldCredential = credential
            // The Google and Facebook checks are independent, so a list with both providers sends
            // two errors, Google's first.
            if (signInMethods.contains("google.com")) {
                trySend(Resource.error<Any>("This email is already associated with Google SignIn, Please login with Google!"))
            }
            if (signInMethods.contains("facebook.com")) {
                trySend(Resource.error<Any>("This email is already associated with Facebook SignIn, Please login with Facebook!"))
            }
            // Neither provider: the generic message below.
            if (!signInMethods.contains("google.com") && !signInMethods.contains("facebook.com")) {
                trySend(Resource.error<Any>("An account already exists with the same email address but different sign-in credentials. Sign in using a provider associated with this email address."))
            }
        } else {
            // An empty or missing method list still keeps the credential.
            repository.oldCredential = credential
            trySend(
                Resource.error<Any>(
                    "An account already exists with the same email address but different sign-in credentials. Sign in using a provider associated with this email address."
                )
            )
        }
    } catch (ex: FirebaseException) {
        // If the lookup throws, this catch runs before oldCredential is assigned, so the
        // credential is not stored.
        trySend(Resource.error<Any>(ex.localizedMessage))
    }
    // Suspends until the channel is closed or the producer is cancelled, so the producer stays
    // open after its messages.
    awaitClose()
}
