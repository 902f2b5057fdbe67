/*
 * Passes the current screen's route to iconClick on a top-bar item click, unless progress blocks
 * input.
 */
package com.meldeno.loyalty.activity

import com.meldeno.loyalty.navigation.Screen

internal class TopBarItemClick(
    private val progressState: Boolean,
    private val iconClick: (String) -> Unit,
    private val screenState: Screen
) : () -> Unit {
    override fun invoke() {
        if (!progressState) {
            iconClick(screenState.route)
        }
    }
}
