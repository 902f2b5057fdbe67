package com.meldeno.loyalty.ui.reusable

import androidx.activity.OnBackPressedDispatcher
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope

/**
 * Effect body that registers the back callback and hands back the handle that undoes the
 * registration.
 */
internal class ReusableComposables_BackPressHandler_1(
    private val backDispatcher: OnBackPressedDispatcher,
    private val backCallback: ReusableComposables_BackPressHandler_backCallback_1_1,
) : Function1<DisposableEffectScope, DisposableEffectResult> {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        // Callbacks added later take precedence with the dispatcher, so this one runs before
        // callbacks registered earlier.
        backDispatcher.addCallback(backCallback)

        // Without this disposal result, the callback would stay registered after the composable is
        // removed.
        return ReusableComposables_BackPressHandler_1_invoke_inlined_onDispose_1(backCallback)
    }
}
