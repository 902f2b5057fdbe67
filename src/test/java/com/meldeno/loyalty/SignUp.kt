package com.meldeno.loyalty

import com.meldeno.loyalty.host.Device

// A new customer opens the app, signs in with a phone number and registers; home shows the greeting
fun Device.signUp(phone: String = "501234567", firstName: String = "Anna"): Device {
    System.setProperty("stubs.auth.smsCode", "123456")
    return launch().type(phone).click("Login").type("123456")
        .type(firstName).type("Lee").type("${firstName.lowercase()}@example.com").click("Create Account").sees("Hello $firstName")
}
