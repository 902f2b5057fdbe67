/*
 * Handles each screen in the given list in order for one notification. Coupon details open through
 * a launched activity, while receipt details and other screens navigate the controller. After
 * these cases the view model's navigation state is reset to null. The home case only flags that a
 * notification arrived and leaves the navigation state as it is.
 */
package com.meldeno.loyalty.activity

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.navigation.NavHostController
import com.meldeno.loyalty.navigation.Screen
import com.meldeno.loyalty.service.FCMNotification
import com.meldeno.loyalty.util.customNavigation
import com.meldeno.loyalty.util.getCurrentDateInTimeZone
import java.util.ArrayList
import java.util.Date

fun VivaNavHostActivity.handleNotificationScreens(
    screens: ArrayList<Screen>,
    context: Context,
    notification: FCMNotification,
    launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    controller: NavHostController
) {
    for (screen in screens) {
        when {
            screen == Screen.CouponDetails       -> {
                // The content id is the coupon id with a prefix, so coupon id 42 gives
                // "COUPONS-42".
                val contentId = "COUPONS-" + notification.coupon_id
                // A current date in the time zone is sent only when a dialog is shown or the
                // coupon is redeemed; otherwise it is null.
                val date =
                    if (notification.show_dialog || notification.isRedeemed) {
                        Date().getCurrentDateInTimeZone()
                    } else {
                        null
                    }
                launchCouponActivity(
                    context,
                    contentId,
                    date,
                    notification.show_dialog,
                    launcher
                )
                vivaBaseViewModel.navigationState.value = null
            }
            screen == Screen.DigitalReceiptDetail -> {
                // The route embeds the receipt id and the receipts list route as arguments.
                controller.navigate(
                    "${Screen.DigitalReceiptDetail.route}/digitalId=${notification.digital_receipt_id}/route=${Screen.DigitalReceipts.route}"
                )
                vivaBaseViewModel.navigationState.value = null
            }
            screen == Screen.Home                -> {
                vivaBaseViewModel.isNotificationReceived.value = true
            }
            else                                 -> {
                controller.customNavigation(screen, false)
                vivaBaseViewModel.navigationState.value = null
            }
        }
    }
}
