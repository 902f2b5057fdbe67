/*
 * Handles a filled-in OTP field: it hides the keyboard, stores the code in
 * AccountViewModel.finalOtpStr, then calls the supplied handler. onInteractionListener does
 * nothing.
 */
package com.meldeno.loyalty.ui.login

import com.meldeno.loyalty.customviews.otptextview.otpview.OTPListener
import com.meldeno.loyalty.customviews.otpview.OtpTextView
import com.meldeno.loyalty.viewmodel.AccountViewModel

class OtpCompletionListener(
    private val otpTextView: OtpTextView,
    private val accountViewModel: AccountViewModel,
    private val otpDigitHandler: () -> Unit
) : OTPListener {
    override fun onOTPComplete(otp: String) {
        otpTextView.hideKeyboard()
        accountViewModel.finalOtpStr.value = otp
        // This runs after the assignment, so the handler can already read finalOtpStr.
        otpDigitHandler.invoke()
    }

    override fun onInteractionListener() {

    }

}
