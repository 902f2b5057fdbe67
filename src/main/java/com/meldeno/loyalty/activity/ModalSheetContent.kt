/*
 * Builds the download sheet's dialog body, wiring its close action to hide the sheet
 * asynchronously and its positive action to open the downloaded file. The title comes from the
 * snackbar state when the dialog is composed, while the button checks that state again when
 * clicked.
 */
package com.meldeno.loyalty.activity

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import com.meldeno.loyalty.ui.reusable.BottomSheetDialogComposable
import com.meldeno.loyalty.util.Constants
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ModalSheetContent(
    private val coroutineScope: CoroutineScope,
    private val downloadSheetState: ModalBottomSheetState,
    private val activity: VivaNavHostActivity,
    private val snackbarState: State<String>,
    private val downloadedUri: State<String>,
) {
    /**
     * Declared on ColumnScope, so it can only be called from a column's content lambda.
     */
    @Composable
    operator fun ColumnScope.invoke() {
        BottomSheetDialogComposable(
            closeBottomSheet = {
                coroutineScope.launch {
                    // Hiding the sheet suspends, so it runs in the supplied scope instead of the
                    // click handler.
                    HideDownloadSheet(downloadSheetState)()
                }
            },
            positiveButton = {
                if (snackbarState.value == Constants.PROMOTIONS_DOWNLOAD) {
                    // The URI is read when the button is clicked, so it is the latest value of
                    // downloadedUri rather than the one seen at composition.
                    activity.navigateToDownload(downloadedUri.value)
                }
            },
            title = snackbarState.value,
            description = "View File",
            descriptionColor = Color.Blue
        )
    }
}
