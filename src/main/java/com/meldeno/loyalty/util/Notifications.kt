package com.meldeno.loyalty.util

import android.app.DownloadManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Environment
import androidx.core.app.NotificationCompat
import androidx.core.content.FileProvider
import com.meldeno.loyalty.R
import com.meldeno.loyalty.navigation.Screen
import com.meldeno.loyalty.service.FCMNotification
import java.io.File
import okhttp3.ResponseBody

/**
 * The push that started the app (its fields under the "fcmBundle" extra), with the screens its
 * type leads to: a coupon opens its details (a redeemed one with the purchase date, a new purchase
 * with the congratulations sheet), points earned open the receipt, anything else shows the home
 * notification dialog.
 */
fun Intent.mapIntentToScreen(): FCMNotification {
    val bundle = getBundleExtra("fcmBundle") ?: Bundle()
    // Matched case-insensitively. A missing bundle, a missing type or an unknown name gives null
    // and falls through to Home.
    val type = IntentType.values().firstOrNull { it.name.equals(bundle.getString("type"), true) }
    val screen = when (type) {
        IntentType.COUPON, IntentType.COUPON_REDEEM, IntentType.POINTS_HISTORY_SPENT -> Screen.CouponDetails
        IntentType.POINTS_HISTORY_EARNED -> Screen.DigitalReceiptDetail
        else -> Screen.Home
    }
    // show_dialog is true only for COUPON_REDEEM and isRedeemed only for POINTS_HISTORY_SPENT. The
    // route always holds exactly one screen.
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

// Saves the PDF under the given title in Downloads; result gets the message and the file's uri (null on failure)
fun saveFileToPdf(context: Context, body: ResponseBody, title: String, result: (String, String?) -> Unit) {
    try {
        val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).apply { mkdirs() }
        val file = File(dir, title)
        // use closes both streams even on failure, and an existing file with this title is
        // overwritten.
        body.byteStream().use { input -> file.outputStream().use { input.copyTo(it) } }
        // The authority must match the provider declared in the manifest. A path outside its roots
        // throws, and that is reported as a failure after the file is already written.
        result(Constants.PROMOTIONS_DOWNLOAD, FileProvider.getUriForFile(context, "${context.packageName}.provider", file).toString())
    } catch (e: Exception) {
        // localizedMessage can be null, hence the fallback.
        result(e.localizedMessage ?: "Download failed", null)
    }
}

// Tells the user the promotions were downloaded; a tap opens the downloads
fun generateNotification(context: Context) {
    val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        // Required from Android O, where a notification without a channel is not shown. Creating
        // an existing channel again does not duplicate it.
        manager.createNotificationChannel(NotificationChannel("download", "Downloads", NotificationManager.IMPORTANCE_DEFAULT))
    }
    // Android 12 and later require a mutability flag on every PendingIntent.
    val openDownloads = PendingIntent.getActivity(
        context, 0, Intent(DownloadManager.ACTION_VIEW_DOWNLOADS), PendingIntent.FLAG_IMMUTABLE
    )
    // The id is fixed, so each new download notification replaces the previous one.
    manager.notify(
        "download".hashCode(), NotificationCompat.Builder(context, "download")
            .setSmallIcon(R.drawable.ic_stat_ic_notification)
            .setContentTitle(context.getString(R.string.app_name))
            .setContentText(Constants.PROMOTIONS_DOWNLOAD)
            .setContentIntent(openDownloads)
            .setAutoCancel(true)
            .build()
    )
}
