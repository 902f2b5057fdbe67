package com.meldeno.loyalty

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.meldeno.loyalty.host.Device
import java.net.HttpURLConnection
import java.net.URL

/**
 * Shared across tests in the JVM, so each default phone differs: 501000000, 501000001, and so on.
 * All have nine digits, like the typed numbers.
 */
private var nextPhone = 501000000

// A new customer opens the app, signs in with a new phone number and registers; home shows the greeting
fun Device.signUp(phone: String = "${nextPhone++}", firstName: String = "Anna"): Device {
    System.setProperty("stubs.auth.smsCode", "123456")
    return launch().type(phone).click("Login").type("123456")
        .type(firstName).type("Lee").type("${firstName.lowercase()}@example.com").click("Create Account").sees("Hello $firstName")
}


// The account is deleted on the server, as from another device; the app keeps its token
fun Device.deleteOnServer(): Device {
    // Mode 0 is MODE_PRIVATE. A missing token gives "Token " alone, which the server refuses, so
    // the check below fails.
    val token = ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("viva_preferences", 0).getString("VIVA_TOKEN_PREF", "")
    val delete = URL(server.baseUrl + "api/customer-delete").openConnection() as HttpURLConnection
    delete.requestMethod = "POST"
    delete.setRequestProperty("Authorization", "Token $token")
    // Anything but 200 throws IllegalStateException and fails the calling test.
    check(delete.responseCode == 200)
    return this
}
