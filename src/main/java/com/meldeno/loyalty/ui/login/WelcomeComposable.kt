/*
 * Renders one login step chosen by the account view model's loggedInState, falling back to WELCOME
 * until that LiveData has a value. Each LiveData is read as Compose state, so a change in the view
 * model recomposes the screen. The composable also writes back into the same view model: the
 * country code, the OTP string, and the state when the user changes number. Every footer and
 * social button receives busy.
 */
package com.meldeno.loyalty.ui.login

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import com.meldeno.loyalty.manager.ConnectivityManager
import com.meldeno.loyalty.manager.NetworkState
import com.meldeno.loyalty.model.LoggedInState
import com.meldeno.loyalty.model.VivaUser
import com.meldeno.loyalty.viewmodel.AccountViewModel
import com.meldeno.loyalty.viewmodel.VivaBaseViewModel
import kotlinx.coroutines.launch

/**
 * The login steps, following the account's state: the phone number (with Google and Facebook on
 * the first screen), the OTP, then registration of a new customer. The callbacks start Google
 * sign-in, Facebook sign-in, the OTP for a number, and the contact-us sheet.
 */
@ExperimentalComposeUiApi
@Composable
fun WelcomeComposable(
    vivaBaseViewModel: VivaBaseViewModel,
    showProgressBar: Boolean,
    accountViewModel: AccountViewModel,
    connectivityManager: ConnectivityManager,
    googleHandler: () -> Unit,
    facebookHandler: () -> Unit,
    phoneNumberSubmitHandler: (String) -> Unit,
    contactUsHandler: () -> Unit
) {
    val scope = rememberCoroutineScope()
    val state by accountViewModel.loggedInState.observeAsState(LoggedInState.WELCOME)
    val phoneNumber by accountViewModel.userPhoneNumber.observeAsState("")
    val phoneNumberError by accountViewModel.phoneNumberErrorState.observeAsState(false)
    val countryCode by accountViewModel.countryCode.observeAsState("+971")
    val vivaUser by accountViewModel.vivaUser.observeAsState(VivaUser())
    // Without an initial value this is the manager's current value. UNINITIALIZED, its starting
    // value, is not DISCONNECTED, so it does not block actions.
    val networkState by connectivityManager.observeAsState()
    // Nothing is sent while offline
    val busy = showProgressBar || networkState == NetworkState.DISCONNECTED
    // Copies the typed digits into finalOtpStr before verifyOtp runs, so the check uses what is on
    // screen at the tap. The launch uses the composition's scope and is cancelled if the
    // composable leaves. The trailing Unit makes the lambda fit the () -> Unit parameters.
    val verifyOtp = {
        accountViewModel.finalOtpStr.value = accountViewModel.otpDigits.value
        scope.launch { accountViewModel.verifyOtp() }
        Unit
    }
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
        when (state) {
            LoggedInState.WELCOME, LoggedInState.VERIFY_NUMBER -> {
                WelcomeImageView(state.title, state.subTitle)
                // The field gets the code without its plus sign, e.g. "+971" shows as "971", and
                // whatever it reports is stored back as given.
                LoginPhoneNumber(phoneNumber, phoneNumberError, countryCode.removePrefix("+"),
                    { accountViewModel.countryCode.value = it }, accountViewModel::setEmailPhoneNumber)
                FooterView(state.buttonState, { phoneNumberSubmitHandler(phoneNumber) }, busy)
                // Only the first screen offers Google, Facebook and contact us; VERIFY_NUMBER
                // shows just the number entry.
                if (state == LoggedInState.WELCOME) SocialMediaLogin(googleHandler, facebookHandler, contactUsHandler, busy)
            }
            LoggedInState.VERIFY_OTP -> {
                WelcomeImageView(state.title, "${state.subTitle} $countryCode")
                EnterOtpView(accountViewModel, verifyOtp)
                FooterView(state.buttonState, verifyOtp, busy)
                // Changing the number returns to WELCOME, while resend submits the same number
                // again.
                ChangeNumber(accountViewModel, { accountViewModel.loggedInState.value = LoggedInState.WELCOME },
                    { phoneNumberSubmitHandler(phoneNumber) }, busy)
            }
            // The registration form edits vivaUser through updateUser, and submitting launches
            // registerUser in the composition's scope.
            LoggedInState.REGISTER_USER -> RegistrationForm(vivaBaseViewModel, vivaUser, accountViewModel::updateUser,
                { scope.launch { accountViewModel.registerUser() } }, busy)
            // LOGGED_IN draws nothing here.
            LoggedInState.LOGGED_IN -> {}
        }
    }
}
