package com.meldeno.loyalty.ui.reusable

/**
 * Click wrapper with the same behaviour as the other carousel click wrapper.
 */
internal class ReusableComposables_ImageCarouselComposable_2_1_1_3_1(
    private val onImageClick: () -> Unit,
) : Function0<Unit> {
    override fun invoke() {
        onImageClick()
    }
}
