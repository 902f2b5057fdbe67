/*
 * Request body that pairs a push token with its pn_type.
 */
package com.meldeno.loyalty.network.request

data class FirebaseTokenRequest(val pn_type: String, val token: String)
