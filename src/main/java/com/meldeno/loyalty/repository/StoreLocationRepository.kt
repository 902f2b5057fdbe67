/*
 * Fetches store locations, and the stores for one location, from the API as cold flows of Resource
 * values. Each collection reads the token from the injected logged-in user, passes it as a "Token
 * <id>" string, and emits at most one success or error result.
 */
package com.meldeno.loyalty.repository

import com.meldeno.loyalty.model.LoggedInUser
import com.meldeno.loyalty.model.Resource
import com.meldeno.loyalty.network.ApiService
import javax.inject.Inject
import kotlinx.coroutines.flow.flow

class StoreLocationRepository @Inject constructor(
        private val apiService: ApiService,
        private val loggedInUser: LoggedInUser
    ){

    suspend fun fetchStoreLocations() = flow {
        try {
            // With no token the flow completes without emitting, so collectors get no result at
            // all.
            val tokendId = loggedInUser.token_id ?: return@flow
            val response = apiService.fetchStoreLocations("Token $tokendId")
            // A response that is not successful emits an error, and failures inside this block are
            // caught here.
            response.runCatching {
                if (this.isSuccessful) {
                    emit(Resource.success(data = response.body()))
                } else emit(Resource.error("Please try again later!"))
            }
        } catch (e: Exception) {
            // Exceptions thrown while making the request land here, and e.message may be null.
            emit(Resource.error(e.message))
        }
    }

    /**
     * Follows the same path as fetchStoreLocations, passing the location string through to the
     * request.
     */
    suspend fun fetchStoresForLocation(location: String) = flow {
        try {
            val tokendId = loggedInUser.token_id ?: return@flow
            val response = apiService.fetchStoreListForLocation("Token $tokendId",location)
            response.runCatching {
                if (this.isSuccessful) {
                    emit(Resource.success(data = response.body()))
                } else emit(Resource.error("Please try again later!"))
            }
        } catch (e: Exception) {
            emit(Resource.error(e.message))
        }
    }
}
