/*
 * Reduces each collected Resource to a plain outcome. A SUCCESS status becomes a success with null
 * data, and any other status becomes the error "Something went wrong." with null data.
 */
package com.meldeno.loyalty.repository

import com.meldeno.loyalty.model.Resource
import com.meldeno.loyalty.model.Status
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector

class TokenPostLoginCollector(
    private val scope: ProducerScope<Resource<*>>
) : FlowCollector<Resource<*>> {
    override suspend fun emit(value: Resource<*>) {
        if (value.status == Status.SUCCESS) {
            scope.trySend(Resource.success<Any>(null))
        } else {
            scope.trySend(Resource.error("Something went wrong.", null))
        }
    }
}
