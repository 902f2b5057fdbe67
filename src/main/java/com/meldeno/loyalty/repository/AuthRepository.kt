/*
 * Signs users in through Firebase with phone, Google or Facebook credentials, resolves account
 * collisions between providers, then exchanges the Firebase ID token with the app's backend to log
 * in, register, update or delete the customer. Every operation returns a Flow of Resource. The
 * Firebase paths use callbackFlow and bridge Task listeners with trySend, while the backend paths
 * use flow and emit. Results are also written into the shared LoggedInUser, and the backend token
 * is kept both there and in SharedPreferences, so later backend calls need a prior successful
 * login or registration. The oldCredential field carries a rejected credential from a collision to
 * a later merge or link.
 */
package com.meldeno.loyalty.repository

import android.content.SharedPreferences
import android.widget.Toast
import com.google.firebase.FirebaseException
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.FacebookAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import com.google.firebase.auth.FirebaseAuthUserCollisionException
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.auth.PhoneAuthProvider
import com.meldeno.loyalty.model.LogInType
import com.meldeno.loyalty.model.LoggedInState
import com.meldeno.loyalty.model.LoggedInUser
import com.meldeno.loyalty.model.Resource
import com.meldeno.loyalty.network.ApiService
import com.meldeno.loyalty.network.request.FirebaseTokenRequest
import com.meldeno.loyalty.network.request.RegistrationApiRequest
import com.meldeno.loyalty.network.request.UpdateUserApiRequest
import com.meldeno.loyalty.network.response.ContactUsApiRequest
import com.meldeno.loyalty.network.response.Customer
import com.meldeno.loyalty.network.response.RegistrationApiResponse
import com.meldeno.loyalty.util.AppUtils
import com.meldeno.loyalty.util.Constants
import com.meldeno.loyalty.util.fetchErrorMessage
import com.meldeno.loyalty.util.splitName
import java.io.Serializable
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Besides oldCredential, this class keeps no state of its own; successful calls change the
 * injected LoggedInUser, which other callers read as the current session. Methods that send "Token
 * <token_id>" return without emitting when token_id is null, so their collectors see an empty flow
 * rather than an error.
 */
