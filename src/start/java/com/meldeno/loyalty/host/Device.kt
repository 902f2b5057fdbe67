package com.meldeno.loyalty.host

import android.app.Activity
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Environment
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.google.firebase.auth.FirebaseAuth
import com.meldeno.loyalty.activity.SplashActivity
import java.io.File
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.android.controller.ActivityController
import stubs.apiserver.ApiServer

/**
 * The app's host here: there is no device, so this opens the app as a user would (the launcher
 * activity under Robolectric, with the API replacement from stubs/ running on this machine), lets
 * time pass, follows the activities the app starts and finishes, and taps, types and reads what
 * the screen shows.
 */
class Device {

    val server: ApiServer = ApiServer.start(0, File("stubs/api-server/data.json"))

    // Activities open in this task, the one on top last, with the request code it was started for
    private val stack = ArrayList<Pair<ActivityController<out Activity>, Int?>>()

    init {
        System.setProperty("viva.api.baseUrl", server.baseUrl)
        // Frames come as time passes, not at once: a shown Compose Popup asks for a frame after every frame
        ShadowChoreographer.setPaused(true)
        // As on a device, the public folders (Download) lie in the external storage
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath())
    }

    // Intents the app sent to other apps (a viewer, a chooser, the dialer), the last sent last
    val sent = ArrayList<Intent>()

    val top: Activity get() = stack.last().first.get()

    fun launch(): Device {
        start(Intent(androidx.test.core.app.ApplicationProvider.getApplicationContext(), SplashActivity::class.java), null)
        waitFor("the end of the splash") { if (top is SplashActivity) null else top }
        return settle()
    }

    fun start(intent: Intent, requestCode: Int?) {
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        stack.add(Robolectric.buildActivity(cls, intent).setup() to requestCode)
    }

    /**
     * Lets the app run for about [ms] of its time: the main looper, timers and frames advance, and
     * answers from the local server arrive. Started activities open, finished ones close.
     */
    fun settle(ms: Long = 1500): Device {
        var passed = 0L
        while (passed < ms) {
            step()
            passed += 50
        }
        return this
    }

    private fun step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(10)
        followActivities()
    }

    // Lets the app run until found gives a result, for at most about 15 s of real time
    fun <T : Any> waitFor(what: String, found: () -> T?): T {
        repeat(1000) {
            found()?.let { return it }
            step()
        }
        error("The screen never showed $what: ${texts()}")
    }

    private fun followActivities() {
        if (stack.isEmpty()) return
        val shadow = shadowOf(top)
        // Robolectric logs every start in both lists (a plain start with request code -1), so both are taken
        val forResult = shadow.nextStartedActivityForResult
        val started = shadow.nextStartedActivity
        if (started?.component != null) {
            if (started.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0) {
                stack.removeAll { (c, _) -> c.get().javaClass.name == started.component!!.className && c.get().isFinishing }
            }
            start(started, forResult?.requestCode?.takeIf { it >= 0 })
        } else if (started != null) sent += started
        while (stack.size > 1 && stack.any { it.first.get().isFinishing }) {
            val index = stack.indexOfFirst { it.first.get().isFinishing }
            val (controller, requestCode) = stack.removeAt(index)
            val finished = controller.get()
            val parent = stack.getOrNull(index - 1)?.first?.get()
            if (requestCode != null && parent != null && !parent.isFinishing) {
                shadowOf(parent).receiveResult(finished.intent, shadowOf(finished).resultCode, shadowOf(finished).resultIntent)
            }
            controller.pause().stop().destroy()
        }
        if (stack.size > 1 && stack.first().first.get().isFinishing) stack.removeAt(0)
    }

    // Taps the control showing text: a Compose node or a View of the activity on top
    fun click(text: String): Device {
        val tap = waitFor("\"$text\"") {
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
            val focused = editTexts.firstOrNull { it.isFocused } ?: editTexts.firstOrNull { it.text.isEmpty() }.takeIf { field == null }
            if (focused != null) { { focused.setText(text) } }
            else field?.let { { it.config[SemanticsActions.SetText].action?.invoke(AnnotatedString(text)); Unit } }
        }
        input()
        return settle()
    }

    // Taps the top bar's icon at its start (menu, back) or at its end (the screen's action)
    fun topIcon(end: Boolean): Device {
        val bar = 56 * top.resources.displayMetrics.density
        val icons = nodes(merged = true).filter {
            SemanticsActions.OnClick in it.config && SemanticsProperties.Text !in it.config && it.boundsInRoot.bottom <= bar
        }
        val icon = if (end) icons.maxBy { it.boundsInRoot.left } else icons.minBy { it.boundsInRoot.left }
        icon.config[SemanticsActions.OnClick].action?.invoke()
        return settle()
    }

    // Answers the app's last permission request as a user tapping "Allow"
    fun allow(): Device {
        val asked = shadowOf(top).lastRequestedPermission
        shadowOf(top.application).grantPermissions(*asked.requestedPermissions)
        @Suppress("DEPRECATION")
        top.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size))
        return settle()
    }

    fun back(): Device {
        (top as androidx.activity.ComponentActivity).onBackPressedDispatcher.onBackPressed()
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
        root.measureAndLayoutForTest()
        val owner = root.semanticsOwner
        generateSequence(listOf(if (merged) owner.rootSemanticsNode else owner.unmergedRootSemanticsNode)) { level ->
            level.flatMap { it.children }.ifEmpty { null }
        }.flatten().filter { it.boundsInRoot.overlaps(screen) }.toList()
    }

    private fun SemanticsNode.shows(text: String) =
        config.getOrNull(SemanticsProperties.Text)?.any { it.text.contains(text) } == true

    // Every text the screen shows, Compose and Views
    fun texts(): List<String> {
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
        val bitmap = Bitmap.createBitmap(maxOf(view.width, 1), maxOf(view.height, 1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    fun close() {
        stack.reversed().forEach { runCatching { it.first.pause().stop().destroy() } }
        // Work still posted runs now: Compose's UI dispatcher posts once until its post has run, and the
        // next test starts with an empty queue
        stack.clear()
        settle(1000)
        server.stop()
        System.clearProperty("viva.api.baseUrl")
        // The sign-in stand-in lives as long as the test process; the next Device starts signed out
        FirebaseAuth.getInstance().signOut()
    }
}
