/*
 * Receives push messages, copies their notification and data fields into a Bundle, and posts one
 * high-priority notification with custom layouts that opens VivaNavHostActivity when tapped.
 * handleIntent turns raw intents that carry a "type" extra into a RemoteMessage and passes them
 * straight to onMessageReceived; other intents take the Firebase default path. onMessageReceived
 * fetches the icon and the image through getBimapFromUrl inside runBlocking, fills three
 * RemoteViews, and posts on the "Default" channel.
 */
package com.meldeno.loyalty.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Bundle
import android.widget.RemoteViews

import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.material.ExperimentalMaterialApi
import androidx.core.app.NotificationCompat

import coil.ImageLoader
import coil.request.ImageRequest
import coil.request.SuccessResult

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.meldeno.loyalty.R
import com.meldeno.loyalty.activity.VivaNavHostActivity

import kotlinx.coroutines.runBlocking

import timber.log.Timber

class VivaFirebaseMessageService : FirebaseMessagingService() {


    /**
     * Runs before Firebase's own handling. When the extras hold a "type" key, every extra becomes
     * a data entry through String.valueOf, e.g. type=coupon, coupon_id=42 become data {type:
     * "coupon", coupon_id: "42"}. onMessageReceived then receives a message with no notification
     * payload. Any exception falls back to super.handleIntent.
     */
    @ExperimentalAnimationApi
    @ExperimentalMaterialApi
    override fun handleIntent(intent: Intent) {
        try {
            if (intent.extras != null && intent.extras!!.keySet() != null && intent.extras!!.keySet().contains("type")) {
                val remoteMessageBuilder = RemoteMessage.Builder("MessagingService")
                for (key in intent.extras!!.keySet()) {
                    remoteMessageBuilder.addData(key, java.lang.String.valueOf(intent.extras!!.get(key)))
                }
                onMessageReceived(remoteMessageBuilder.build())
            } else {
                super.handleIntent(intent)
            }
        } catch (e: Exception) {
            super.handleIntent(intent)
        }
    }

    /**
     * Builds and posts the notification for one message. The five data keys, along with any
     * notification title and body, reach VivaNavHostActivity as the fcmBundle extra.
     */
    @ExperimentalAnimationApi
    @ExperimentalMaterialApi
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Timber.d("From: ${remoteMessage.from}")

        // Check if message contains a data payload.
        if (remoteMessage.data.isNotEmpty()) {
            Timber.d("Message data payload: ${remoteMessage.data}")

        }

