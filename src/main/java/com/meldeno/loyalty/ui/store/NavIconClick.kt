package com.meldeno.loyalty.ui.store

import android.content.Context
import com.meldeno.loyalty.network.response.StoreInfo
import com.meldeno.loyalty.util.goToGoogleMapsApp
import timber.log.Timber

// Directions to the store in the maps app, as the store list's direction icon gives them
fun navIconClick(storeInfo: StoreInfo, context: Context) {
    val loc = storeInfo.location
    // Both coordinates must be set. A location missing either one is only logged and opens
    // nothing.
    if (loc?.lat != null && loc.lng != null) {
        goToGoogleMapsApp(context, loc, "${storeInfo.store_address}, ${storeInfo.emirates}")
    } else {
        Timber.e("Invalid location info")
    }
}
