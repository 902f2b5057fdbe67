/*
 * DisposableEffect body that adds the back callback to the dispatcher when the effect enters
 * composition. It returns a BackPressHandlerDisposal that removes that same callback on dispose,
 * so each registration is paired with one removal.
 */
package com.meldeno.loyalty.ui.reusable

import androidx.activity.OnBackPressedDispatcher
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope

internal class BackPressHandlerEffect(
    private val backDispatcher: OnBackPressedDispatcher,
    private val backCallback: BackPressCallback,
) : Function1<DisposableEffectScope, DisposableEffectResult> {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        backDispatcher.addCallback(backCallback)

        return BackPressHandlerDisposal(backCallback)
    }
}
