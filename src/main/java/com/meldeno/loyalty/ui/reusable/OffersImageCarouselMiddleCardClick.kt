/*
 * Adapts a click lambda into a function object that calls it directly.
 */
package com.meldeno.loyalty.ui.reusable

internal class OffersImageCarouselMiddleCardClick(
    private val onImageClick: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onImageClick()
    }
}
