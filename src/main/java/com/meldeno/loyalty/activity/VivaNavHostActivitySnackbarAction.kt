/*
 * A snackbar action callback that calls navigateToDownload with an empty string, but only when the
 * shown message is the promotions download text.
 */
package com.meldeno.loyalty.activity

import androidx.compose.runtime.State
import com.meldeno.loyalty.util.Constants

class VivaNavHostActivitySnackbarAction(
    private val activity: VivaNavHostActivity,
    private val snackbarState: State<String?>,
) : () -> Unit {
    
    override fun invoke() {
        if (snackbarState.value == Constants.PROMOTIONS_DOWNLOAD) {
            activity.navigateToDownload("")
        }
    }
}
