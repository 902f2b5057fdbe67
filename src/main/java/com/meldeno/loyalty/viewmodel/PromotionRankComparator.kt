/*
 * Orders promotion items by ascending rank using compareValues; the banner and category sorts rely
 * on it.
 */
package com.meldeno.loyalty.viewmodel

import com.meldeno.loyalty.network.response.PromotionItem

import kotlin.comparisons.compareValues

class PromotionRankComparator<T: PromotionItem> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        return compareValues(a.rank, b.rank)
    }
}
