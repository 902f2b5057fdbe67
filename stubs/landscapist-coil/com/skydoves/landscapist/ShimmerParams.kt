// Stand-in for landscapist 1.x's ShimmerParams (com.skydoves.landscapist): only landscapist 2.x is served here,
// and its API differs. Holds the shimmer colours; the CoilImage stand-in paints baseColor while loading and does
// not animate. System properties: none.
package com.skydoves.landscapist

import androidx.compose.ui.graphics.Color

class ShimmerParams(
    val baseColor: Color,
    val highlightColor: Color,
    val durationMillis: Int,
    val dropOff: Float,
    val tilt: Float,
)
