/*
 * Holds a user's name, email and phone text with error flags that other code sets. Neither check
 * reads the phone number or userEmailEnabled.
 */
package com.meldeno.loyalty.model

import com.meldeno.loyalty.util.isEmailValid
import com.meldeno.loyalty.util.isNameValid

data class VivaUser(
    var firstName: String = "",
    var lastName: String = "",
    var userEmail: String = "",
    var userPhoneNumber: String = "",
    var firstNameError: Boolean = false,
    var lastNameError: Boolean = false,
    var userEmailError: Boolean = false,
    var userEmailEnabled: Boolean = false

) {
    /**
     * Trusts the stored flags only, so it stays true until something sets a flag.
     */
    fun isUserDetailsValid() = !firstNameError && !lastNameError && !userEmailError
    fun isUserNameAndEmailValid() =
        isNameValid(firstName) && isNameValid(lastName) && isEmailValid(
            userEmail
        )
}
