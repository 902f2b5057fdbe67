/*
 * Represents one line of a digital receipt.
 */
package com.meldeno.loyalty.network.response

import com.google.gson.annotations.SerializedName

/**
 * price and unit_price are required non-null Doubles with no default, while quantity is a nullable
 * string.
 */
data class Item(
        @SerializedName("item_name")
        val item_name: String? = "",
        @SerializedName("price")
        val price: Double,
        @SerializedName("quantity")
        val quantity: String? = "",
        @SerializedName("unit_price")
        val unit_price: Double
)
