/*
 * Shows progress, then starts Facebook login asking only for the email permission.
 */
package com.meldeno.loyalty.activity

import com.facebook.login.LoginManager

class FacebookSignInAction(private val activity: MainActivity) : () -> Unit {

    override fun invoke() {
        activity.accountViewModel.isProgressVisible.value = true
        LoginManager.getInstance().logInWithReadPermissions(activity, arrayListOf("email"))
    }

}
