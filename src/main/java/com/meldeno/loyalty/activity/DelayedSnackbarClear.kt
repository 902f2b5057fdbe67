package com.meldeno.loyalty.activity

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import kotlinx.coroutines.delay

class DelayedSnackbarClear(
    private val activity: VivaNavHostActivity,
) {

    @Composable
    operator fun invoke() {
        // Starts once when the sheet enters composition and is cancelled when it leaves.
        LaunchedEffect(Unit) {
            delay(3000)
            activity.vivaBaseViewModel.showSnackbar.value = ""
        }
    }
}
