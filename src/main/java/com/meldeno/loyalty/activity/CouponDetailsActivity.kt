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
 * Top bar title for coupon details, using the same 20 sp size and medium font as the all-stores
 * title.
 */
internal val couponDetailsTitle: @Composable () -> Unit = {
    Text(
        text = stringResource(id = R.string.coupon_details),
        fontSize = 20.sp,
        fontFamily = FontFamily(Font(R.font.rene_bieder_milliard_medium))
    )
}

/**
 * Back arrow with no content description, so accessibility services ignore it and take the label
 * from the enclosing clickable.
 */
internal val couponDetailsNavigationIcon: @Composable () -> Unit = {
    Icon(Icons.Default.ArrowBack, contentDescription = null)
}
