/*
 * Clears the logout request flag, then closes the alert dialog and returns home, without calling
 * logOutUser.
 */
package com.meldeno.loyalty.activity

import androidx.navigation.NavHostController

internal class LogOutResetAndGoHome(
  private val activity: VivaNavHostActivity,
  private val navController: NavHostController,
) : () -> Unit {
  override fun invoke(): Unit {
    activity.vivaBaseViewModel.logoutRequest.value = false
    activity.closeAlertDialogAndNavigateToHomeScreen(navController)
  }
}
