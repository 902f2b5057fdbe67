/*
 * Body for the customer register and update calls; token_id defaults to null.
 */
package com.meldeno.loyalty.network.request

import com.meldeno.loyalty.network.response.Customer

data class UpdateUserApiRequest(
    val token_id: String? = null,
    val customer: Customer
)
