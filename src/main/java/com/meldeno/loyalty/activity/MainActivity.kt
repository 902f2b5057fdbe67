/*
 * Signs the user in before the app's main screens. Google results return through an
 * activity-result launcher. Facebook results arrive through onActivityResult and the callback
 * registered in onCreate. Phone sign-in goes through Firebase's verification callbacks. Each path
 * writes progress, snackbar text, OTP digits or login state into AccountViewModel, which the
 * Compose sheet content observes. When the view model reports isUserLoggedIn as true,
 * pushNotificationTokenAndLogIn runs, and userLoggedIn replaces this screen with
 * VivaNavHostActivity.
 */
package com.meldeno.loyalty.activity

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.lifecycleScope
import com.facebook.CallbackManager
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.common.api.ApiException
import com.google.firebase.FirebaseException
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.PhoneAuthOptions
import com.google.firebase.auth.PhoneAuthProvider
import com.meldeno.loyalty.manager.ConnectivityManager
import com.meldeno.loyalty.model.LogInType
import com.meldeno.loyalty.model.LoggedInState
import com.meldeno.loyalty.ui.theme.MeldeNoTheme
import com.meldeno.loyalty.viewmodel.AccountViewModel
import com.meldeno.loyalty.viewmodel.VivaBaseViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.launch

// Renders nothing
internal val mainEmptyContent: @Composable () -> Unit = {
}

/**
 * The login screen: phone number and OTP, Google and Facebook sign-in, registration of a new
 * customer, and the contact-us sheet. A signed-in user goes on to home.
 */
@ExperimentalMaterialApi
@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    @Inject
    lateinit var firebaseAuth: FirebaseAuth

    @Inject
    lateinit var googleSignInClient: GoogleSignInClient

    @Inject
    lateinit var facebookSignInClient: CallbackManager

    @Inject
    lateinit var connectivityManager: ConnectivityManager

    val vivaBaseViewModel: VivaBaseViewModel by viewModels()

    val accountViewModel: AccountViewModel by viewModels()

    /**
     * Registered in a field initializer, which runs before the activity is started, as
     * registerForActivityResult requires.
     */
    private val googleSignInLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            try {
                // getResult throws ApiException when sign-in failed or was cancelled. On success,
                // the id token and email (empty when absent) go to the view model's Firebase
                // sign-in.
                val account = GoogleSignIn.getSignedInAccountFromIntent(result.data).getResult(ApiException::class.java)
                lifecycleScope.launch {
                    accountViewModel.firebaseSignInUser(LogInType.GOOGLE, idToken = account.idToken, emailId = account.email ?: "")
                }
            } catch (e: ApiException) {
                // The failure path turns off the progress that googleSignIn turned on and tells
                // the user to retry.
                accountViewModel.isProgressVisible.value = false
                accountViewModel.snackBarText("Google sign in failed, please try again.")
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // LoginManager reports through this CallbackManager, which only sees the results that
        // onActivityResult forwards to it.
        LoginManager.getInstance().registerCallback(facebookSignInClient, FacebookLoginCallback(this))

        // Only a true value acts; false or null leaves the user on this screen.
        accountViewModel.isUserLoggedIn.observe(this) { loggedIn ->
            if (loggedIn == true) lifecycleScope.launch { pushNotificationTokenAndLogIn() }
        }
        // The contact-us sheet calls and messages the region's support numbers.
        lifecycleScope.launch { vivaBaseViewModel.fetchRegionSupportInfo() }

        setContent {
            MeldeNoTheme {
                // Progress and snackbar are passed as observed states, so the sheet recomposes on
                // every change; they default to no progress and an empty message.
                MainActivityBottomSheetContent(
                    sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden),
                    activity = this,
                    scope = rememberCoroutineScope(),
                    context = LocalContext.current,
                    scrollState = rememberScrollState(),
                    progressState = accountViewModel.isProgressVisible.observeAsState(false),
                    snackbarState = accountViewModel.showSnackbar.observeAsState("")
                )
            }
        }
    }

    @Deprecated("Facebook's login result still comes through onActivityResult")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Without this forwarding, the Facebook callback registered in onCreate never receives a
        // result.
        facebookSignInClient.onActivityResult(requestCode, resultCode, data)
    }

    fun googleSignIn() {
        // Set before the launch so the overlay covers the whole round trip; the launcher's catch
        // block clears it on failure.
        accountViewModel.isProgressVisible.value = true
        googleSignInLauncher.launch(googleSignInClient.signInIntent)
    }

    // Sends the OTP to the number with the chosen country code; the code's verification id is kept
    // for verifyOtp.
    fun phoneNumberSignIn(phoneNumber: String) {
        // The number is the view model's country code followed directly by the typed digits, for
        // example +44 and 7700900123 give +447700900123.
        val options = PhoneAuthOptions.newBuilder(firebaseAuth)
            .setPhoneNumber(accountViewModel.countryCode.value + phoneNumber)
            .setTimeout(60L, TimeUnit.SECONDS)
            .setActivity(this)
            .setCallbacks(object : PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
                // Called on instant verification or SMS auto-retrieval; smsCode is null for
                // instant verification, and then otpDigits is left unchanged.
                override fun onVerificationCompleted(credential: PhoneAuthCredential) {
                    credential.smsCode?.let { accountViewModel.otpDigits.value = it }
                }

                // Clears progress and shows Firebase's message, or a fixed text when it has none.
                override fun onVerificationFailed(e: FirebaseException) {
                    accountViewModel.isProgressVisible.value = false
                    accountViewModel.snackBarText(e.localizedMessage ?: "Verification failed")
                }

                // The resend token is not kept; the screen switches to OTP entry and resendOtp is
                // called on the view model.
                override fun onCodeSent(verificationId: String, token: PhoneAuthProvider.ForceResendingToken) {
                    accountViewModel.verificationId = verificationId
                    accountViewModel.isProgressVisible.value = false
                    accountViewModel.loggedInState.value = LoggedInState.VERIFY_OTP
                    accountViewModel.resendOtp()
                }
            })
            .build()
        PhoneAuthProvider.verifyPhoneNumber(options)
    }

    /**
     * finish removes this login screen from the back stack, so Back from home does not return to
     * it.
     */
    fun userLoggedIn() {
        startActivity(Intent(this, VivaNavHostActivity::class.java))
        finish()
    }
}
