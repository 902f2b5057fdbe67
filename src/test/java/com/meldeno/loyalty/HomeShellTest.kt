/*
 * Drives the whole app through Device from sign-up onward, moving across the bottom bar and the
 * drawer opened by the top bar's left icon. The tests check screen texts, the intents handed to
 * other apps, and the server's own records of feedback and account state. Each test builds its own
 * Device and closes it afterwards.
 */
package com.meldeno.loyalty

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.meldeno.loyalty.activity.MainActivity
import com.meldeno.loyalty.activity.VivaNavHostActivity
import com.meldeno.loyalty.host.Device
import java.net.HttpURLConnection
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeShellTest {
    private val device = Device()

    @After
    fun close() = device.close()

    @Test
    fun homeShowsBalanceAndCouponsAndTheBarsAndDrawerReachTheScreens() {
        device.signUp().sees("762 Points").sees("AED 10 off your next shop")
        device.click("Offers").sees("Promotions").click("Profile").sees("Personal Details").click("Home").sees("Hello Anna")
        device.navIcon().sees("anna@example.com").click("Terms and Conditions").sees("Points are earned on eligible purchases")
    }

    @Test
    fun contactUsCallsMessagesAndSendsFeedbackThenGoesBackHome() {
        // The message holds '#', '&' and '%' on purpose: the WhatsApp link carries it as a query
        // parameter, and it only decodes back intact if the app encoded it.
        device.signUp().navIcon().click("Contact Us").type("Where is receipt #101 & my 5% points?").click("Call Us").click("WhatsApp")
        // The last two handed-out intents, in click order: Call Us first, then WhatsApp.
        val (call, whatsApp) = device.handedOut.takeLast(2)
        // The part after the URI's scheme must be exactly the support number.
        assertEquals("+97180074835", call.data!!.schemeSpecificPart)
        assertEquals("971501234567", whatsApp.data!!.getQueryParameter("phone"))
        assertEquals("Where is receipt #101 & my 5% points?", whatsApp.data!!.getQueryParameter("text"))
        device.click("Submit").sees("Success")
        // feedback() returns pairs, and the second element holds the message text.
        assertEquals(listOf("Where is receipt #101 & my 5% points?"), device.server.feedback().map { it.second })
        device.click("OK").sees("Hello Anna")
    }

    @Test
    fun logOutAsksFirstThenSignsOut() {
        device.signUp().navIcon().click("Log Out").sees("Are you sure you want to log out?").click("No").sees("Hello Anna")
        device.navIcon().click("Log Out").click("Yes").sees("Please login to your account")
        assertTrue(device.top is MainActivity)
    }

    @Test
    fun aRefusedDeletionIsShownAndKeepsTheUserSignedIn() {
        // The account is deleted on the server before the app asks, so the app's own request meets
        // a refusal. The user must then stay on the signed-in host activity.
        device.signUp().deleteOnServer().navIcon().click("Account Settings").click("Delete Account").click("Yes").sees("Please try again later!.")
        assertTrue(device.top is VivaNavHostActivity)
    }

    @Test
    fun deletingTheAccountSignsOut() {
        device.signUp().navIcon().click("Account Settings").click("Delete Account").sees("Are you sure you want to delete your account?")
        // The token is read before tapping Yes, because the check below needs the token the app
        // signed in with.
        val token = ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("viva_preferences", 0).getString("VIVA_TOKEN_PREF", "")
        device.click("Yes").sees("Please login to your account")
        // Queries the server directly rather than through the app: after deletion the old token
        // must get a 401.
        val details = URL(device.server.baseUrl + "api/customer-details").openConnection() as HttpURLConnection
        details.setRequestProperty("Authorization", "Token $token")
        assertEquals(401, details.responseCode)
    }
}
