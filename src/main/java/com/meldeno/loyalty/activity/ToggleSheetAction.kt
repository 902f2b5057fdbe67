/*
 * Switches the modal bottom sheet between shown and hidden based on its current visibility; it
 * must run in a coroutine.
 */
package com.meldeno.loyalty.activity

import androidx.compose.material.ModalBottomSheetState

internal class ToggleSheetAction(
    private val sheetState: ModalBottomSheetState
) {
    suspend operator fun invoke() {
        if (sheetState.isVisible) {
            sheetState.hide()
        } else {
            sheetState.show()
        }
    }
}
