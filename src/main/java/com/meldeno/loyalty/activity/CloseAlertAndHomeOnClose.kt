/*
 * Closes the alert dialog and navigates to the home screen, when invoked as a callback.
 */
package com.meldeno.loyalty.activity

import androidx.navigation.NavHostController

internal class CloseAlertAndHomeOnClose(
  private val activity: VivaNavHostActivity,
  private val navController: NavHostController,
) : () -> Unit {
  override fun invoke(): Unit {
    activity.closeAlertDialogAndNavigateToHomeScreen(navController)
  }
}
