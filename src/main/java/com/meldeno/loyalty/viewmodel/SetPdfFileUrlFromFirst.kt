/*
 * Stores the first download URL item of a successful result as the view model's PDF URL; a failure
 * keeps the old value.
 */
package com.meldeno.loyalty.viewmodel

import com.meldeno.loyalty.model.Resource
import com.meldeno.loyalty.model.Status
import com.meldeno.loyalty.network.response.DownloadUrlResponseItem

import java.io.Serializable

suspend fun VivaBaseViewModel.setPdfFileUrlFromFirst(
    unit: Unit,
    result: Resource<out Serializable>
) {
    if (result.status == Status.SUCCESS) {
        // An empty list sets the URL to null.
        pdfFileUrl = (result.data as ArrayList<DownloadUrlResponseItem>).firstOrNull()
    }
}
