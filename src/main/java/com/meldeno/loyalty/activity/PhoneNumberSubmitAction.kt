/*
 * Starts phone sign-in only when the view model reports no phone error and isPhoneValid accepts
 * the number; otherwise it shows the please-enter-phone snackbar.
 */
package com.meldeno.loyalty.activity

import com.meldeno.loyalty.R
import com.meldeno.loyalty.util.isPhoneValid

class PhoneNumberSubmitAction(private val activity: MainActivity) : (String) -> Unit {

    override fun invoke(phoneNumber: String) {
        if (activity.accountViewModel.phoneNumberErrorState.value == false && isPhoneValid(phoneNumber)) {
            activity.accountViewModel.isProgressVisible.value = true
            activity.phoneNumberSignIn(phoneNumber = phoneNumber)
        } else {
            activity.accountViewModel.snackBarText(activity.getString(R.string.please_enter_phone))
        }
    }

}
