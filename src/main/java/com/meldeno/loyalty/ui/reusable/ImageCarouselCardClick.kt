package com.meldeno.loyalty.ui.reusable

/**
 * Click wrapper for the cards before the last, the same as ImageCarouselLastCardClick.
 */
internal class ImageCarouselCardClick(
    private val onImageClick: () -> Unit,
) : Function0<Unit> {
    override fun invoke() {
        // Runs onImageClick on every call, so repeated taps repeat the action.
        onImageClick()
    }
}
