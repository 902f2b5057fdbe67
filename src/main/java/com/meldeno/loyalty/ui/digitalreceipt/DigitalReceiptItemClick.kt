/*
 * A no-argument click handler that forwards the receipt item's id to onClick and does nothing when
 * that id is null.
 */
package com.meldeno.loyalty.ui.digitalreceipt

import com.meldeno.loyalty.network.response.DigitalReceiptItem

internal class DigitalReceiptItemClick(
    private val digitalReceiptItem: DigitalReceiptItem,
    private val onClick: (String) -> Unit,
) : () -> Unit {

    override fun invoke() {
        digitalReceiptItem.id?.let {
            onClick(it)
        }
    }
}
