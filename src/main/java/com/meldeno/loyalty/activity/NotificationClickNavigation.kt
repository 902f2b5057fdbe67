/*
 * Handles a tapped push notification by navigating to a screen chosen from its click intent, then
 * clearing the view model's notification and navigation state.
 */
package com.meldeno.loyalty.activity

import androidx.navigation.NavHostController
import com.meldeno.loyalty.navigation.Screen
import com.meldeno.loyalty.service.FCMNotification
import com.meldeno.loyalty.util.customNavigation

internal class NotificationClickNavigation(
  private val navController: NavHostController,
  private val notification: FCMNotification,
  private val activity: VivaNavHostActivity,
) : () -> Unit {
  override fun invoke(): Unit {
    navController.customNavigation(
      when {
        notification.click_intent == "promotion_list" -> Screen.Offers
        notification.click_intent == "coupon_list" -> Screen.Coupons
        else -> Screen.Home
      },
      true,
    )
    // Both resets run after the navigation call.
    activity.vivaBaseViewModel.isNotificationReceived.value = false
    activity.vivaBaseViewModel.navigationState.value = null
  }
}
