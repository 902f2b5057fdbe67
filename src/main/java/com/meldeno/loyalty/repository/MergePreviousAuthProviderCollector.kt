/*
 * Collects a sign-in flow. On success it links the stored oldCredential to the newly signed-in
 * user, and any other status is forwarded unchanged.
 */
package com.meldeno.loyalty.repository

import com.meldeno.loyalty.model.Resource
import com.meldeno.loyalty.model.Status
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector

class MergePreviousAuthProviderCollector(private val authRepository: AuthRepository, private val scope: ProducerScope<Resource<Any>>) : FlowCollector<Resource<Any>> {
    override suspend fun emit(value: Resource<Any>) {
        if (value.status == Status.SUCCESS) {
            // oldCredential must already be set, as isGoogleAccountExist does;
            // MergePreviousAuthProviderListener reports the link result.
            authRepository.auth.currentUser?.linkWithCredential(authRepository.oldCredential!!)?.addOnCompleteListener(MergePreviousAuthProviderListener(authRepository, scope))
        } else {
            scope.trySend(value)
        }
    }
}
