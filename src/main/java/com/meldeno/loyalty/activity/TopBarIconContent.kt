/*
 * Draws the screen's toolbar icon as a vector Icon with no content description. It emits nothing
 * when toolBarIcon is null.
 */
package com.meldeno.loyalty.activity

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import com.meldeno.loyalty.navigation.Screen

internal class TopBarIconContent(
    private val screenState: Screen
) {
    @Composable
    operator fun invoke() {
        screenState.toolBarIcon?.let {
            Icon(ImageVector.vectorResource(id = it), null)
        }
    }
}
