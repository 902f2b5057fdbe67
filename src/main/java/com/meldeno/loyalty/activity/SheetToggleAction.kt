/*
 * Toggles the bottom sheet by launching a coroutine for each call, because show and hide suspend.
 */
package com.meldeno.loyalty.activity

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SheetToggleAction(private val coroutineScope: CoroutineScope,
                        private val sheetState: ModalBottomSheetState) : () -> Unit {

    override fun invoke() {
        coroutineScope.launch {
            // Visibility is checked when the coroutine runs, not when invoke is called.
            if (sheetState.isVisible) {
                sheetState.hide()
            } else {
                sheetState.show()
            }
        }
    }

}
