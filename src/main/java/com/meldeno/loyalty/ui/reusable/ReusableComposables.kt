package com.meldeno.loyalty.ui.reusable

import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.meldeno.loyalty.ui.theme.BackGround

/**
 * composables which can be reused in multiple screens
 */

/**
 * Placeholder text for search fields
 */
internal val SearchPlaceholder: @Composable () -> Unit = {
    Text(text = "Search", color = BackGround)
}

/**
 * White search icon for search fields
 */
internal val SearchIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Default.Search,
        contentDescription = null,
        tint = Color.White
    )
}
