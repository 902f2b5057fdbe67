/*
 * Click action for the last carousel card that forwards directly to onImageClick.
 */
package com.meldeno.loyalty.ui.reusable

internal class ImageCarouselLastCardClick(
    private val onImageClick: () -> Unit,
) : Function0<Unit> {
    override fun invoke() {
        onImageClick()
    }
}
