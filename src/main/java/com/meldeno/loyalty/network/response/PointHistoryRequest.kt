/*
 * Request body that carries the customer id as a string, empty by default.
 */
package com.meldeno.loyalty.network.response

data class PointHistoryRequest(val customer_id :String = "")