class AuthRepository @Inject constructor(
    internal val auth: FirebaseAuth,
    private val apiService: ApiService,
    internal val loggedInUser: LoggedInUser,
    private val sharedPref: SharedPreferences
) {

    /**
     * Set only by checkPreviousSignInProvider when a collision lookup succeeds, read and cleared
     * by mergePreviousAuthProvider, and cleared by linkMobileToSocialLogin. While it is non-null,
     * both sign-in methods skip the provider lookup on a further collision.
     */
    internal var oldCredential: AuthCredential? = null

    /**
     * Signs in to Firebase and sends the outcome to the collector. Nothing closes the flow after
     * that result, so the collector must cancel it. On success the Firebase profile is copied into
     * loggedInUser before the success is sent, so the collector already sees the updated user.
     */
    suspend fun signInToFirebase(
        logInType: LogInType = LogInType.PHONE_NUMBER,
        idToken: String = "",
        verificationId: String,
        code: String,
        emailId: String = ""
    ): Flow<Resource<Any>> {
        return callbackFlow {
            val credential: AuthCredential

            // The credential is chosen by login type. GOOGLE builds a Google credential from
            // idToken with no access token. FACEBOOK uses idToken as the access token. Every other
            // type, including the default PHONE_NUMBER, builds a phone credential from
            // verificationId and code, and idToken then plays no part in the credential.
            if (logInType == LogInType.GOOGLE){
                credential = GoogleAuthProvider.getCredential(idToken, null)
            } else if (logInType == LogInType.FACEBOOK){
                credential = FacebookAuthProvider.getCredential(idToken)
            } else {
                credential = PhoneAuthProvider.getCredential(verificationId, code)
            }

            try {
                val task = auth.signInWithCredential(credential)
                // await suspends until the Firebase task finishes and rethrows its failure, which
                // routes errors into the catch below instead of a listener.
                val authResult = task.await()
                if (authResult.user != null) {
                    // For phone sign-in idToken is the default empty string, so firebase_token_id
                    // keeps its previous value; for Google or Facebook the token is stored.
                    updateUserDetailsFromFirebase(idToken)
                    trySend(Resource.success(loggedInUser))
                } else {
                    trySend(Resource.error("Error"))
                }
            } catch (e: Exception) {
                Timber.w("signInWithCredential:failure", e)
                // Exceptions are mapped to user messages in this order: invalid credentials, which
                // for phone login means a wrong code, then provider collisions by error code, and
                // anything else with the exception's own message.
                when (e) {
                    is FirebaseAuthInvalidCredentialsException -> {
                        trySend(Resource.error("OTP Invalid. Please input valid OTP"))
                    }
                    is FirebaseAuthUserCollisionException
                    -> {
                        // The Firebase error code string selects the message; an unknown code
                        // falls back to the exception's localized message.
                        when (e.errorCode) {
                            "ERROR_ACCOUNT_EXISTS_WITH_DIFFERENT_CREDENTIAL" -> {
                                if (oldCredential == null) {
                                    // The provider lookup runs only for the first collision. It
                                    // stores the rejected credential as a side effect, so a second
                                    // collision with a credential already pending is reported at once.
                                    checkPreviousSignInProvider(emailId,credential).collect {
                                        // The lookup flow is a callbackFlow that is never closed,
                                        // so this collect does not return. It keeps forwarding
                                        // results until the outer flow is cancelled, and
                                        // awaitClose below is not reached on this path.
                                        when(it) {
                                            is Resource.SuccessResource -> {
                                                // it.data is the first sign-in method registered for
                                                // the e-mail, or null when none exist. Only the
                                                // Google method triggers the second lookup; any
                                                // other value, null included, sends a merge result
                                                // carrying the collision message.
                                                when (it.data) {
                                                    GoogleAuthProvider.GOOGLE_SIGN_IN_METHOD -> {
                                                        // This lookup asks again for the e-mail's methods
                                                        // and reports the Google method if it appears
                                                        // anywhere in the list. Its flow also stays open, so
                                                        // results keep being forwarded from inside the outer
                                                        // collect.
                                                        isGoogleAccountExist(emailId, credential).collect {
                                                            when(it) {
                                                                is Resource.SuccessResource -> {
                                                                    when (it.data) {
                                                                        GoogleAuthProvider.GOOGLE_SIGN_IN_METHOD -> {
                                                                            Timber.i("Google Account exist ")
                                                                            trySend(Resource.mergeAuthProviderSuccess("This email is already associated with Google SignIn, Please login with Google!"))
                                                                        }
                                                                        else -> {
                                                                            Timber.i("Forget Password")
                                                                            trySend(Resource.mergeAuthProviderSuccess(e.localizedMessage))
                                                                        }
                                                                    }
                                                                }
                                                                else -> trySend(it)
                                                            }
                                                        }
                                                    }
                                                    else -> trySend(Resource.mergeAuthProviderSuccess(e.localizedMessage))
                                                }
                                            }
                                            else -> trySend(it)
                                        }
                                    }
                                } else trySend(Resource.error(e.localizedMessage))

                            }
                            "ERROR_EMAIL_ALREADY_IN_USE" -> {
                                trySend(Resource.error("This email linked to another mobile provider. Try again with mobile provider authentication"))
                            }
                            "ERROR_CREDENTIAL_ALREADY_IN_USE" -> {
                                trySend(Resource.error("This mobile number linked to another provider. Try again with mobile provider authentication"))
                            }
                            else -> {
                                // Handle other errors if any.
                                trySend(Resource.error(e.localizedMessage))
                            }
                        }
                    }
                    else ->  trySend(Resource.error(e.localizedMessage))
                }
            }

            // Keeps the channel open for the results sent above; callbackFlow fails with an
            // exception if its block returns without awaitClose.
            awaitClose()
        }
    }

    /**
     * Looks up the sign-in methods registered for the e-mail and sends the first one. The
     * credential is stored in oldCredential only when the lookup succeeds. A failed lookup leaves
     * any pending credential as it was and sends the task's error message.
     */
    private fun checkPreviousSignInProvider(emailId: String, credential: AuthCredential): Flow<Resource<Any>> {
        return callbackFlow {
            // The listener runs once when the task completes, but the flow is never closed, so
            // collectors stay suspended until they cancel.
            auth.fetchSignInMethodsForEmail(emailId).addOnCompleteListener { task ->
                when {
                    task.isSuccessful -> {
                        val myData = task.result.signInMethods
                        // Keep the rejected credential so it can be linked after signing in with the previous provider.
                        oldCredential = credential
                        // An empty method list sends null.
                        trySend(Resource.success(myData?.firstOrNull()))
                    }
                    else -> {
                        trySend(Resource.error(task.exception?.message))
                    }
                }
            }
            awaitClose()
        }
    }

    /*
    * Signs in with the given credential and links the previously stored credential to that user.
    * */
    internal fun mergePreviousAuthProvider(emailId: String, credential: AuthCredential): Flow<Resource<Any>> {
        // Only a success from the sign-in is acted on. Errors and merge results from
        // signInWithCredentialProvider are not forwarded to this flow's collector.
        return callbackFlow {
            try {
                signInWithCredentialProvider(emailId,credential).collect {
                    when(it) {
                        is Resource.SuccessResource -> {
                            // The pending credential is read before it is cleared, so it is used
                            // once; a later merge call finds oldCredential null.
                            val mCredential: AuthCredential? = oldCredential

                            // Clear out previous credential
                            oldCredential = null

                            // Now link the credential with the user
                            auth.currentUser?.linkWithCredential(mCredential!!)?.addOnSuccessListener {
                                // Accounts successfully linked.
                                Toast.makeText(AppUtils.getApplicationContext(), "Accounts Linked", Toast.LENGTH_SHORT).show()

                            }?.addOnFailureListener {
                                // Notify the user of any errors.
                                Toast.makeText(AppUtils.getApplicationContext(), "Accounts failed to Link. Retry with Mobile", Toast.LENGTH_SHORT).show()
                                trySend(Resource.error("Account linked failed. Please try again.", null))
                            }
                        }
                    }
                }
            }catch (err: FirebaseException) {
                // Only a FirebaseException thrown while collecting becomes an error here; other
                // exception types propagate to the collector.
                trySend(Resource.error(err.localizedMessage, null))
            }
            awaitClose()
        }
    }

    /*
    * Checks the sign-in methods of the e-mail for the Google provider.
    * Emits it if found, otherwise null.
    * */
    internal suspend fun isGoogleAccountExist(emailId: String, credential: AuthCredential): Flow<Resource<Any>> {
        // Unlike checkPreviousSignInProvider, this does not touch oldCredential, and it searches
        // the whole method list instead of taking the first entry. An e-mail whose list holds the
        // Google method after another method still sends Google, while checkPreviousSignInProvider
        // would send the other method.
        return callbackFlow {
            auth.fetchSignInMethodsForEmail(emailId).addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    // A null result, a null method list or a list without Google all send success
                    // with null data.
                    val googleMethod = task.result?.signInMethods?.firstOrNull { it == GoogleAuthProvider.GOOGLE_SIGN_IN_METHOD }
                    trySend(Resource.success(googleMethod))
                } else {
                    trySend(Resource.error(task.exception?.message))
                }
            }
            awaitClose()
        }
    }

    // Signs in with the given credential; on an account collision it looks up the provider the e-mail was registered with.
    internal fun signInWithCredentialProvider(emailId: String, credential: AuthCredential): Flow<Resource<Any>> {
        // Works like signInToFirebase, but for a credential the caller has already built and with
        // narrower collision handling; the flow stays open after its result.
        return callbackFlow {
            try {
                val task = auth.signInWithCredential(credential)
                val authResult = task.await()
                if (authResult.user != null) {
                    // Called without a token, so firebase_token_id is left unchanged.
                    updateUserDetailsFromFirebase()
                    trySend(Resource.success(loggedInUser))
                } else {
                    trySend(Resource.error("Error"))
                }
            } catch (e: FirebaseException) {
                Timber.w("signInWithCredential:failure", e)
                // The provider lookup runs only for this collision code and only when no
                // credential is pending. A pending credential or any other collision code falls to
                // the last branch and sends the exception's message.
                if (e is FirebaseAuthUserCollisionException
                    && e.errorCode == "ERROR_ACCOUNT_EXISTS_WITH_DIFFERENT_CREDENTIAL"
                    && oldCredential == null
                ) {
                    // The lookup stores this credential in oldCredential. Only a phone method as
                    // the first entry sends a message. Any other method, null or a lookup error
                    // sends nothing, and this collect keeps running until the outer flow is
                    // cancelled.
                    checkPreviousSignInProvider(emailId, credential).collect {
                        when (it) {
                            is Resource.SuccessResource -> {
                                when (it.data) {
                                    PhoneAuthProvider.PHONE_SIGN_IN_METHOD -> {
                                        // Account was created with the phone provider.
                                        trySend(Resource.mergeAuthProviderSuccess("Account exist with Mobile Provider. Kindly try with Mobile provider."))
                                    }
                                }
                            }
                        }
                    }
                } else if (e is FirebaseAuthInvalidCredentialsException) {
                    trySend(Resource.error("OTP Invalid. Please input valid OTP"))
                } else {
                    trySend(Resource.error(e.localizedMessage))
                }
            }

            awaitClose()
        }
    }

    /**
     * Links a phone credential to the user who is already signed in. When no user is signed in,
     * nothing is sent and the flow stays open with no result.
     */
    suspend fun linkMobileToSocialLogin(verificationId: String, code: String): Flow<Resource<Any>> {
        return callbackFlow {
            try {
                val credential: AuthCredential = PhoneAuthProvider.getCredential(verificationId, code)
                // set a Previous credential to null.
                oldCredential = null

                // Failures of the link task arrive through the failure listener with one fixed
                // message. The catch below only sees exceptions thrown synchronously while
                // building the credential or starting the link.
                auth.currentUser?.linkWithCredential(credential)?.addOnSuccessListener {
                    // The provider is now successfully linked.
                    trySend(Resource.success("Link Account with Mobile number successfully"))
                }?.addOnFailureListener {
                    trySend(Resource.error("Failed to linked with mobile. Please try again later." ))
                }
            } catch (e: Exception) {
                Timber.w("signInWithCredential:failure", e)
                when (e) {
                    is FirebaseAuthInvalidCredentialsException -> {
                        trySend(Resource.error("OTP Invalid. Please input valid OTP"))
                    }
                    is FirebaseAuthUserCollisionException
                    -> {
                        when (e.errorCode) {
                            "ERROR_ACCOUNT_EXISTS_WITH_DIFFERENT_CREDENTIAL" -> {
                                trySend(Resource.error("User has already signed up using an email address and password. Kindly logout and try again with Mobile address"))
                            }
                            "ERROR_EMAIL_ALREADY_IN_USE" -> {
                                trySend(Resource.error("This email linked to another mobile provider. Try again with mobile provider authentication"))
                            }
                            "ERROR_CREDENTIAL_ALREADY_IN_USE" -> {
                                trySend(Resource.error("This mobile number linked to another provider. Try again with mobile provider authentication"))
                            }
                            else -> {
                                // Handle other errors if any.
                                trySend(Resource.error(e.localizedMessage))
                            }
                        }
                    }
                    else ->  trySend(Resource.error(e.localizedMessage))
                }
            }
            awaitClose()
        }
    }

    /**
     * Decides the start state. With no signed-in user it sends WELCOME; otherwise a freshly
     * refreshed ID token is exchanged with the backend and its results are forwarded.
     */
    fun fetchFirebaseIdToken(): Flow<Resource<LoggedInState>> {
        return callbackFlow {
            withContext(Dispatchers.IO) {
                val currentUser = auth.currentUser
                // getIdToken(true) forces a refresh from Firebase rather than returning a cached
                // token. A successful task with a null token sends nothing.
                currentUser?.getIdToken(true)?.addOnCompleteListener { result ->
                    if (result.isSuccessful) {
                        val firebaseIdToken = result.result?.token

                        firebaseIdToken?.let {
                            // A null phone number is sent as an empty string.
                            val mobileNumber = loggedInUser.userPhoneNumber ?: ""
                            // The listener is not a suspend context, so the backend flow is
                            // collected on IO in this flow's scope, which the collector cancels.
                            // Each of its results is forwarded to this flow's collector.
                            this@callbackFlow.launch(Dispatchers.IO) {
                                fetchVivaUserDetails(it, mobileNumber).collect {
                                    trySend(it)
                                }
                            }
                        }
                    } else {
                        trySend(Resource.error("Login error: please try again later!"))
                    }
                }

                // This check runs after the listener is registered. With no user, WELCOME is the
                // only result; with a user, this check sends nothing.
                if (currentUser == null) {
                    trySend(Resource.SuccessResource(LoggedInState.WELCOME))
                }
            }
            awaitClose()
        }
    }

    /**
     * Returns the current ID token without forcing a refresh. With no signed-in user nothing is
     * sent and the flow stays open.
     */
    fun fetchTokenPostLogin(): Flow<Resource<*>> {

        return callbackFlow {
            withContext(Dispatchers.IO) {
                auth.currentUser?.let {
                    it.getIdToken(false).addOnCompleteListener { result ->
                        if (result.isSuccessful) {
                            val firebaseIdToken = result.result?.token
                            // A successful task with a null token still sends success with null
                            // data.
                            trySend(Resource.success(firebaseIdToken))
                        } else {
                            trySend(Resource.error<Any>("Login error: please try again later!"))
                        }
                    }
                }
            }
            awaitClose()
        }
    }

    /**
     * Exchanges the Firebase ID token and phone number with the backend and maps the answer to a
     * LoggedInState, emitting at most once and then completing. Every error case carries a state,
     * so the caller knows which screen state to move to.
     */
    internal fun fetchVivaUserDetails(idToken: String, phoneNo: String): Flow<Resource<LoggedInState>> =
        flow {
            try {
                val response = apiService.fetchUserDetails(RegistrationApiRequest(idToken, phoneNo))
                // runCatching holds any exception from its block in a Result that is never read. A
                // failure such as a null body failing the cast therefore emits nothing, and the
                // flow completes empty.
                runCatching {
                    if (response.isSuccessful) {
                        val result = response.body() as RegistrationApiResponse
                        // Backend errors sign the user out of Firebase and route to WELCOME with
                        // the first error's message; only that first entry is shown.
                        if (!result.errors.isNullOrEmpty()){
                            auth.signOut()
                            emit(
                                Resource.error(
                                    fetchErrorMessage(result.errors.first()),
                                    LoggedInState.WELCOME
                                )
                            )
                        } else {
                            // A registered user gets the backend token, which is kept both in
                            // memory and in SharedPreferences under VIVA_TOKEN_PREF; apply writes
                            // it asynchronously.
                            if (result.is_registered) {
                                result.customer?.let {
                                    updateLoggedInUser(it)
                                }
                                loggedInUser.token_id = result.token
                                sharedPref.edit()?.putString(Constants.VIVA_TOKEN_PREF, result.token)?.apply()
                                emit(Resource.success(LoggedInState.LOGGED_IN))
                            } else {
                                // An unregistered user gets the Firebase profile and this ID
                                // token, which registerVivaCustomer later reads from
                                // firebase_token_id.
                                updateUserDetailsFromFirebase(idToken)
                                emit(Resource.success(LoggedInState.REGISTER_USER))
                            }
                        }
                    } else
                        emit(Resource.error(data = LoggedInState.REGISTER_USER))
                }
            } catch (e: Exception) {
                Timber.i(e.localizedMessage)
                // Failures of the request itself route to REGISTER_USER with the exception's
                // message, while backend errors route to WELCOME.
                emit(Resource.error(e.localizedMessage, LoggedInState.REGISTER_USER))
            }
        }

    /**
     * Registers the customer using the Firebase token stored by an earlier sign-in or by
     * fetchVivaUserDetails; if none is stored, an empty string is sent. Success saves the backend
     * token as fetchVivaUserDetails does and leads to LOGGED_IN; every failure keeps the user at
     * REGISTER_USER.
     */
    fun registerVivaCustomer(customer: Customer): Flow<Resource<LoggedInState>> = flow {
        try {
            val firebaseTokenId = loggedInUser.firebase_token_id ?: ""
            val apiRequest = UpdateUserApiRequest(firebaseTokenId, customer)
            val response = apiService.registerCustomer(apiRequest)

            runCatching {
                if (response.isSuccessful) {
                    val result = response.body() as RegistrationApiResponse
                    if (result.errors.isNullOrEmpty()){
                        loggedInUser.token_id = result.token
                        result.customer?.let {
                            updateLoggedInUser(it)
                        }
                        sharedPref.edit()?.putString(Constants.VIVA_TOKEN_PREF, result.token)?.apply()
                        emit(Resource.success(LoggedInState.LOGGED_IN))
                    } else {
                        // Only the first backend error is turned into a message.
                        emit(Resource.error(fetchErrorMessage(result.errors.first()), LoggedInState.REGISTER_USER))
                    }
                } else {
                    emit(
                        Resource.error(
                            "Please try again later!", LoggedInState.REGISTER_USER)
                    )
                }
            }
        } catch (e: Exception) {
            // Any exception from the request, whatever its cause, emits the same fixed message.
            emit(
                Resource.error(
                    "Please logout and try with a different EmailId",
                    LoggedInState.REGISTER_USER
                )
            )
        }
    }

    /**
     * Registers the device's push token with the backend under the stored backend token. Without a
     * backend token the flow completes with no emission, so the collector receives nothing.
     */
    suspend fun registerFirebaseToken(token: String): Flow<Resource<String>> =
        flow {
            try {
                val vivaToken = loggedInUser.token_id
                if (vivaToken == null) return@flow
                // The backend token goes in the header as "Token <token>", and the push token is
                // sent with the type "FCM".
                val response = apiService.registerFirebaseNotificationToken(
                    "Token $vivaToken",
                    FirebaseTokenRequest("FCM", token)
                )
                runCatching {
                    if (response.isSuccessful)
                        emit(Resource.success("success"))
                    else
                        emit(Resource.error("Please try again later!."))
                }
            } catch (e: Exception) {
                emit(Resource.error(e.message))
            }
        }

    /**
     * Sends updated customer fields with the stored backend token and copies the returned customer
     * into loggedInUser. Success and failure both carry null data; a missing token completes the
     * flow with no emission.
     */
    fun updateVivaCustomer(customer: Customer): Flow<Resource<*>> = flow {
        try {
            val vivaToken = loggedInUser.token_id
            if (vivaToken == null) return@flow

            // The request is built with only the customer, so its Firebase token field keeps
            // whatever default the request type declares.
            val apiRequest = UpdateUserApiRequest(customer = customer)
            val response = apiService.updateCustomer(
                "Token $vivaToken",
                apiRequest
            )

            runCatching {
                if (response.isSuccessful) {
                    val result = response.body() as RegistrationApiResponse
                    if (result.errors.isNullOrEmpty()) {
                        result.customer?.let {
                            updateLoggedInUser(it)
                        }
                        emit(Resource.success(null))
                    } else {
                        emit(Resource.error(fetchErrorMessage(result.errors.first()), null))
                    }
                } else
                    emit(Resource.error("Please try again later!", null))
            }
        } catch (e: Exception) {
            emit(Resource.error(e.localizedMessage, null))
        }
    }


    /**
     * Loads the customer with the token passed in rather than the stored token_id, and does not
     * store that token.
     */
    fun fetchVivaCustomerDetails(token: String): Flow<Resource<*>> =
        flow {
            try {
                val response =
                    apiService.fetchCustomerDetails(
                        "Token $token"
                    )
                runCatching {
                    if (response.isSuccessful) {
                        // An empty list leaves the user as it is and still reports success.
                        val result = response.body() as List<Customer>
                        val customer = result.firstOrNull()
                        customer?.let {
                            updateLoggedInUser(it)
                            // The phone number is updated only when the backend returns one.
                            // updateLoggedInUser never touches it, so a null phone keeps the
                            // previous value.
                            customer.phone?.let {
                                loggedInUser.userPhoneNumber = it
                            }
                        }
                        emit(Resource.success(null))
                    } else if (response.code() == 401) {
                        // A 401 gets its own message so the caller can tell a rejected token apart
                        // from other failures.
                        emit(Resource.error("Invalid Token", null))
                    } else emit(Resource.error("Please try again later!", null))
                }
            } catch (e: Exception) {
                emit(Resource.error(e.localizedMessage, null))
            }
        }

    /**
     * Asks the backend to delete the account for the stored token and only reports the response.
     * loggedInUser, the stored preference and the Firebase session are left as they are here.
     */
    suspend fun deleteUserAccount(): Flow<Resource<String>> = flow {
        try {
            val vivaToken = loggedInUser.token_id
            if (vivaToken == null) return@flow

            val response =
                apiService.deleteUserAccount(
                    "Token $vivaToken"
                )
            runCatching {
                if (response.isSuccessful)
                    emit(Resource.success("success"))
                else
                    emit(Resource.error("Please try again later!."))
            }
        } catch (e: Exception) {
            emit(Resource.error(e.message))
        }
    }

    /**
     * Copies name, e-mail and phone from the Firebase user into loggedInUser, splitting
     * displayName with splitName into first and last parts; each missing value becomes an empty
     * string. With no signed-in user, those fields are left unchanged.
     */
    fun updateUserDetailsFromFirebase(idToken:String? = ""){
        auth.currentUser?.let {
            loggedInUser.firstName = it.displayName?.let { name -> splitName(name) }?.first ?: ""
            loggedInUser.lastName = it.displayName?.let { name -> splitName(name) }?.second ?: ""
            loggedInUser.email = it.email ?: ""
            loggedInUser.userPhoneNumber = it.phoneNumber ?: ""
        }

        // Null, empty or blank tokens leave firebase_token_id as it was, so calls without a token
        // can refresh the profile without clearing the token.
        if(idToken.isNullOrBlank().not())
            loggedInUser.firebase_token_id = idToken
    }

    /**
     * Copies backend customer fields over the user. Names, e-mail and gender default to empty
     * strings, while address, dob and nationality are copied as they are, null included. The phone
     * number is not touched.
     */
    private fun updateLoggedInUser(customer: Customer) {
        loggedInUser.custId = customer.id.toString()
        loggedInUser.firstName = customer.first_name ?: ""
        loggedInUser.lastName =  customer.last_name ?: ""
        loggedInUser.email =  customer.email ?: ""
        loggedInUser.address = customer.address
        loggedInUser.dob = customer.dob
        loggedInUser.nationality = customer.nationality
        loggedInUser.gender = customer.gender ?: ""
    }

    /**
     * Sends a contact message with the stored backend token and emits the response body on
     * success. A missing token or an unsuccessful response emits nothing; only an exception from
     * the request emits an error.
     */
    suspend fun sendFeedback(
        message: String
    ): Flow<Resource<Any>> = flow {
        try {
            val vivaToken = loggedInUser.token_id
            if (vivaToken == null) return@flow

            val response =
                apiService.sendFeedback(
                    "Token $vivaToken",
                    ContactUsApiRequest(message)
                )
            runCatching {
                if (response.isSuccessful)
                    emit(Resource.success(response.body()))
            }
        } catch (e: Exception) {
            emit(Resource.error(e.message))
        }
    }


    /**
     * Emits the region support body on success. The stored token is only checked for presence; the
     * request itself carries no header. A missing token or an unsuccessful response emits nothing.
     */
    suspend fun fetchRegionSupportInfo(
    ): Flow<Resource<Serializable?>> = flow {
        try {
            val vivaToken = loggedInUser.token_id
            if (vivaToken == null) return@flow

            val response =
                apiService.fetchRegionSupportInfo()

            runCatching {
                if (response.isSuccessful)
                    emit(Resource.success(response.body()))
            }

        } catch (e: Exception) {
            emit(Resource.error(e.message))
        }
    }

}
