/*
 * Body for the api/firebase call, carrying token_id and the phone number.
 */
package com.meldeno.loyalty.network.request

data class RegistrationApiRequest(
    val token_id: String,
    val phone: String
)
