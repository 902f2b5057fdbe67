/*
 * Holds the signed-in customer's profile, tokens, point balance and login state in mutable fields
 * that resetUser puts back to their constructor defaults, leaving empty strings, a null address,
 * zero points and WELCOME.
 */
package com.meldeno.loyalty.model

import com.meldeno.loyalty.network.response.Address

import javax.inject.Singleton

@Singleton
data class LoggedInUser(
    var custId: String = "",
    var firstName: String = "",
    var lastName: String = "",
    var email: String = "",
    var userPhoneNumber: String = "",

    var address: Address? = null,
    var dob: String? = "",
    var nationality: Any? = "",
    var gender: String? = "",
    var firebase_token_id: String? = "",
    var token_id: String? = "",
    var balance_point : Int? = 0,

    var loggedInState: LoggedInState = LoggedInState.WELCOME,
) {
    /**
     * Each assignment mirrors a constructor default, so any new field needs a matching line here.
     */
    fun resetUser() {
        custId = ""
        firstName = ""
        lastName = ""
        email = ""
        userPhoneNumber = ""

        address = null
        dob = ""
        nationality = ""
        gender = ""
        firebase_token_id = ""
        token_id = ""

        balance_point = 0

        loggedInState = LoggedInState.WELCOME
    }
}
