/*
 * Checks where the app opens. A new user lands on the login screen, a signed-in customer goes
 * straight home, and an offline start stays on the splash.
 */
package com.meldeno.loyalty

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import androidx.test.core.app.ApplicationProvider
import com.meldeno.loyalty.activity.MainActivity
import com.meldeno.loyalty.activity.SplashActivity
import com.meldeno.loyalty.activity.VivaNavHostActivity
import com.meldeno.loyalty.host.Device
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val device = Device()

    @After
    fun close() = device.close()

    @Test
    fun aNewUserLandsOnTheLoginScreen() {
        device.launch().sees("Please login to your account")
        assertTrue(device.top is MainActivity)
    }

    @Test
    fun aSignedInCustomerGoesStraightHomeNextTime() {
        // signUp registers Anna on the same Device, so the second launch depends on what that
        // sign-up left stored.
        device.signUp()
        device.launch().sees("Hello Anna")
        assertTrue(device.top is VivaNavHostActivity)
    }

    @Test
    fun offlineTheSplashOnlyOffersToExit() {
        val app = ApplicationProvider.getApplicationContext<Context>()
        // Robolectric's shadow now reports no active network for the app context.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        // Starts SplashActivity directly with a null second argument, rather than through
        // launch().
        device.start(Intent(app, SplashActivity::class.java), null)
        device.sees("Network Disconnected").sees("Please check your internet connection").sees("Exit")
        assertTrue(device.top is SplashActivity)
    }
}
