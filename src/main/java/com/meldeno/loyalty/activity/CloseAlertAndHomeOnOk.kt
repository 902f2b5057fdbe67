package com.meldeno.loyalty.activity

import androidx.navigation.NavHostController

/**
 * Same behaviour as CloseAlertAndHomeOnClose, for the success dialog's Ok button.
 */
internal class CloseAlertAndHomeOnOk(
  private val activity: VivaNavHostActivity,
  private val navController: NavHostController,
) : () -> Unit {
  /**
   * Each call dismisses the dialog and navigates home through the activity, using the controller
   * given at construction.
   */
  override fun invoke(): Unit {
    activity.closeAlertDialogAndNavigateToHomeScreen(navController)
  }
}
