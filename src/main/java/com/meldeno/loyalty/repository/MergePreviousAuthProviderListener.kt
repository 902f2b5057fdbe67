/*
 * Reports the result of linking a credential to the current user. On success it refreshes the
 * repository's user from Firebase and sends loggedInUser. On failure it logs the exception and
 * sends its message.
 */
package com.meldeno.loyalty.repository

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseException
import com.meldeno.loyalty.model.Resource
import kotlinx.coroutines.channels.ProducerScope
import timber.log.Timber

class MergePreviousAuthProviderListener<TResult>(private val authRepository: AuthRepository, private val scope: ProducerScope<Resource<Any>>) : OnCompleteListener<TResult> {
    override fun onComplete(task: Task<TResult>) {
        if (task.isSuccessful) {
            // The refresh runs first so that the loggedInUser sent next reflects the linked
            // account.
            authRepository.updateUserDetailsFromFirebase()
            scope.trySend(Resource.success(authRepository.loggedInUser))
        } else {
            Timber.w("signInWithCredential:failure", task.exception)
            scope.trySend(Resource.error((task.exception as FirebaseException).localizedMessage))
        }
    }
}
