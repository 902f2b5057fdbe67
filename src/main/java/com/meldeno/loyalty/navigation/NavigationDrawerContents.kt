/*
 * Supplies ready-made composable lambdas for a navigation drawer. The balance label is a RowScope
 * extension and the thin divider is a LazyItemScope extension, so callers can pass them straight
 * to a Row or a lazy-list item slot.
 */
package com.meldeno.loyalty.navigation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import com.meldeno.loyalty.R

object NavigationDrawerContents {

    internal val myBalanceContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.my_balance),
            fontFamily = FontFamily(
                Font(R.font.rene_bieder_milliard_semibold)
            ),
        )
    }

    /**
     * A 0.3 dp thickness keeps the line hairline-thin between list rows.
     */
    internal val itemDivider: @Composable LazyItemScope.() -> Unit = {
        Divider(thickness = 0.3.dp)
    }
}
