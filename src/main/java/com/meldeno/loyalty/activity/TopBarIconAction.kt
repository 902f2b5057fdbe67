/*
 * Builds the click action for the top-bar navigation icon. Clicks are ignored while progress is
 * shown. Otherwise it launches a coroutine that opens the drawer or pops the back stack.
 */
package com.meldeno.loyalty.activity

import androidx.compose.material.ScaffoldState
import androidx.navigation.NavHostController
import com.meldeno.loyalty.R
import com.meldeno.loyalty.navigation.Screen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class TopBarIconAction(
    private val progressState: Boolean,
    private val scope: CoroutineScope,
    private val screenState: Screen,
    private val scaffoldState: ScaffoldState,
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        // progressState is fixed at construction, so this reflects the value when the action was
        // built.
        if (progressState) return

        scope.launch {
            // The hamburger icon opens the drawer; any other icon acts as "back".
            if (screenState.toolBarIcon == R.drawable.ic_ham_menu) {
                scaffoldState.drawerState.open()
            } else {
                navController.popBackStack()
            }
        }
    }
}
