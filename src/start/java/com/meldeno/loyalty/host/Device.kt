package com.meldeno.loyalty.host

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.meldeno.loyalty.activity.SplashActivity
import java.io.File
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.apiserver.ApiServer

/**
 * The app's host here: there is no device, so this opens the app as a user would (the launcher
 * activity under Robolectric, with the API replacement from stubs/ running on this machine), lets
 * time pass, follows the activities the app starts and finishes, and taps, types and reads what
 * the screen shows.
 */
class Device(private val compose: ComposeTestRule) {

    val server: ApiServer = ApiServer.start(0, File("stubs/api-server/data.json"))

    // Activities open in this task, the one on top last, with the request code it was started for
    private val stack = ArrayList<Pair<ActivityController<out Activity>, Int?>>()

    init {
        System.setProperty("viva.api.baseUrl", server.baseUrl)
    }

    val top: Activity get() = stack.last().first.get()

    fun launch(): Device {
        start(Intent(androidx.test.core.app.ApplicationProvider.getApplicationContext(), SplashActivity::class.java), null)
        return settle(4000)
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
        val looper = shadowOf(Looper.getMainLooper())
        var passed = 0L
        while (passed < ms) {
            looper.idleFor(Duration.ofMillis(50))
            passed += 50
            Thread.sleep(10)
            followActivities()
        }
        compose.waitForIdle()
        return this
    }

    private fun followActivities() {
        if (stack.isEmpty()) return
        val shadow = shadowOf(top)
        val forResult = shadow.nextStartedActivityForResult
        val started = forResult?.intent ?: shadow.nextStartedActivity
        if (started?.component != null) {
            if (started.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0) {
                stack.removeAll { (c, _) -> c.get().javaClass.name == started.component!!.className && c.get().isFinishing }
            }
            start(started, forResult?.requestCode)
        }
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

    // Taps the control showing text: a Compose node or a View
    fun click(text: String): Device {
        val nodes = compose.onAllNodes(hasText(text, substring = true).and(hasClickAction()))
        if (nodes.fetchSemanticsNodes().isNotEmpty()) nodes[0].performClick()
        else views().firstOrNull { it is TextView && it.text.toString().contains(text) && it.isShown }
            ?.let { generateSequence(it) { v -> v.parent as? View }.first { v -> v.hasOnClickListeners() }.performClick() }
            ?: error("Nothing on the screen shows \"$text\": ${texts()}")
        return settle()
    }

    // Types into the focused text view (such as the OTP view), else the first empty Compose field
    fun type(text: String): Device {
        val focused = views().firstOrNull { it is EditText && it.isFocused } as EditText?
        if (focused != null) focused.setText(text)
        else {
            val fields = compose.onAllNodes(hasSetTextAction(), useUnmergedTree = true)
            val index = fields.fetchSemanticsNodes().indexOfFirst {
                it.config.getOrNull(SemanticsProperties.EditableText)?.text.isNullOrEmpty()
            }
            fields[maxOf(index, 0)].performTextInput(text)
        }
        return settle()
    }

    fun back(): Device {
        (top as androidx.activity.ComponentActivity).onBackPressedDispatcher.onBackPressed()
        return settle()
    }

    private fun views(root: View = top.window.decorView): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    // Every text the screen shows, Compose and Views
    fun texts(): List<String> {
        val composeTexts = runCatching {
            compose.onAllNodes(SemanticsMatcher("has text") { SemanticsProperties.Text in it.config || SemanticsProperties.EditableText in it.config }, useUnmergedTree = true)
                .fetchSemanticsNodes().flatMap { node ->
                    node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
                        listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.text)
                }
        }.getOrDefault(emptyList())
        val viewTexts = views().filter { it is TextView && it.isShown && it.javaClass.name != "androidx.compose.ui.platform.AndroidComposeView" }
            .map { (it as TextView).text.toString() }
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
        server.stop()
        System.clearProperty("viva.api.baseUrl")
    }
}
