/*
 * Holds an address whose parts may all be absent; country is untyped.
 */
package com.meldeno.loyalty.network.response

data class Address(
    val area: String? = null,
    val apartment: String? = null,
    val city: String? = null,
    val country: Any? = null,
    val street: String? = null
)
