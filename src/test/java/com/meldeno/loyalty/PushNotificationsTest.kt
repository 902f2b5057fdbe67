/*
 * Feeds FCM-shaped data maps into the app through device.push, then inspects the Notification it
 * builds: its channel, its three custom layouts and their texts. Tapping a notification must route
 * to the screen that its type names. The push token must reach the server after sign-in and be
 * replaced after logout. Play Core install-status broadcasts must drive the update toast. Each
 * test builds its own Device and closes it afterwards.
 */
package com.meldeno.loyalty

import android.app.NotificationManager
import android.content.Intent
import com.google.android.play.core.install.model.InstallStatus
import com.google.firebase.messaging.FirebaseMessaging
import com.meldeno.loyalty.activity.CouponDetailsActivity
import com.meldeno.loyalty.activity.MainActivity
import com.meldeno.loyalty.host.Device
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PushNotificationsTest {
    private val device = Device()

    @After
    fun close() = device.close()

    /**
     * The base keys make a notification message titled "Hello" with body "News". Map plus lets the
     * given pairs add keys or replace base ones.
     */
    private fun push(vararg data: Pair<String, String>) = device.push(
        mapOf("from" to "1234", "gcm.n.e" to "1", "gcm.notification.title" to "Hello", "gcm.notification.body" to "News") + data
    )

    /**
     * Succeeds once any shown text contains the given text as a substring. The lambda returns null
     * until then, and waitFor keeps waiting while it does.
     */
    private fun shows(text: String) = device.waitFor(text) { device.texts().takeIf { t -> t.any { text in it } } }

    @Test
    fun pushShowsItsNotificationOnTheDefaultChannel() {
        device.launch()
        // An empty image value must still produce a notification.
        val n = push("type" to "COUPON", "coupon_id" to "1", "gcm.notification.image" to "")
        assertEquals("Default", n.channelId)
        assertNotNull(device.top.getSystemService(NotificationManager::class.java)!!.getNotificationChannel("Default"))
        // The collapsed, expanded and heads-up views must each use the app's own layout.
        assertEquals(listOf(R.layout.notification_collapsed, R.layout.notification_expanded, R.layout.notification_heads_up),
            listOf(n.contentView, n.bigContentView, n.headsUpContentView).map { it.layoutId })
        // texts(n) gives one list per view, and each of the three views must show exactly the
        // title and the body.
        assertEquals(List(3) { listOf("Hello", "News") }, device.texts(n))
    }

    @Test
    fun tapOpensTheScreenItsTypeNames() {
        device.signUp()
        // A lowercase "coupon" type must still open the coupon details screen.
        device.tap(push("type" to "coupon", "coupon_id" to "1"))
        device.waitFor("coupon details") { device.top as? CouponDetailsActivity }
        shows("AED 10 off your next shop")
        push("type" to "coupon", "coupon_id" to "2") // not tapped: the next push replaces it
        device.tap(push("type" to "POINTS_HISTORY_EARNED", "digital_receipt_id" to "101"))
        shows("INV-DXB01-000101")
        device.tap(push("type" to "PROMOTION_LIST", "click_intent" to "promotion_list", "description" to "Rice week"))
        shows("Rice week")
        device.click("View Promotions")
        shows("Household")
    }

    @Test
    fun pushTokenIsRegisteredAfterSignInAndDeletedAtLogout() {
        device.signUp()
        val token = FirebaseMessaging.getInstance().token.result
        // The signed-up customer is id 1, and exactly the device's current token must be
        // registered for it.
        assertEquals(setOf(token), device.server.pushTokens(1))
        device.navIcon().click("Log Out").click("Yes").waitFor("the login screen") { device.top as? MainActivity }
        // After logout the token has changed, so the old one no longer applies.
        assertNotEquals(token, FirebaseMessaging.getInstance().token.result)
    }

    @Test
    fun downloadedUpdateShowsToastUntilInstalled() {
        device.signUp()
        // Sends the broadcast Play Core's install listener receives, carrying this package's name
        // and the given status. It then lets 200 ms pass so the app can react.
        val installStatus = { status: Int ->
            device.top.sendBroadcast(Intent("com.google.android.play.core.install.ACTION_INSTALL_STATUS")
                .putExtra("package.name", device.top.packageName).putExtra("install.status", status))
            device.settle(200)
        }
        installStatus(InstallStatus.DOWNLOADED)
        assertEquals(device.top.getString(R.string.app_update_text), ShadowToast.getTextOfLatestToast())
        // The toast count is taken after the first toast, to show that no later toast follows.
        val shown = ShadowToast.shownToastCount()
        installStatus(InstallStatus.INSTALLED)
        installStatus(InstallStatus.DOWNLOADED)
        // A DOWNLOADED that arrives after INSTALLED must not show the toast again.
        assertEquals(shown, ShadowToast.shownToastCount())
    }
}
