/*
 * Application class that Hilt builds its app component from. On process start it keeps itself in a
 * static holder, initializes Firebase and the Facebook SDK, turns on analytics collection and
 * plants a debug Timber tree.
 */
package com.meldeno.loyalty

import com.facebook.FacebookSdk
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import dagger.hilt.android.HiltAndroidApp
import timber.log.Timber

@HiltAndroidApp
class VivaApplication : Hilt_VivaApplication() {

    companion object {

        lateinit var instance: VivaApplication
        lateinit var firebaseAnalytics: FirebaseAnalytics

        @get:Synchronized
        val appContext: VivaApplication
            get() = instance
    }

    override fun onCreate() {
        super.onCreate()

        // This must run before anything reads instance or appContext, because reading an unset
        // lateinit throws.
        instance = this

        FirebaseApp.initializeApp(this)

        FacebookSdk.sdkInitialize(applicationContext)
        FacebookSdk.setIsDebugEnabled(true);

        //Setup for FireBase Analytics
        firebaseAnalytics = Firebase.analytics
        firebaseAnalytics.setAnalyticsCollectionEnabled(true)

        Timber.plant(Timber.DebugTree())
    }
}
