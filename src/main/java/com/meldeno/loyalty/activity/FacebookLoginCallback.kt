/*
 * Receives the Facebook login result. On success it asks the Graph API for the user's id, name and
 * email, then starts a Firebase sign-in with the access token and email. Cancel and error clear
 * the progress flag and show a snackbar message.
 */
package com.meldeno.loyalty.activity

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.login.LoginResult
import com.meldeno.loyalty.model.LogInType
import kotlinx.coroutines.launch

class FacebookLoginCallback(private val activity: MainActivity) : FacebookCallback<LoginResult?> {

    override fun onSuccess(loginResult: LoginResult?) {
        // The lambda runs only after executeAsync below gets a response; a null json gives a null
        // email, which is sent as an empty string.
        val graphRequest = GraphRequest.newMeRequest(loginResult?.accessToken) { json, _ ->
            val email: String? = json?.optString("email")
            // A null loginResult skips sign-in and shows the error snackbar instead.
            loginResult?.let {
                // Running on lifecycleScope cancels the sign-in if the activity is destroyed.
                activity.lifecycleScope.launch {
                    activity.accountViewModel.firebaseSignInUser(
                            LogInType.FACEBOOK,
                            idToken = it.accessToken?.token, emailId = email ?: "")
                }
            } ?: activity.accountViewModel
                    .snackBarText("Error with Facebook login, Please try again later.")
        }
        // The fields must be set before executeAsync, or the email is not requested.
        val parameters = Bundle()
        parameters.putString("fields", "id,name,email")
        graphRequest.parameters = parameters
        graphRequest.executeAsync()
    }

    override fun onCancel() {
        activity.accountViewModel.isProgressVisible.value = false
        activity.accountViewModel.snackBarText("You have cancelled the facebook login.")
    }

    override fun onError(exception: FacebookException) {
        activity.accountViewModel.isProgressVisible.value = false
        activity.accountViewModel.snackBarText(exception.toString())
    }
}
