/*
 * Passes every collected Resource, as it is, to the producer scope's channel through trySend,
 * without suspending.
 */
package com.meldeno.loyalty.repository

import com.meldeno.loyalty.model.Resource
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector

class GoogleAccountExistCollector(
    private val scope: ProducerScope<Resource<*>>
) : FlowCollector<Resource<*>> {
    override suspend fun emit(value: Resource<*>) {
        scope.trySend(value)
    }
}
