/*
 * Runs the sign-in and registration flow for the account screens by collecting `AuthRepository`
 * flows and pushing each result into LiveData fields that the UI observes. On start-up,
 * `isUserLoggedIn()` checks a stored backend token or the Firebase id-token state. A user without
 * a session signs in, either by phone OTP or by linking a phone to an existing Firebase user, and
 * then registers a customer record. The shared `loggedInUser` is refreshed by the repository and
 * copied into `vivaUser` as editable form state. `resendOtp` must run before `stopTimer`, because
 * the countdown timer only exists once it has been started.
 */
package com.meldeno.loyalty.viewmodel

import android.content.SharedPreferences
import android.os.CountDownTimer
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.messaging.FirebaseMessaging
import com.meldeno.loyalty.model.LogInType
import com.meldeno.loyalty.model.LoggedInState
import com.meldeno.loyalty.model.LoggedInUser
import com.meldeno.loyalty.model.Resource
import com.meldeno.loyalty.model.Status
import com.meldeno.loyalty.model.VivaUser
import com.meldeno.loyalty.network.response.Customer
import com.meldeno.loyalty.repository.AuthRepository
import com.meldeno.loyalty.util.Constants
import com.meldeno.loyalty.util.SingleLiveEvent
import com.meldeno.loyalty.util.isEmailValid
import com.meldeno.loyalty.util.isNameValid
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import timber.log.Timber

