package com.meldeno.loyalty

import com.meldeno.loyalty.host.Device

private var nextPhone = 501000000

// A new customer opens the app, signs in with a new phone number and registers; home shows the greeting
fun Device.signUp(phone: String = "${nextPhone++}", firstName: String = "Anna"): Device {
    System.setProperty("stubs.auth.smsCode", "123456")
    return launch().type(phone).click("Login").type("123456")
        .type(firstName).type("Lee").type("${firstName.lowercase()}@example.com").click("Create Account").sees("Hello $firstName")
}

