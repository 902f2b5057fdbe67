package com.meldeno.loyalty.customviews.otptextview.otpview

/**
 * Both callbacks run on the UI thread, from OtpTextView's text watcher.
 */
interface OTPListener {
    // Each change to the typed code
    fun onInteractionListener()

    // The code is complete: as many digits as the view's length
    fun onOTPComplete(otp: String)
}