@HiltViewModel
class AccountViewModel @Inject constructor(
    private val authRepository: AuthRepository,
    var loggedInUser: LoggedInUser
) : ViewModel() {
    @Inject
    lateinit var firebaseAuth: FirebaseAuth
    @Inject
    lateinit var firebaseMessaging: FirebaseMessaging
    /**
     * Serves as the `idToken` argument when signing in by phone, and as the id passed to
     * `linkPhoneNumber` when linking.
     */
    var verificationId: String? = null
    val userPhoneNumber = MutableLiveData("")
    val phoneNumberErrorState = MutableLiveData(false)
    /**
     * Starts as a snapshot of `loggedInUser.loggedInState`; after that only `checkLoggedInState`,
     * the sign-in and link paths, registration failure and logout change it.
     */
    val loggedInState = MutableLiveData(loggedInUser.loggedInState)
    val otpDigits = MutableLiveData("")
    val finalOtpStr = MutableLiveData("")
    val isOtpSet = MutableLiveData(false)
    val vivaUser = MutableLiveData(VivaUser())
    /**
     * Assigned inside the coroutine launched by `startTimer`; `stopTimer` relies on that having
     * happened.
     */
    private lateinit var countDownTimer: CountDownTimer
    /**
     * Holds the whole seconds left in the OTP countdown, reduced modulo 60.
     */
    val countDownState = MutableLiveData(0L)
    val activateResendOtp = MutableLiveData(false)
    val isProgressVisible = MutableLiveData(false)
    val isUserLoggedIn: SingleLiveEvent<Boolean> by lazy { SingleLiveEvent() }
    val showSnackbar = MutableLiveData("")
    private var isRunning = false
    @Inject
    lateinit var sharedPreferences: SharedPreferences

    val countryCode = MutableLiveData("+971")

    /**
     * A non-empty stored token is validated by fetching the customer, and only a SUCCESS status
     * marks the user logged in; without a token, the Firebase id-token state decides.
     */
    suspend fun isUserLoggedIn() {
        val token = sharedPreferences.getString(Constants.VIVA_TOKEN_PREF, "")
        if (token?.isNotEmpty() == true) {
            // The `!!` holds because the same preference was just read as non-empty.
            sharedPreferences.getString(Constants.VIVA_TOKEN_PREF, "")!!.let {
                authRepository.fetchVivaCustomerDetails(it).collect {
                    isUserLoggedIn.value = it.status == Status.SUCCESS
                    // This exact backend message clears the Firebase session and stored token, so
                    // the next check takes the Firebase branch.
                    if (it.message == "Invalid Token")
                        firebaseLogOutUser()
                }
            }
        } else
            authRepository.fetchFirebaseIdToken().collectLatest {
                checkLoggedInState(it)
            }
    }

    fun updateVivaUser() {
        vivaUser.value = convertFirebaseUserToViva(loggedInUser)
    }

    /**
     * Only SUCCESS together with LOGGED_IN sends true; any other result resets the form from
     * `loggedInUser`, so an error with null data falls back to WELCOME and shows its message, or
     * "" if there is none.
     */
    private fun checkLoggedInState(logState: Resource<LoggedInState>) {
        if (logState.status == Status.SUCCESS && logState.data == LoggedInState.LOGGED_IN) {
            isUserLoggedIn.value = true
        } else {
            loggedInUser.loggedInState = logState.data ?: LoggedInState.WELCOME
            loggedInState.value = loggedInUser.loggedInState
            vivaUser.value = convertFirebaseUserToViva(loggedInUser)
            isUserLoggedIn.value = false
            isProgressVisible.value = false
            snackBarText(logState.message ?: "")
        }
    }

    fun setEmailPhoneNumber(number: String, errorState: Boolean) {
        userPhoneNumber.value = number
        phoneNumberErrorState.value = errorState
    }

    /**
     * Clears the entered OTP and disables resend until the fresh 30-second countdown finishes.
     */
    fun resendOtp() {
        activateResendOtp.value = false
        otpDigits.value = ""
        finalOtpStr.value = ""
        isOtpSet.value = false
        // Cancelling first keeps an older timer from also writing to `countDownState`.
        if (isRunning) stopTimer()
        startTimer()
    }

    fun stopTimer() {
        countDownTimer.cancel()
        isRunning = false
    }

    /**
     * The parameter is in milliseconds, so the default of 30000 with a 1000 ms tick gives a
     * 30-second countdown.
     */
    private fun startTimer(timeInSeconds: Long = 30000) {
        viewModelScope.launch {
            countDownTimer = object :
                CountDownTimer(timeInSeconds, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    // For example, 29500 ms left gives 29500 / 1000 = 29, and 29 % 60 = 29; with
                    // the 30-second default the modulo never changes the value.
                    val progress: Long = ((millisUntilFinished / 1000) % 60)
                    countDownState.value = progress
                }

                override fun onFinish() {
                    countDownTimer.cancel()
                    activateResendOtp.value = true
                }
            }.start()

        }
        // Set straight after `launch`, so the flag is already true even if the coroutine has not
        // yet created the timer.
        isRunning = true
    }

    fun firebaseLogOutUser() {
        firebaseMessaging.deleteToken()
        firebaseAuth.signOut()
        loggedInUser.resetUser()
        // Storing "" rather than removing the key still makes the next `isUserLoggedIn()` call
        // skip the backend check.
        sharedPreferences.edit().putString(Constants.VIVA_TOKEN_PREF, "").apply()
        loggedInState.value = LoggedInState.WELCOME
    }

    /**
     * The two assignments mean observers first receive an empty `VivaUser` and then the given one.
     */
    fun updateUser(user: VivaUser) {
        vivaUser.value = VivaUser()
        vivaUser.value = user
    }

    fun snackBarText(text: String = "") {
        showSnackbar.value = text
    }

    suspend fun pushFirebaseNotificationToken() {
        isProgressVisible.value = true
        val fToken = firebaseMessaging.token.await()
        Timber.d("Firebase token :", fToken)
        // Progress is hidden only when the registration flow emits.
        if (fToken.isNullOrEmpty()) return
        authRepository.registerFirebaseToken(fToken).collect {
            isProgressVisible.value = false
            print(it)
        }
    }

    /**
     * With no Firebase user, the OTP signs in by phone; with an existing user, it links the phone
     * instead. An empty OTP, or a null `verificationId` on the linking path, does nothing.
     */
    suspend fun verifyOtp() {
        finalOtpStr.value?.let {
            if (it.isNotEmpty()) {
                if (firebaseAuth.currentUser == null)
                    firebaseSignInUser(LogInType.PHONE_NUMBER, it, verificationId)
                else verificationId?.let { id -> linkPhoneNumber(id, it) }
            }
        }
    }

    suspend fun firebaseSignInUser(
        logInType: LogInType,
        otpDigits: String? = "",
        idToken: String? = null,
        emailId: String = ""
    ) {
        // A null `idToken` stops here with a snackbar and no progress shown.
        if (idToken == null) {
            snackBarText(" Invalid FireBase Token")
            return
        }
        isProgressVisible.value = true
        authRepository.signInToFirebase(
            logInType, idToken, verificationId ?: "", otpDigits ?: "", emailId
        ).collect {
            if (it.status == Status.SUCCESS) {
                // The repository refreshes `loggedInUser` before it is copied into `vivaUser`, so
                // the phone check below sees the signed-in account.
                authRepository.updateUserDetailsFromFirebase()
                vivaUser.value = convertFirebaseUserToViva(loggedInUser)
                vivaUser.value?.userPhoneNumber?.let { phoneNumber ->
                    if (phoneNumber.isNotBlank()) {
                        // A known phone number continues to the logged-in check; a blank one sends
                        // the user to VERIFY_NUMBER.
                        authRepository.fetchFirebaseIdToken().collectLatest {
                            checkLoggedInState(it)
                        }
                    } else {
                        isProgressVisible.value = false
                        loggedInState.value = LoggedInState.VERIFY_NUMBER
                    }
                }
            } else {
                isProgressVisible.value = false
                snackBarText(it.message ?: "Invalid Details")
            }
        }
    }

    /**
     * Invalid form details stop before any network call; on SUCCESS the Firebase email is updated
     * and a logged-in event is sent, while a failure returns the screen to REGISTER_USER.
     */
    suspend fun registerUser() {
        isProgressVisible.value = true
        vivaUser.value?.let {
            if (it.isUserDetailsValid()) {
                val firstName = it.firstName
                val lastName = it.lastName
                val email = it.userEmail
                val phoneNumber = it.userPhoneNumber
                authRepository.registerVivaCustomer(
                    Customer(
                        first_name = firstName,
                        email = email,
                        last_name = lastName,
                        phone = phoneNumber
                    )
                ).collect {
                    if (it.status == Status.SUCCESS) {
                        firebaseAuth.currentUser?.updateEmail(email)
                        isUserLoggedIn.value = true
                    } else {
                        loggedInState.value = LoggedInState.REGISTER_USER
                        snackBarText(it.message ?: "")
                        isProgressVisible.value = false
                    }
                }
            } else {
                isProgressVisible.value = false
                snackBarText("Invalid Details")
            }
        }
    }

    private suspend fun linkPhoneNumber(idToken: String, otpDigits: String) {
        isProgressVisible.value = true
        authRepository.linkMobileToSocialLogin(idToken, otpDigits).collect {
            isProgressVisible.value = false
            if (it.status == Status.SUCCESS) {
                // `collectLatest` suspends until the id-token flow completes, so the REGISTER_USER
                // assignment below runs afterwards and replaces whatever state
                // `checkLoggedInState` set.
                authRepository.fetchFirebaseIdToken().collectLatest {
                    checkLoggedInState(it)
                }
                vivaUser.value = convertFirebaseUserToViva(loggedInUser)
                loggedInState.value = LoggedInState.REGISTER_USER
            } else
                snackBarText(it.message ?: "Invalid Details")
        }
    }

    // Builds the form state from the signed-in user, flagging invalid non-empty name and email
    private fun convertFirebaseUserToViva(user: LoggedInUser): VivaUser {
        // The fifth positional argument is the first-name error flag; an empty email gives no
        // error and `userEmailEnabled` = true, so the email field can be filled in.
        return VivaUser(
            user.firstName,
            user.lastName,
            user.email,
            user.userPhoneNumber,
            user.firstName.isNotEmpty() && !isNameValid(user.firstName),
            userEmailError = user.email.isNotEmpty() && !isEmailValid(user.email),
            userEmailEnabled = user.email.isEmpty()
        )
    }
}
