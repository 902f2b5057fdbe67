/*
 * Wraps hiding the download bottom sheet in a callable object.
 */
package com.meldeno.loyalty.activity

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState

@OptIn(ExperimentalMaterialApi::class)
internal class HideDownloadSheet(
  private val downloadSheetState: ModalBottomSheetState,
) {
  /**
   * Suspends until the sheet finishes hiding, so it must run inside a coroutine.
   */
  suspend operator fun invoke(): Unit {
    downloadSheetState.hide()
  }
}
