package com.meldeno.loyalty.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.meldeno.loyalty.network.response.Location

// Opens the maps app at the store, labelled with its address
fun goToGoogleMapsApp(context: Context, location: Location, destination: String) {
    val uri = Uri.parse("geo:${location.lat},${location.lng}?q=${location.lat},${location.lng}(${Uri.encode(destination)})")
    context.startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}
