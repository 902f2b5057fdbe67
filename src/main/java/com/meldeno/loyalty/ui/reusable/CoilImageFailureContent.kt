/*
 * Failure slot for a Coil image load that draws the placeholder drawable resource in place of the
 * image. The placeholder is fitted with contentScale and has no content description, so it is
 * treated as decorative.
 */
package com.meldeno.loyalty.ui.reusable

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import com.skydoves.landscapist.coil.CoilImageState

internal class CoilImageFailureContent(
    private val modifier: Modifier,
    private val scaleX: Float,
    private val scaleY: Float,
    private val placeholder: Int,
    private val contentScale: ContentScale,
) : @Composable (CoilImageState.Failure) -> Unit {
    @Composable
    override fun invoke(
        failure: CoilImageState.Failure,
    ) {
        Image(
            painter = painterResource(id = placeholder),
            contentDescription = null,
            modifier =  modifier.scale(scaleX, scaleY),
            contentScale = contentScale,
        )
    }
}
