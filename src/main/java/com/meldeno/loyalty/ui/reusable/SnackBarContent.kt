/*
 * Composes a button labelled with ctaText that runs the stored callback when clicked.
 */
package com.meldeno.loyalty.ui.reusable

import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

internal class SnackBarContent(
    private val ctaText: String,
    private val onClickInvoke: () -> Unit
) {
    @Composable
    operator fun invoke() {
        // An empty ctaText emits nothing, so no button appears at all.
        if (ctaText.length > 0) {
            Button(
                onClick = onClickInvoke
            ) { Text(text = ctaText) }
        }
    }
}
