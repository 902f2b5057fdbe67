/*
 * Lets a top-level array of coupon details be handled as one typed list; each override only
 * forwards to ArrayList.
 */
package com.meldeno.loyalty.network.response

/**
 * Subclassing fixes the element type to CouponDetailItem, so the class itself carries it.
 */
class CouponDetailResponse : ArrayList<CouponDetailItem>(){
    override fun contains(element: CouponDetailItem): Boolean {
        return super.contains(element)
    }

    override fun indexOf(element: CouponDetailItem): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: CouponDetailItem): Int {
        return super.lastIndexOf(element)
    }

    override fun remove(element: CouponDetailItem): Boolean {
        return super.remove(element)
    }

    override fun removeAt(index: Int): CouponDetailItem {
        return super.removeAt(index)
    }
}
