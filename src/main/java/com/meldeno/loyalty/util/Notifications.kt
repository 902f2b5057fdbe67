package com.meldeno.loyalty.util

import android.content.Intent
import android.os.Bundle
import com.meldeno.loyalty.navigation.Screen
import com.meldeno.loyalty.service.FCMNotification

/**
 * The push that started the app (its fields under the "fcmBundle" extra), with the screens its
 * type leads to: a coupon opens its details (a redeemed one with the purchase date, a new purchase
 * with the congratulations sheet), points earned open the receipt, anything else shows the home
 * notification dialog.
 */
fun Intent.mapIntentToScreen(): FCMNotification {
    val bundle = getBundleExtra("fcmBundle") ?: Bundle()
    val type = IntentType.values().firstOrNull { it.name.equals(bundle.getString("type"), true) }
    val screen = when (type) {
        IntentType.COUPON, IntentType.COUPON_REDEEM, IntentType.POINTS_HISTORY_SPENT -> Screen.CouponDetails
        IntentType.POINTS_HISTORY_EARNED -> Screen.DigitalReceiptDetail
        else -> Screen.Home
    }
    return FCMNotification.Builder()
        .title(bundle.getString("title"))
        .body(bundle.getString("body"))
        .description(bundle.getString("description"))
        .type(bundle.getString("type"))
        .route(arrayListOf(screen))
        .coupon_id(bundle.getString("coupon_id"))
        .digital_receipt_id(bundle.getString("digital_receipt_id"))
        .click_intent(bundle.getString("click_intent"))
        .show_dialog(type == IntentType.COUPON_REDEEM)
        .isRedeemed(type == IntentType.POINTS_HISTORY_SPENT)
        .build()
}
