/*
 * Lists the login flow's steps, each carrying its key, screen title, subtitle and button label.
 */
package com.meldeno.loyalty.model

enum class LoggedInState(val logInState: String, val title: String, val subTitle: String, val buttonState: String){
    WELCOME("WELCOME", "Welcome", "Please login to your account", "Login"),
    VERIFY_NUMBER("VERIFY_NUMBER", "Verify", "Please verify your account", "Verify"),
    VERIFY_OTP("VERIFY_OTP", "Verify OTP", "6 digit code has been sent to", "Verify"),
    /**
     * REGISTER_USER has an empty subtitle.
     */
    REGISTER_USER("REGISTER_USER", "Welcome To Viva App", "", "Create"),
    /**
     * LOGGED_IN carries empty title, subtitle and button text.
     */
    LOGGED_IN("LOGGED_IN","","","")
}
