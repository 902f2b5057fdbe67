/*
 * Content lambda for an AnimatedVisibility block that draws a search bar. The bar is a
 * primary-colored row 56 dp tall holding a full-width TextField with a gray search icon, a
 * localized placeholder hint drawn through AlphaTextView, and a white close icon.
 */
package com.meldeno.loyalty.ui.reusable

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import com.meldeno.loyalty.R
import com.meldeno.loyalty.ui.theme.primaryColor

/**
 * Holds only toggleVisible, which runs when the trailing close icon is clicked, so the caller
 * decides what closing does.
 */
internal class ExpandableCardContent(
    private val toggleVisible: () -> Unit,
) : @Composable (AnimatedVisibilityScope) -> Unit {
    @Composable
    override fun invoke(
        scope: AnimatedVisibilityScope,
    ) {
        // Modifier order matters here: background comes before padding and clip, so the primary
        // color fills the whole 56 dp row, while the clip applies to the 52 dp area left after 2
        // dp of vertical padding. RoundedCornerShape(4) takes an Int percent of the shorter side,
        // so the corners round by 4% of 52 dp, about 2 dp.
        Row(
            modifier = Modifier
                .background(primaryColor)
                .height(56.dp)
                .fillMaxWidth(1f)
                .padding(horizontal = 0.dp, vertical = 2.dp)
                .clip(RoundedCornerShape(4)),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) { TextField(
            value = "",
            onValueChange = {},
            modifier = Modifier
                .fillMaxWidth(1f)
                .padding(horizontal = 30.dp, vertical = 0.dp),
            placeholder = { ReusableComposables.AlphaTextView(text = stringResource(R.string.search_campaignsormerchants_desc), style = TextStyle(
                MaterialTheme.colors.onSurface
            ), modifier = Modifier) },
            leadingIcon = {
                Icon(Icons.Filled.Search, null, tint = Color.Gray)
            },
            trailingIcon = {
                Icon(Icons.Filled.Close, null, modifier = Modifier.clickable(onClick = toggleVisible), tint = Color.White)
            },
            colors = TextFieldDefaults.textFieldColors(focusedIndicatorColor = Color.Transparent, unfocusedIndicatorColor = Color.Transparent)
        )
    }
    }
}
