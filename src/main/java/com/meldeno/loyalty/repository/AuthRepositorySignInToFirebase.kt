package com.meldeno.loyalty.repository

import com.google.firebase.auth.FacebookAuthProvider
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.auth.PhoneAuthProvider
import com.meldeno.loyalty.model.LogInType
import com.meldeno.loyalty.model.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.withContext

/**
 * Emits each Resource from whichever sign-in path applies, as a callback flow that stays open
 * until the collector cancels it.
 */
suspend fun AuthRepository.signInToFirebase(
    logInType: LogInType,
    verificationId: String,
    code: String,
    idToken: String?,
    emailId: String,
) = callbackFlow {
    withContext(Dispatchers.IO) {
        //credential is same for both new login and the previous login
        val credential = when (logInType) {
            // Phone sign-in builds its credential from the verification id and the code the user
            // typed.
            LogInType.PHONE_NUMBER -> PhoneAuthProvider.getCredential(verificationId, code)
            LogInType.GOOGLE -> GoogleAuthProvider.getCredential(idToken, null)
            // A null token is passed on as an empty string.
            LogInType.FACEBOOK -> FacebookAuthProvider.getCredential(idToken ?: "")
            else -> {
                //Other login types fall back to a Google credential
                GoogleAuthProvider.getCredential(idToken, null)
            }
        }

        // Whether oldCredential is set decides the path: with it, every login type is merged into
        // the earlier provider.
        if (logInType != LogInType.GOOGLE && oldCredential == null) {
            //All the login except google and there is no previous credential
            signInWithCredentialProvider(emailId, credential).collect { trySend(it) }
        } else if (logInType == LogInType.GOOGLE && oldCredential == null) {
            //google login when there is no old credential
            isGoogleAccountExist(emailId, credential).collect { trySend(it) }
        } else {
            //All kind of login with previous credential are merged into the previous login
            mergePreviousAuthProvider(emailId, credential).collect { trySend(it) }
        }
        // Without this the producer block would return and callbackFlow would fail, so the flow
        // stays open until the collector closes it.
        awaitClose()
    }
}