        // CLEAR_TOP closes any activities above an existing VivaNavHostActivity in the task before
        // delivering this intent.
        val resultIntent: Intent = Intent(this, VivaNavHostActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // The "Default" channel ID must match the channel created below on Android 8 and later.
        val vbuilder = NotificationCompat.Builder(this, "Default")
        val fcmBundle = Bundle()

        // Check if message contains a notification payload.
        remoteMessage.notification?.let {
            Timber.d("Message Notification Body: ${it.title}")
            Timber.d("Message Notification Body: ${it.body}")
            fcmBundle.putString("title", it.title)
            fcmBundle.putString("body", it.body)
        }

        var serverRemoteMessage: Map<String, String>? = remoteMessage.data

        // An empty data map becomes null, so the let block is skipped. In that case the title and
        // body stay in fcmBundle, but the bundle is attached to neither the builder nor
        // resultIntent.
        serverRemoteMessage = if (serverRemoteMessage!!.isNotEmpty()) serverRemoteMessage else null
        serverRemoteMessage?.let {
            fcmBundle.putString("type", it["type"])
            fcmBundle.putString("description", it["description"])
            fcmBundle.putString("coupon_id", it["coupon_id"])
            fcmBundle.putString("digital_receipt_id", it["digital_receipt_id"])
            fcmBundle.putString("click_intent", it["click_intent"])

            vbuilder.setExtras(fcmBundle)
            resultIntent.putExtra("fcmBundle", fcmBundle)
        }

        // Create an explicit intent for an Activity in your app
        val resultPendingIntent: PendingIntent? = TaskStackBuilder.create(this).run {
            addParentStack(VivaNavHostActivity::class.java)
            addNextIntent(Intent(this@VivaFirebaseMessageService, VivaNavHostActivity::class.java))
            addNextIntent(resultIntent)
            // Request code 0 with FLAG_ONE_SHOT means the pending intent can fire once; every
            // notification shares this request code, so FLAG_UPDATE_CURRENT puts this push's extras
            // in it. From Android 12 on a mutability flag is required.
            getPendingIntent(0, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        }


        // These three RemoteViews fill the normal, big and heads-up slots of the builder, and each
        // one gets the notification title and body.
        val expandedView = RemoteViews(packageName, R.layout.notification_collapsed)
        val collapseViews = RemoteViews(packageName, R.layout.notification_expanded)
        val headCollapseViews = RemoteViews(packageName, R.layout.notification_heads_up)
       // Blocks the current thread until both image loads finish, so every view has its bitmap
       // before the notification is built.
       runBlocking {
           val smallIconBitmap =
               remoteMessage.notification?.icon.toString().getBimapFromUrl()

           val bitmap: Bitmap? = remoteMessage.notification?.imageUrl.toString().getBimapFromUrl()


           expandedView.setTextViewText(R.id.tv_not_title, remoteMessage.notification?.title)
           expandedView.setTextViewText(R.id.tv_not_sub_title, remoteMessage.notification?.body)

           headCollapseViews.setTextViewText(R.id.tv_not_title, remoteMessage.notification?.title)
           headCollapseViews.setTextViewText(R.id.tv_not_sub_title, remoteMessage.notification?.body)

           collapseViews.setTextViewText(R.id.tv_not_title, remoteMessage.notification?.title)
           collapseViews.setTextViewText(R.id.tv_not_sub_title, remoteMessage.notification?.body)

           headCollapseViews.setImageViewBitmap(R.id.iv_not_small_icon, smallIconBitmap)
           expandedView.setImageViewBitmap(R.id.iv_not_small_icon, smallIconBitmap)
           collapseViews.setImageViewBitmap(R.id.iv_exp_icon, bitmap)


           // DEFAULT_ALL adds the default sound, vibration and lights. PRIORITY_MAX, together with
           // the heads-up view, allows heads-up display before channels existed. Auto-cancel
           // removes the notification once it is tapped.
           val vNotificationBuilder = vbuilder.setSmallIcon(R.drawable.ic_stat_ic_notification)
               .setColor(resources.getColor(R.color.colorAccent))
               .setDefaults(NotificationCompat.DEFAULT_ALL)
               .setPriority(NotificationCompat.PRIORITY_MAX)
               .setContentIntent(resultPendingIntent)
               .setCustomHeadsUpContentView(headCollapseViews)
               .setStyle(NotificationCompat.DecoratedCustomViewStyle())
               .setCustomContentView(expandedView)
               .setCustomBigContentView(collapseViews)
               .setAutoCancel(true)

           // A fixed ID of 0 means each new push replaces the notification already shown instead
           // of adding another.
           val notificationId = 0
           val vNotificationManager =
               getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

           // Channels exist from Android 8 on. Creating one with an existing ID does not duplicate
           // it, so repeating the call on every push has no extra effect.
           if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
               val channelId = "Default"
               val channel =
                   NotificationChannel(channelId, "Default channel",
                       NotificationManager.IMPORTANCE_HIGH)
               vNotificationManager.createNotificationChannel(channel)
           }
           vNotificationManager.notify(notificationId, vNotificationBuilder.build())
       }

    }

    /**
     * Logs the refreshed registration token at debug level.
     */
    override fun onNewToken(token: String) {
        Timber.d("Refreshed token: $token")
    }

    // Falls back to the coupon placeholder when the image can't be loaded.
    private suspend fun String.getBimapFromUrl(): Bitmap? {
        val loader = ImageLoader(this@VivaFirebaseMessageService)
        val request = ImageRequest.Builder(this@VivaFirebaseMessageService)
            .data(this)
            .allowHardware(false) // Disable hardware bitmaps.
            .build()

        return when (val result = loader.execute(request)) {
            is SuccessResult -> (result.drawable as BitmapDrawable).bitmap
            else -> BitmapFactory.decodeResource(resources, R.drawable.placeholder_coupon)
        }
    }
}
