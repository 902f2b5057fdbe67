/*
 * Back-dispatcher factory that throws IllegalStateException when invoked, so code reaching it
 * fails at once.
 */
package com.meldeno.loyalty.ui.reusable

import androidx.activity.OnBackPressedDispatcher

internal object MissingBackDispatcher : Function0<OnBackPressedDispatcher> {
    override fun invoke(): OnBackPressedDispatcher {
        error("No Back Dispatcher provided")
    }
}
