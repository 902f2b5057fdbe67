/*
 * Passes each collected Google sign-in result unchanged into the producer's channel, without
 * suspending.
 */
package com.meldeno.loyalty.repository

import com.meldeno.loyalty.model.Resource
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector

class SignInToFirebaseGoogleCollector(private val scope: ProducerScope<Resource<Any>>): FlowCollector<Resource<Any>> {
    override suspend fun emit(value: Resource<Any>) {
        scope.trySend(value)
    }
}
