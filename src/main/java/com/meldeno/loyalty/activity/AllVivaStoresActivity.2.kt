package com.meldeno.loyalty.activity

import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import com.meldeno.loyalty.R

/**
 * Top bar title for the all-stores screen, at 20 sp in the medium font face; the coupon details
 * title uses the same size and font, so change both together to keep the bars matching.
 */
internal val allVivaStoresTitle: @Composable () -> Unit = {
    Text(
        text = stringResource(id = R.string.title_activity_all_viva_stores),
        fontSize = 20.sp,
        fontFamily = FontFamily(Font(R.font.rene_bieder_milliard_medium))
    )
}

/**
 * Back arrow with a null content description, so screen readers skip the icon and rely on the
 * surrounding button for its label.
 */
internal val allVivaStoresNavigationIcon: @Composable () -> Unit = {
    Icon(Icons.Default.ArrowBack, contentDescription = null)
}
