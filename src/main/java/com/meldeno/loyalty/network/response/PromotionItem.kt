/*
 * Holds one promotion that Gson decodes from JSON, with each property bound to its key by
 * @SerializedName and a nested PromotionCategory.
 */
package com.meldeno.loyalty.network.response

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor and absent keys keep
 * these defaults, while an explicit JSON null still gives null.
 */
data class PromotionItem(
    @SerializedName("description")
    val description: String? = "",
    @SerializedName("end_date")
    val end_date: String? = "",
    @SerializedName("id")
    val id: String? = "",
    @SerializedName("image")
    val image: String? = "",
    @SerializedName("is_active")
    val is_active: Boolean? = false,
    @SerializedName("start_date")
    val start_date: String? = "",
    @SerializedName("title")
    val title: String? = "",
    @SerializedName("rank")
    val rank: Int? = null,
    @SerializedName("promotion_category_title")
    val promotion_category_title: String? = "",
    @SerializedName("promotion_category")
    val promotion_category: PromotionCategory? = null
)
