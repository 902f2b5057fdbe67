/*
 * Composable carousel card content that loads the promotion item's image URL through the shared
 * Coil image composable, passing the landscape placeholder drawable and cardModifier.
 */
package com.meldeno.loyalty.ui.reusable

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.meldeno.loyalty.R
import com.meldeno.loyalty.network.response.PromotionItem

internal class ImageCarouselCardImage(
    private val item: PromotionItem,
    private val cardModifier: Modifier,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ReusableComposables.CoilImageComposable(
            url = item.image,
            placeholder = R.drawable.ic_placeholder_landscape275,
            modifier = cardModifier
        )
    }
}
