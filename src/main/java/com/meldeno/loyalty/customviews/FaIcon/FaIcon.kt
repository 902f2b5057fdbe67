/*
 * Draws an icon glyph as styled text in Compose. The icon type picks one of three bundled font
 * resources, and its code point becomes a one-character string. The requested dp size is converted
 * to sp with the user's font scale divided out, so the icon does not grow with system text-size
 * settings.
 */
package com.meldeno.loyalty.customviews.FaIcon

import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.meldeno.loyalty.R
import com.meldeno.loyalty.customviews.otptextview.FaIcon.FaIconType

@Composable
fun FaIcon(
    faIcon: FaIconType,
    modifier: Modifier = Modifier,
    size: Dp = 24.dp,
    tint: Color = Color.Unspecified
) {
    // Read from a composition local, so a font-scale change recomposes the icon with a new size.
    val scaleFactor = LocalConfiguration.current.fontScale
    val iconSize = scaleIndependentFontSize(size, scaleFactor)

    val iconColor = tint
    val fontFamily = getFontFamily(faIcon)
    val fontColor = TextStyle(
        color = iconColor,
        fontSize = iconSize,
        fontFamily = fontFamily
    )


    BasicText(
        text = codePointToString(faIcon.src),
        modifier = modifier,
        style = fontColor
    )
}

private fun getFontFamily(faIconType: FaIconType): FontFamily {
    // Each call creates a new FontFamily for the chosen font resource.
    val fontFamily = when (faIconType) {
        is FaIconType.BrandIcon -> FontFamily(Font(R.font.fa_brands_400))
        is FaIconType.SolidIcon -> FontFamily(Font(R.font.fa_solid_900))
        is FaIconType.RegularIcon -> FontFamily(Font(R.font.fa_regular_400))
    }
    return fontFamily
}

// Divides out the user's font scale so the icon keeps its size in dp.
private fun scaleIndependentFontSize(sizeInDp: Dp, scaleFactor: Float): TextUnit {
    val scaled = sizeInDp - 3.dp
    // Example: 24.dp becomes 21.dp, and at font scale 1.5 that gives 14 sp, which renders at about
    // 21 dp.
    val scalingFactorWithoutUserScaling = scaled / scaleFactor
    return scalingFactorWithoutUserScaling.value.sp
}

private fun codePointToString(codePoint: Int): String {
    // The value passes through a single UTF-16 char, so only code points up to 0xFFFF map
    // one-to-one.
    return codePoint.toChar().toString()
}
