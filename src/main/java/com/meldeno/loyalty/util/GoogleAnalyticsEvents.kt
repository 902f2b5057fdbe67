package com.meldeno.loyalty.util

import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.logEvent
import com.meldeno.loyalty.VivaApplication

object GoogleAnalyticsEvents {


    /**
     * Logs eventName with the bundle as given.
     */
    fun pushEvent(
        eventName: String,
        bundle: Bundle
    ) {
        VivaApplication.firebaseAnalytics.logEvent(eventName, bundle)
    }


    // Only the screen name is sent; screenClass is accepted but not logged
    fun pushEvent(screenName: String, screenClass: String = "") {
        VivaApplication.firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW) {
            param(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
        }
    }
}
