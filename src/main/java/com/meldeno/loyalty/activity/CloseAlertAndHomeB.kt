package com.meldeno.loyalty.activity

import androidx.navigation.NavHostController

/**
 * Same behaviour as CloseAlertAndHomeA, used as a separate callback.
 */
internal class CloseAlertAndHomeB(
  private val activity: VivaNavHostActivity,
  private val navController: NavHostController,
) : () -> Unit {
  override fun invoke(): Unit {
    activity.closeAlertDialogAndNavigateToHomeScreen(navController)
  }
}
