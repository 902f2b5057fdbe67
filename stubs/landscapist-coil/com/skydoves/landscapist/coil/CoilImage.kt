// Stand-in for landscapist-coil 1.x's CoilImage (com.skydoves.landscapist.coil): only landscapist 2.x is served
// here, and its API differs. Hands the work to coil-compose's SubcomposeAsyncImage: a plain box in
// shimmerParams.baseColor while loading, the image on success, the failure slot on error (a null model is an
// error). System properties: none.
package com.skydoves.landscapist.coil

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import coil.compose.SubcomposeAsyncImage
import com.skydoves.landscapist.ShimmerParams

sealed class CoilImageState {
    class Failure : CoilImageState()
}

@Composable
fun CoilImage(
    imageModel: Any?,
    modifier: Modifier = Modifier,
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Crop,
    shimmerParams: ShimmerParams,
    failure: @Composable ((CoilImageState.Failure) -> Unit)? = null,
) {
    SubcomposeAsyncImage(
        model = imageModel,
        contentDescription = null,
        modifier = modifier,
        loading = { Box(Modifier.matchParentSize().background(shimmerParams.baseColor)) },
        error = { failure?.invoke(CoilImageState.Failure()) },
        alignment = alignment,
        contentScale = contentScale,
    )
}
