// Stand-in for Firebase Auth's credentials and providers (com.google.firebase.auth): not served here; sending
// an SMS needs Google's servers. PhoneAuthProvider.verifyPhoneNumber reads the system property stubs.auth.smsCode
// at call time: the code the run "receives" by SMS. Unset -> onVerificationFailed; set -> onCodeSent with a new
// verification id bound to that phone number and code (callbacks are posted to the main looper).
package com.google.firebase.auth

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.google.firebase.FirebaseException
import java.util.concurrent.TimeUnit

abstract class AuthCredential internal constructor(val provider: String)

class PhoneAuthCredential internal constructor(val verificationId: String, val smsCode: String) :
    AuthCredential(PhoneAuthProvider.PROVIDER_ID)

internal class SocialCredential(provider: String, val token: String?) : AuthCredential(provider)

class GoogleAuthProvider private constructor() {
    companion object {
        const val PROVIDER_ID = "google.com"
        const val GOOGLE_SIGN_IN_METHOD = "google.com"

        /** idToken: the Google Sign-In stand-in's unsigned JWT; accessToken is not used. */
        @JvmStatic
        fun getCredential(idToken: String?, accessToken: String?): AuthCredential = SocialCredential(PROVIDER_ID, idToken)
    }
}

class FacebookAuthProvider private constructor() {
    companion object {
        const val PROVIDER_ID = "facebook.com"

        @JvmStatic
        fun getCredential(accessToken: String): AuthCredential = SocialCredential(PROVIDER_ID, accessToken)
    }
}

class PhoneAuthProvider private constructor() {
    abstract class OnVerificationStateChangedCallbacks {
        abstract fun onVerificationCompleted(credential: PhoneAuthCredential)
        abstract fun onVerificationFailed(exception: FirebaseException)
        open fun onCodeSent(verificationId: String, token: ForceResendingToken) {}
    }

    class ForceResendingToken internal constructor()

    companion object {
        const val PROVIDER_ID = "phone"
        const val PHONE_SIGN_IN_METHOD = "phone"

        @JvmStatic
        fun getCredential(verificationId: String, smsCode: String) = PhoneAuthCredential(verificationId, smsCode)

        @JvmStatic
        fun verifyPhoneNumber(options: PhoneAuthOptions) {
            val phone = options.phoneNumber.filterNot { it in " -()" }
            val code = System.getProperty("stubs.auth.smsCode")
            val callbacks = options.callbacks
            Handler(Looper.getMainLooper()).post(when {
                !phone.matches(Regex("\\+[1-9][0-9]{6,14}")) -> Runnable {
                    callbacks.onVerificationFailed(FirebaseAuthInvalidCredentialsException("ERROR_INVALID_PHONE_NUMBER",
                        "The format of the phone number provided is incorrect."))
                }
                code.isNullOrEmpty() -> Runnable {
                    callbacks.onVerificationFailed(FirebaseException("No SMS code was delivered (stubs.auth.smsCode is not set)."))
                }
                else -> options.auth.startVerification(phone, code).let { id ->
                    Runnable { callbacks.onCodeSent(id, ForceResendingToken()) }
                }
            })
        }
    }
}

class PhoneAuthOptions private constructor(
    internal val auth: FirebaseAuth,
    internal val phoneNumber: String,
    internal val callbacks: PhoneAuthProvider.OnVerificationStateChangedCallbacks,
) {
    class Builder internal constructor(private val auth: FirebaseAuth) {
        private var phoneNumber: String? = null
        private var callbacks: PhoneAuthProvider.OnVerificationStateChangedCallbacks? = null

        fun setPhoneNumber(phoneNumber: String) = apply { this.phoneNumber = phoneNumber }
        fun setTimeout(timeout: Long, unit: TimeUnit) = this
        fun setActivity(activity: Activity) = this
        fun setCallbacks(callbacks: PhoneAuthProvider.OnVerificationStateChangedCallbacks) = apply { this.callbacks = callbacks }
        fun build() = PhoneAuthOptions(auth, checkNotNull(phoneNumber) { "phone number" }, checkNotNull(callbacks) { "callbacks" })
    }

    companion object {
        @JvmStatic
        fun newBuilder(auth: FirebaseAuth) = Builder(auth)
    }
}
