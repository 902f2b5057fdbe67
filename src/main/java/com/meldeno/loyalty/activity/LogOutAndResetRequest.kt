/*
 * Clears the pending logout request flag, then logs the user out through the view model.
 */
package com.meldeno.loyalty.activity

internal class LogOutAndResetRequest(
  private val activity: VivaNavHostActivity,
) : () -> Unit {
  override fun invoke(): Unit {
    activity.vivaBaseViewModel.logoutRequest.value = false
    activity.vivaBaseViewModel.logOutUser()
  }
}
