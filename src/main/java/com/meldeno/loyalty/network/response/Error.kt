/*
 * Carries per-field error messages from a response, plus an optional general message.
 */
package com.meldeno.loyalty.network.response

data class Error(
        val dob: List<String>? = null,
        var email: List<String>? = null,
        val first_name: List<String>? = null,
        var last_name: List<String>? = null,
        var nationality: List<String>? = null,
        var phone: List<String>? = null,
        var message: String? = null
)
