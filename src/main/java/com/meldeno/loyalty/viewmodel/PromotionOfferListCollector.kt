package com.meldeno.loyalty.viewmodel

import com.meldeno.loyalty.model.Resource
import com.meldeno.loyalty.model.Status
import com.meldeno.loyalty.network.response.PromotionItem

import kotlinx.coroutines.flow.FlowCollector

/**
 * Turns a promotion result into offers grouped by category rank, each group sorted by
 * PromotionRankComparator.
 */
class PromotionOfferListCollector(private val viewModel: VivaBaseViewModel) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Any emitted value that is not a Resource throws here.
        val promotionOfferList = value as Resource<*>
        viewModel.isProgressVisible.value = false
        if (promotionOfferList.status == Status.SUCCESS) {
            @Suppress("UNCHECKED_CAST")
            val promotionOfferDataList = promotionOfferList.data as ArrayList<PromotionItem>
            // Sorting is skipped for lists of zero or one item, where the order cannot change.
            if (promotionOfferDataList.size > 1)
                promotionOfferDataList.sortWith(PromotionRankComparator())
            // Group offers by category rank, then order the groups by rank
            val promotionMapList =
                promotionOfferDataList.groupBy { it.promotion_category?.rank }.toSortedMap(
                    nullsFirst(IntComparator())
                )
            // groupBy keeps the sorted order within each group, so the map holds ranked groups of
            // sorted offers.
            viewModel.promotionOfferList.value = promotionMapList
        } else
            viewModel.showSnackbar.value = promotionOfferList.message
    }
}
