/*
 * On success, sorts promotion categories by ascending rank and publishes them to the category
 * list; a failure publishes nothing.
 */
package com.meldeno.loyalty.viewmodel

import com.meldeno.loyalty.model.Resource
import com.meldeno.loyalty.model.Status
import com.meldeno.loyalty.network.response.PromotionItem

import java.io.Serializable

suspend fun VivaBaseViewModel.sortAndShowPromotionCategories(
    unit: Unit,
    response: Resource<out Serializable>
) {
    if (response.status == Status.SUCCESS) {
        val comparator = PromotionRankComparator<PromotionItem>()
        val list = response.data as ArrayList<PromotionItem>
        // Lists of zero or one item are already in order, so sorting is skipped.
        if (list.size > 1) {
            // Sorts in place, so the list held by the response is reordered too.
            list.sortWith(comparator)
        }
        promotionCategoryList.value = list
    }
}
