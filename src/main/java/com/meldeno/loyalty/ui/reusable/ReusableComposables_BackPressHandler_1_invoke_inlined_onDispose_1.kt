package com.meldeno.loyalty.ui.reusable

import androidx.compose.runtime.DisposableEffectResult

/**
 * Returned from the back-press effect so the callback is detached when the effect leaves
 * composition or restarts.
 */
class ReusableComposables_BackPressHandler_1_invoke_inlined_onDispose_1(
    private val backCallback: ReusableComposables_BackPressHandler_backCallback_1_1,
) : DisposableEffectResult {
    override fun dispose() {
        // Removing the callback stops it from catching back presses after its screen is gone.
        backCallback.remove()
    }
}
