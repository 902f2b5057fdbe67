// Stand-in for landscapist 1.x's ShimmerParams (com.skydoves.landscapist): only landscapist 2.x is served here,
// and its API differs. Keeps baseColor, which the CoilImage stand-in paints while loading; it does not animate.
// System properties: none.
package com.skydoves.landscapist

import androidx.compose.ui.graphics.Color

class ShimmerParams(
    val baseColor: Color,
    highlightColor: Color,
    durationMillis: Int,
    dropOff: Float,
    tilt: Float,
)
