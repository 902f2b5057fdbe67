/*
 * Orders integers ascending through the standard compareValues helper.
 */
package com.meldeno.loyalty.viewmodel

import kotlin.comparisons.compareValues

class IntComparator : Comparator<Int> {
    override fun compare(a: Int, b: Int): Int {
        return compareValues(a, b)
    }
}
