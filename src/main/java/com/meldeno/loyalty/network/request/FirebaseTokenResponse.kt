/*
 * Reply shape used by push-token registration and account deletion.
 */
package com.meldeno.loyalty.network.request

data class FirebaseTokenResponse(val Message: String)
