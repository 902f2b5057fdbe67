package com.meldeno.loyalty.host

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Environment
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.firebase.auth.FirebaseAuth
import com.meldeno.loyalty.activity.SplashActivity
import com.meldeno.loyalty.service.VivaFirebaseMessageService
import java.io.File
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowEnvironment
import stubs.apiserver.ApiServer

/**
 * The app's host here: there is no device, so this opens the app as a user would (the launcher
 * activity under Robolectric, with the API replacement from stubs/ running on this machine), lets
 * time pass, follows the activities the app starts and finishes, and taps, types and reads what
 * the screen shows.
 */
class Device {

    /**
     * Port 0 lets the system pick a free port, so runs never clash; the data file path is relative
     * to the working directory.
     */
    val server: ApiServer = ApiServer.start(0, File("stubs/api-server/data.json"))

    // Activities open in this task, the one on top last, with the request code it was started for
    private val stack = ArrayList<Pair<ActivityController<out Activity>, Int?>>()

    init {
        // Set before any activity starts, so the app's network setup reads the local server's
        // address; close() clears it again.
        System.setProperty("viva.api.baseUrl", server.baseUrl)
        // Frames come as time passes, not at once: a shown spinner or popup asks for a frame after every frame
        ShadowChoreographer.setPaused(true)
        // As on a device, the public folders (Download) lie in the external storage
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath())
    }

    /**
     * Throws when no activity is open, so call it only after launch() or start().
     */
    val top: Activity get() = stack.last().first.get()

    // Intents the app handed to other apps (maps, dialer, browser); none answers here
    val handedOut = ArrayList<Intent>()

    fun launch(): Device {
        start(Intent(androidx.test.core.app.ApplicationProvider.getApplicationContext(), SplashActivity::class.java), null)
        // The splash hands over by starting another activity; waiting on the class keeps settle()
        // from starting while the splash still counts down.
        waitFor("the end of the splash") { if (top is SplashActivity) null else top }
        return settle()
    }

    fun start(intent: Intent, requestCode: Int?) {
        // Only explicit intents open here; an intent without a component throws.
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        stack.add(Robolectric.buildActivity(cls, intent).setup() to requestCode)
    }

    /**
     * Lets the app run for about [ms] of its time: the main looper, timers and frames advance, and
     * answers from the local server arrive. Started activities open, finished ones close.
     */
    fun settle(ms: Long = 1500): Device {
        // Time passes in 50 ms steps, so ms is rounded up: settle(120) runs 3 steps, 150 ms;
        // settle(0) runs none.
        var passed = 0L
        while (passed < ms) {
            step()
            passed += 50
        }
        return this
    }

    private fun step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        // Gives other threads real time, so answers from the local server can be posted to the
        // main looper before the next step.
        Thread.sleep(10)
        followActivities()
    }

    // Lets the app run until found gives a result, for at most about 15 s of real time
    fun <T : Any> waitFor(what: String, found: () -> T?): T {
        // 1000 steps of 50 ms is 50 s of app time; the 10 ms sleeps plus the work make up the real
        // time.
        repeat(1000) {
            found()?.let { return it }
            step()
        }
        // Listing the visible texts shows what was on screen instead.
        error("The screen never showed $what: ${texts()}")
    }

    private fun followActivities() {
        if (stack.isEmpty()) return
        // Each start is listed once for the whole app, and once more with its request code (-1 for a
        // plain start) for the activity that made it
        val shadow = shadowOf(top)
        val started = shadow.nextStartedActivity
        // A start counts as for a result only if both lists hold the same intent with a code of 0
        // or more.
        val forResult = shadow.nextStartedActivityForResult?.takeIf { started != null && it.intent.filterEquals(started) && it.requestCode >= 0 }
        if (started?.component != null) {
            // With CLEAR_TOP, finishing activities of the target's class are dropped before it
            // opens again.
            if (started.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0) {
                stack.removeAll { (c, _) -> c.get().javaClass.name == started.component!!.className && c.get().isFinishing }
            }
            start(started, forResult?.requestCode?.takeIf { it >= 0 })
        } else if (started != null && started.action != PackageManager.ACTION_REQUEST_PERMISSIONS) handedOut += started
        // The last remaining activity is never removed here, so top always has something to
        // return.
        while (stack.size > 1 && stack.any { it.first.get().isFinishing }) {
            val index = stack.indexOfFirst { it.first.get().isFinishing }
            val (controller, requestCode) = stack.removeAt(index)
            val finished = controller.get()
            // The result goes to the activity right below, and only if it was started for a result
            // and that one is still open.
            val parent = stack.getOrNull(index - 1)?.first?.get()
            if (requestCode != null && parent != null && !parent.isFinishing) {
                shadowOf(parent).receiveResult(finished.intent, shadowOf(finished).resultCode, shadowOf(finished).resultIntent)
            }
            // Destroyed only after the result is delivered, so its result code and intent are
            // still readable.
            controller.pause().stop().destroy()
        }
        if (stack.size > 1 && stack.first().first.get().isFinishing) stack.removeAt(0)
    }

    // Waits until the screen shows text
    fun sees(text: String): Device {
        waitFor("\"$text\"") { texts().firstOrNull { it.contains(text) } }
        return this
    }

    // Taps the control showing text: a Compose node or a View of the activity on top
    fun click(text: String): Device {
        val tap = waitFor("\"$text\"") {
            // The merged tree is used so a clickable row carries the texts of its children.
            nodes(merged = true).firstOrNull { it.shows(text) && SemanticsActions.OnClick in it.config }
                ?.let { node -> { node.config[SemanticsActions.OnClick].action?.invoke(); Unit } }
                ?: views().firstOrNull { it is TextView && it.text.toString().contains(text) && it.isShown }
                    ?.let { generateSequence(it) { v -> v.parent as? View }.firstOrNull { v -> v.hasOnClickListeners() } }
                    ?.let { view -> { view.performClick(); Unit } }
        }
        tap()
        return settle()
    }

    // Types into the focused text view, else the first empty Compose field, else the first empty text view (such as the OTP view)
    fun type(text: String): Device {
        val input = waitFor("a field to type in") {
            val field = nodes(merged = false).firstOrNull {
                SemanticsActions.SetText in it.config && it.config.getOrNull(SemanticsProperties.EditableText)?.text.isNullOrEmpty()
            }
            val editTexts = views().filterIsInstance<EditText>().filter { it.isShown }
            // A focused EditText wins; an empty one is used only when no empty Compose field
            // exists.
            val focused = editTexts.firstOrNull { it.isFocused } ?: editTexts.firstOrNull { it.text.isEmpty() }.takeIf { field == null }
            if (focused != null) { { focused.setText(text) } }
            else field?.let { { it.config[SemanticsActions.SetText].action?.invoke(AnnotatedString(text)); Unit } }
        }
        input()
        settle()
        // Suggestions found for the text drop down as on a device (here the window counts as hidden, which keeps them shut)
        (views().firstOrNull { it.isFocused } as? AutoCompleteTextView)?.takeIf { (it.adapter?.count ?: 0) > 0 }?.showDropDown()
        return settle()
    }

    // Taps the action icon at the right end of the Compose top bar (coupon history, the promotions PDF)
    fun actionIcon(): Device {
        // The top bar's 56 dp in pixels: at density 2.0 that is 112 px.
        val bar = 56 * top.resources.displayMetrics.density
        nodes(merged = true).filter {
            SemanticsActions.OnClick in it.config && SemanticsProperties.Text !in it.config && it.boundsInRoot.bottom <= bar
        }.maxBy { it.boundsInRoot.left }.config[SemanticsActions.OnClick].action?.invoke()
        return settle()
    }

    // The system's back key, which (no predictive back declared) calls the activity's onBackPressed
    fun back(): Device {
        @Suppress("DEPRECATION") top.onBackPressed()
        return settle()
    }

    // The dialogs and popups the activity on top has open, the last opened first, then its own window
    private fun windows(): List<View> = WindowManagerGlobal.getInstance().windowViews.filter { v ->
        v !== top.window.decorView && v.isShown && generateSequence(v.context) { (it as? ContextWrapper)?.baseContext }.any { it === top }
    }.reversed() + top.window.decorView

    private fun views(): List<View> = windows().flatMap { views(it) }

    private fun views(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    // The Compose nodes of the activity on top that lie on the screen
    fun nodes(merged: Boolean): List<SemanticsNode> = views().filterIsInstance<ViewRootForTest>().flatMap { root ->
        val screen = Rect(0f, 0f, root.view.width.toFloat(), root.view.height.toFloat())
        // Lays out first so the bounds read below are current.
        root.measureAndLayoutForTest()
        val owner = root.semanticsOwner
        // Walks the tree level by level; the sequence ends at the first empty level.
        generateSequence(listOf(if (merged) owner.rootSemanticsNode else owner.unmergedRootSemanticsNode)) { level ->
            level.flatMap { it.children }.ifEmpty { null }
        }.flatten().filter { it.boundsInRoot.overlaps(screen) }.toList()
    }

    private fun SemanticsNode.shows(text: String) =
        config.getOrNull(SemanticsProperties.Text)?.any { it.text.contains(text) } == true

    // Every text the screen shows, Compose and Views (also in drop-downs and popups)
    fun texts(): List<String> {
        // The unmerged tree keeps each text apart, and editable text is included so typed input
        // shows.
        val composeTexts = nodes(merged = false).flatMap { node ->
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
                listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.text)
        }
        val viewTexts = views().filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() }
        return (composeTexts + viewTexts).filter { it.isNotBlank() }
    }

    // Writes what the screen shows to a PNG file
    fun screenshot(file: File) {
        val view = top.window.decorView
        // createBitmap throws on a zero size, as before the first layout; 1 px keeps the call
        // valid.
        val bitmap = Bitmap.createBitmap(maxOf(view.width, 1), maxOf(view.height, 1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    // Closes the app and lets the main thread finish what it has queued, so that nothing of this run
    // (such as a pending Compose frame) is left for Robolectric to drop before the next one; the next
    // run starts signed out, with no input for the stand-ins
    fun close() {
        // The top activity closes first; runCatching keeps one failure from skipping the rest.
        stack.reversed().forEach { (controller, _) -> runCatching { controller.pause().stop().destroy() } }
        shadowOf(Looper.getMainLooper()).runToEndOfTasks()
        FirebaseAuth.getInstance().signOut()
        server.stop()
        listOf("viva.api.baseUrl", "stubs.auth.smsCode", "stubs.google.account", "stubs.facebook.account", "stubs.location")
            .forEach { System.clearProperty(it) }
    }

    // Delivers a push as the system does (the app's messaging service started with its wire extras); returns the notification it posts
    fun push(extras: Map<String, String>): Notification {
        val manager = shadowOf(top.getSystemService(NotificationManager::class.java))
        // The snapshot makes only a notification posted by this push count.
        val before = manager.allNotifications.toSet()
        val intent = Intent("com.google.firebase.MESSAGING_EVENT").setClass(top, VivaFirebaseMessageService::class.java)
        extras.forEach { (key, value) -> intent.putExtra(key, value) }
        // Delivered as start id 1 with no flags.
        Robolectric.buildService(VivaFirebaseMessageService::class.java, intent).create().startCommand(0, 1)
        return waitFor("the notification") { (manager.allNotifications - before).firstOrNull() }
    }

    // The texts of a notification's collapsed, expanded and heads-up layouts
    fun texts(n: Notification) = listOf(n.contentView, n.bigContentView, n.headsUpContentView)
        .map { views(it.apply(top.applicationContext, null)).filterIsInstance<TextView>().map { v -> v.text.toString() } }

    // Taps a notification: the system clears the task and opens the last intent of its content PendingIntent, which
    // is then spent (one shot)
    fun tap(n: Notification): Device {
        // All open activities finish; followActivities drops them once the new one is on the
        // stack.
        stack.forEach { it.first.get().finish() }
        start(shadowOf(n.contentIntent).savedIntents.last(), null)
        n.contentIntent.cancel()
        return settle()
    }

    // The user taps "Allow" in the system dialog asking for the permissions the top activity requested
    fun allow(): Device {
        // Waits until the top activity has asked for a permission.
        val request = waitFor("a permission request") { shadowOf(top).lastRequestedPermission }
        shadowOf(top.application).grantPermissions(*request.requestedPermissions)
        // An IntArray starts all zeros, and 0 is PackageManager.PERMISSION_GRANTED, so every
        // permission reads as granted.
        top.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size))
        return settle()
    }

    // Taps the icon at the left end of the Compose top bar (the drawer's menu icon, or back)
    fun navIcon(): Device {
        val icon = waitFor("an icon at the top left") {
            // The smallest top plus left picks the node nearest the top-left corner.
            nodes(merged = true).filter { SemanticsActions.OnClick in it.config }.minByOrNull { it.boundsInRoot.top + it.boundsInRoot.left }
        }
        icon.config[SemanticsActions.OnClick].action?.invoke()
        return settle()
    }

    // Touches, as a finger would, the View showing or described by text, also in the windows the top activity opened
    // over itself (drop-down lists, popups, dialogs)
    fun touch(text: String): Device {
        val (root, view) = waitFor("\"$text\"") {
            windows().firstNotNullOfOrNull { root ->
                views(root).firstOrNull { v -> v.isShown && listOf((v as? TextView)?.text, v.contentDescription).any { it?.contains(text) == true } }
                    ?.let { root to it }
            }
        }
        // Window coordinates, since the events go to that window's root view.
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            // Down and up at the view's centre with the same time, so it reads as a tap, not a
            // long press.
            root.dispatchTouchEvent(MotionEvent.obtain(time, time, action, at[0] + view.width / 2f, at[1] + view.height / 2f, 0))
        }
        return settle()
    }

    // The map the top activity shows (the Maps stand-in: markers, circles), if any
    fun map(): GoogleMap? {
        var map: GoogleMap? = null
        (top as? FragmentActivity)?.supportFragmentManager?.fragments?.filterIsInstance<SupportMapFragment>()?.lastOrNull()?.getMapAsync { map = it }
        return map
    }

    fun tapMarker(title: String): Device {
        val marker = waitFor("a marker \"$title\"") { map()?.markers?.firstOrNull { it.title == title } }
        // The marker was found on this map, so map() is not null here.
        map()!!.clickMarker(marker)
        return settle()
    }
}
