/*
 * Forwards each Resource from a collected flow unchanged into the producer scope's channel with
 * trySend, which does not suspend.
 */
package com.meldeno.loyalty.repository

import com.meldeno.loyalty.model.Resource
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector

class FirebaseIdTokenCollector(
    private val scope: ProducerScope<Resource<*>>
) : FlowCollector<Resource<*>> {
    override suspend fun emit(value: Resource<*>) {
        scope.trySend(value)
    }
}
