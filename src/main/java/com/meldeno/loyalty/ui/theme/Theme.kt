/*
 * Chooses one of two Material color palettes from the darkTheme flag and wraps the given content
 * in a MaterialTheme that also applies the shared typography and shapes.
 */
package com.meldeno.loyalty.ui.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable

private val DarkColorPalette = darkColors(
    primary = purple200,
    primaryVariant = purple700,
    secondary = teal200,
    surface = white
)

private val LightColorPalette = lightColors(
    primary = primaryColor,
    primaryVariant = primaryVariantColor,
    secondary = secondayColor,
    surface = white
)

@Composable
fun MeldeNoTheme(darkTheme: Boolean = false, content: @Composable() () -> Unit) {
    // darkTheme defaults to false, so callers that pass nothing get the light palette.
    val colors = if (darkTheme) {
        DarkColorPalette
    } else {
        LightColorPalette
    }

    MaterialTheme(
        colors = colors,
        typography = typography,
        shapes = shapes,
        content = content
    )
}
