/*
 * Back-press callback that is enabled from creation and reads the State on each press, so the
 * latest handler runs.
 */
package com.meldeno.loyalty.ui.reusable

import androidx.activity.OnBackPressedCallback
import androidx.compose.runtime.State

class BackPressCallback internal constructor(
    private val currentOnBackPressed: State<() -> Unit>,
) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        currentOnBackPressed.value.invoke()
    }
}
