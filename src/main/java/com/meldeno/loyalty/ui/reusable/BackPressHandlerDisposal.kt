/*
 * Effect cleanup that removes the back callback from its dispatcher when the effect leaves
 * composition.
 */
package com.meldeno.loyalty.ui.reusable

import androidx.compose.runtime.DisposableEffectResult

class BackPressHandlerDisposal(
    private val backCallback: BackPressCallback,
) : DisposableEffectResult {
    override fun dispose() {
        backCallback.remove()
    }
}
