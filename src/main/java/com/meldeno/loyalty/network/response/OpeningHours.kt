/*
 * Three nullable opening-hours strings, each defaulting to empty; Serializable, so it can be
 * passed whole.
 */
package com.meldeno.loyalty.network.response

import java.io.Serializable

data class OpeningHours(val thursDayAndFriday: String? = "", val closedForPrayer: String? = "", val saturdayToWednesday: String? = "") : Serializable
