/*
 * Drives the sign-in screens end to end through one Device per test, which @After closes: phone
 * and code, registration details, the resend timer, Google and Facebook accounts, and the contact
 * links. Stub answers are picked before launch through system properties. stubs.auth.smsCode sets
 * the code the SMS gives, and the stubs.google.account and stubs.facebook.account properties set
 * the account each login returns. Each Device call returns the Device, so a scenario reads as one
 * chain of actions and expected texts.
 */
package com.meldeno.loyalty

import android.content.Intent
import com.meldeno.loyalty.activity.VivaNavHostActivity
import com.meldeno.loyalty.host.Device
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SignInTest {
    private val device = Device()

    @After
    fun close() = device.close()

    /**
     * Types the number and asks for a code; the returned Device lets the caller go on to type the
     * code.
     */
    private fun sendCode(number: String) = device.type(number).click("Login").sees("6 digit code has been sent to")

    @Test
    fun phoneSignInRegistersANewCustomerAndGoesHome() {
        System.setProperty("stubs.auth.smsCode", "123456")
        device.launch()
        sendCode("501234567").type("123456").sees("Welcome to Viva")
        device.type("Anna").type("Lee").type("anna@example.com").click("Create Account").sees("Hello Anna")
        assertTrue(device.top is VivaNavHostActivity)
    }

    @Test
    fun wrongCodeInvalidNumberMissingSmsAndInvalidDetailsAreReported() {
        device.launch().click("Login").sees("Please enter your phone number")
        // No stubs.auth.smsCode is set yet, so this Login gets "No SMS code". settle(3500) comes
        // before the property is set and Login is tried again.
        device.type("509876543").click("Login").sees("No SMS code").settle(3500)
        System.setProperty("stubs.auth.smsCode", "123456")
        device.click("Login").sees("6 digit code has been sent to").type("654321").sees("OTP Invalid")
        // The wrong code's field is touched before the right code is typed. "anna@example" has no
        // dot after the @, so Create Account is refused with Invalid Details.
        device.touch("654321").type("123456").sees("Welcome to Viva").type("Anna").type("Lee").type("anna@example").click("Create Account").sees("Invalid Details")
        // Id 1 is the first id a registration would get, so null shows that no customer was
        // stored.
        assertNull(device.server.customer(1))
    }

    @Test
    fun resendWaitsForTheTimerAndChangeNumberGoesBack() {
        System.setProperty("stubs.auth.smsCode", "123456")
        device.launch()
        sendCode("501234567").sees("Resend in : ")
        // The test waits 31000 ms for the resend timer before clicking Resend OTP, and expects the
        // countdown to show again.
        device.settle(31000).click("Resend OTP").sees("Resend in : ")
        device.click("Change Number").sees("Please login to your account")
    }

    @Test
    fun googleAccountLinksAPhoneThenRegisters() {
        System.setProperty("stubs.google.account", "sam@example.com|Sam Green")
        System.setProperty("stubs.auth.smsCode", "123456")
        device.launch().click("Login using Google").sees("Please verify your account")
        device.type("502223344").click("Verify").type("123456").sees("sam@example.com")
        device.click("Create Account").sees("Hello Sam")
    }

    @Test
    fun facebookAccountSignsInThroughFirebase() {
        System.setProperty("stubs.facebook.account", "fay@example.com|Fay Bee|fb1")
        device.launch().click("Login Using Facebook").sees("Please verify your account")
    }

    @Test
    fun facebookWithTheEmailOfAGoogleAccountIsToldToUseGoogle() {
        System.setProperty("stubs.google.account", "kim@example.com|Kim Ray")
        System.setProperty("stubs.facebook.account", "kim@example.com|Kim Ray|fb7")
        System.setProperty("stubs.auth.smsCode", "123456")
        device.launch().click("Login using Google").type("503334455").click("Verify").type("123456").click("Create Account").sees("Hello Kim")
        // After logging out through the drawer, a Facebook login with the email of the
        // Google-registered customer is turned away.
        device.navIcon().click("Log Out").click("Yes").click("Login Using Facebook").sees("Please login with Google")
    }

    @Test
    fun contactUsCallsAndMessagesSupport() {
        device.launch().click("CONTACT US").click("Call Us").click("WhatsApp")
        // The last two intents handed out are those of the Call Us and WhatsApp clicks, in that
        // order.
        val (call, whatsApp) = device.handedOut.takeLast(2)
        assertEquals(Intent.ACTION_DIAL, call.action)
        assertEquals("+97180074835", call.data!!.schemeSpecificPart)
        assertEquals("api.whatsapp.com", whatsApp.data!!.host)
        // The WhatsApp number carries no leading plus, unlike the dialled one.
        assertEquals("971501234567", whatsApp.data!!.getQueryParameter("phone"))
    }
}
