/*
 * Composable content lambda that draws the given text with the modifier and style fixed at
 * construction, through a Material Text.
 */
package com.meldeno.loyalty.ui.reusable

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle

internal class AlphaTextViewContent(
    private val text: String,
    private val modifier: Modifier,
    private val style: TextStyle,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Text(text, modifier = modifier, style = style)
    }
}
