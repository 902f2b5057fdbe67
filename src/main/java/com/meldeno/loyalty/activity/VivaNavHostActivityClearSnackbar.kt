/*
 * Waits three seconds, then clears the shared snackbar text to empty.
 */
package com.meldeno.loyalty.activity

import kotlinx.coroutines.delay

suspend fun VivaNavHostActivity.clearSnackbarAfterDelay() {
    delay(3000)
    vivaBaseViewModel.showSnackbar.value = ""
}
