/*
 * Pairs a promotion item with a card modifier, and when invoked inside composition shows the
 * item's image through the common Coil image composable.
 */
package com.meldeno.loyalty.ui.reusable

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.meldeno.loyalty.network.response.PromotionItem

internal class OffersImageCarouselMiddleCardImage(
    private val item: PromotionItem,
    private val cardModifier: Modifier
) {
    @Composable
    operator fun invoke() {
        ReusableComposables.CoilImageComposable(modifier = cardModifier, url = item.image)
    }
}
