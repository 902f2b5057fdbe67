package com.meldeno.loyalty.activity

import androidx.compose.runtime.Composable
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DelayedSnackbarClear(
    private val activity: VivaNavHostActivity,
) {

    @Composable
    operator fun invoke() {
        // Runs in the activity's lifecycle scope, so it is cancelled if the activity is destroyed
        // before three seconds pass.
        activity.lifecycleScope.launch {
            delay(3000)
            activity.vivaBaseViewModel.showSnackbar.value = ""
        }
    }
}
