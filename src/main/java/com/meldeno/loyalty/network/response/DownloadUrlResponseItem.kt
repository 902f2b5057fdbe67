/*
 * Describes one downloadable file by id, title and file; none of the three fields is nullable.
 */
package com.meldeno.loyalty.network.response

import com.google.gson.annotations.SerializedName

data class DownloadUrlResponseItem(
        @SerializedName("file")
        val file: String,
        @SerializedName("id")
        val id: Int,
        @SerializedName("title")
        val title: String
)
