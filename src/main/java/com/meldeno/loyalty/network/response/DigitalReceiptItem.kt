/*
 * Holds one digital receipt as parsed from JSON by Gson, with its store, line items and totals.
 */
package com.meldeno.loyalty.network.response

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor; money totals
 * are strings and must be parsed before any arithmetic, while total_quantity is an Int defaulting
 * to 0.
 */
data class DigitalReceiptItem(

        @SerializedName("bill_date")
        val bill_date: String? = "",
        @SerializedName("customer_id")
        val customer_id: String? = "",
        @SerializedName("id")
        val id: String? = "",
        @SerializedName("items")
        val items: List<Item>? = null,
        @SerializedName("tax_invoice_no")
        val tax_invoice_no: String? = "",
        @SerializedName("till_no")
        val till_no: String? = "",
        @SerializedName("store")
        val store: Store? = null,
        @SerializedName("total_VAT_amount")
        val total_VAT_amount: String? = "",
        @SerializedName("loyalty_discount")
        val loyalty_discount: String? = "",
        @SerializedName("total_amount")
        val total_amount: String? = "",
        @SerializedName("total_amount_excluding_tax")
        val total_amount_excluding_tax: String? = "",
        @SerializedName("total_quantity")
        val total_quantity: Int? = 0
)
