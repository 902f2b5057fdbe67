/*
 * Composes the stored message as one plain Text element, with default styling and nothing else.
 */
package com.meldeno.loyalty.ui.reusable

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

internal class SnackBarMessageContent(
    private val message: String
) {
    @Composable
    operator fun invoke() {
        Text(text = message)
    }
}
