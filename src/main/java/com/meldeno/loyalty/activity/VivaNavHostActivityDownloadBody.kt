/*
 * Saves a downloaded response body as a PDF named from the given view model's trimmed title, and
 * reports the outcome through the shared snackbar. Only when saving yields a URI are the URI and
 * file name stored. A notification is raised only for the promotions download message.
 */
package com.meldeno.loyalty.activity

import com.meldeno.loyalty.util.Constants
import com.meldeno.loyalty.util.generateNotification
import com.meldeno.loyalty.util.getPdfTitle
import com.meldeno.loyalty.util.saveFileToPdf
import com.meldeno.loyalty.viewmodel.VivaBaseViewModel
import okhttp3.ResponseBody

fun VivaNavHostActivity.saveDownloadedBody(
    body: ResponseBody?, viewModel: VivaBaseViewModel
) {
    // Progress is hidden first, so it clears even when the body or context is null and nothing is
    // saved.
    vivaBaseViewModel.isProgressVisible.value = false

    if (body != null) {
        val applicationContext = this.getActivity()?.applicationContext

        if (applicationContext != null) {
            saveFileToPdf(
                applicationContext,
                body,
                viewModel.fetchPdfTitle().trim()
            ) { msg: String, uri: String? ->
                vivaBaseViewModel.showSnackbar.value = msg
                if (uri != null) {
                    vivaBaseViewModel.downloadedFileUri.value = uri

                    vivaBaseViewModel.fileName.value = getPdfTitle().trim()
                    if (msg == Constants.PROMOTIONS_DOWNLOAD) {
                        generateNotification(this.applicationContext)
                    }
                }
            }
        }
    }
}
