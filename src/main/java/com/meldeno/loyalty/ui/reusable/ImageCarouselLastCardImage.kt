/*
 * Composable image for the last carousel card, loaded through the shared Coil image composable
 * with the landscape placeholder and cardModifier. Unlike ImageCarouselCardImage, a null image is
 * passed on as an empty string.
 */
package com.meldeno.loyalty.ui.reusable

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.meldeno.loyalty.R
import com.meldeno.loyalty.network.response.PromotionItem

/**
 * Carousel image content: the item's image URL.
 */
internal class ImageCarouselLastCardImage(
    private val item: PromotionItem,
    private val cardModifier: Modifier,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ReusableComposables.CoilImageComposable(
            url = item.image.orEmpty(),
            placeholder = R.drawable.ic_placeholder_landscape275,
            modifier = cardModifier
        )
    }
}
