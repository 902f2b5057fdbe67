/*
 * Gson request body sending the contact-us text under the key "message".
 */
package com.meldeno.loyalty.network.response

import com.google.gson.annotations.SerializedName

data class ContactUsApiRequest(
    @SerializedName("message")
    val message: String
)
