/*
 * Holds a region's name with its phone, WhatsApp and email support contacts, all non-null Strings;
 * the class is Java Serializable so it can be serialized whole.
 */
package com.meldeno.loyalty.network.response

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class RegionSupportInfo(
    @SerializedName("name") val name: String,
    @SerializedName("support_phone") val supportPhone: String,
    @SerializedName("support_whatsapp") val supportWhatsapp: String,
    @SerializedName("support_email") val supportEmail: String
) : Serializable
