/*
 * Renders the bottom navigation items inside a RowScope. An item is marked selected when any
 * destination in the current destination's hierarchy has that screen's route. Clicking an item
 * navigates through customNavigation unless progress is shown. Icons and labels come from each
 * screen's resources, with secondayColor for the selected item and white otherwise.
 */
package com.meldeno.loyalty.activity

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavHostController
import com.meldeno.loyalty.R
import com.meldeno.loyalty.navigation.listComposable
import com.meldeno.loyalty.ui.theme.secondayColor
import com.meldeno.loyalty.navigation.Screen
import com.meldeno.loyalty.util.customNavigation

internal class VivaBottomNavContent(
    private val currentDestination: NavDestination?,
    private val progressState: Boolean,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        // Only the first four screens are shown in the bottom bar.
        listComposable.take(4).forEach { screen ->
            val selected = currentDestination?.hierarchy?.any { it.route == screen.route } == true
            rowScope.BottomNavigationItem(
                selected = selected,
                onClick = {
                    if (!progressState) customNavigation(navController, screen, false, true)
                },
                icon = {
                    Icon(
                        ImageVector.vectorResource(screen.bottomBarIcon),
                        null,
                        modifier = Modifier.padding(5.dp)
                    )
                },
                label = {
                    Text(
                        stringResource(screen.resourceId),
                        fontFamily = FontFamily(Font(R.font.rene_bieder_milliard_book)),
                    )
                },
                selectedContentColor = secondayColor,
                unselectedContentColor = Color.White
            )
        }
    }
}
