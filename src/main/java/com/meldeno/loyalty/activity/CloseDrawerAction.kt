/*
 * Closes the scaffold's drawer; it suspends, so call it from a coroutine.
 */
package com.meldeno.loyalty.activity

import androidx.compose.material.ScaffoldState

internal class CloseDrawerAction(
    private val scaffoldState: ScaffoldState
) {
    suspend operator fun invoke() {
        scaffoldState.drawerState.close()
    }

}
