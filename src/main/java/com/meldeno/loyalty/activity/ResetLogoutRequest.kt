/*
 * Only clears the logout request flag; it neither logs out nor navigates.
 */
package com.meldeno.loyalty.activity

internal class ResetLogoutRequest(
  private val activity: VivaNavHostActivity,
) : () -> Unit {
  override fun invoke(): Unit {
    activity.vivaBaseViewModel.logoutRequest.value = false
  }
}
