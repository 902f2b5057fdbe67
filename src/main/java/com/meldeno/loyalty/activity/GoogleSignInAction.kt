/*
 * Callable wrapper that starts the activity's Google sign-in.
 */
package com.meldeno.loyalty.activity

class GoogleSignInAction(private val activity: MainActivity) : () -> Unit {

    override fun invoke() {
        activity.googleSignIn()
    }

}
