/*
 * Pushes the notification token first, then runs the logged-in flow.
 */
package com.meldeno.loyalty.activity

suspend fun MainActivity.pushNotificationTokenAndLogIn(){
    accountViewModel.pushFirebaseNotificationToken()
    userLoggedIn()
}
