/*
 * Suspends while the view model fetches a receipt's detail, passing an empty string when id is
 * null.
 */
package com.meldeno.loyalty.ui.digitalreceipt

import com.meldeno.loyalty.viewmodel.CouponReceiptViewModel

internal suspend fun fetchDigitalReceiptDetail(
    model: CouponReceiptViewModel,
    id: String?,
) {
    model.fetchDigitalReceiptDetailServer(
        id = id?:""
    )
}
