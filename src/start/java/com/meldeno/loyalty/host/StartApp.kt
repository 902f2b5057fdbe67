package com.meldeno.loyalty.host

import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The start command: opens the app as a user would, runs the steps given in start.steps
 * ("click:Login;type:501234567;wait:3000;back", separated by ';'; launch opens the app again; push:type=COUPON,coupon_id=1
 * delivers a push with these extras, prints its notification and taps it; allow: grant the
 * permissions asked for, navicon / actionicon: the top bar's left / right icon, touch:text for Views
 * such as a spinner, drop-down or menu icon, marker:title on the map), then prints what the screen
 * shows and writes it to target/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        // The app is opened before any step, so every step starts on the first screen after the
        // splash.
        val device = Device().launch()
        try {
            // No start.steps runs no steps, and blank entries from ";;" or a trailing ';' are
            // dropped.
            for (step in System.getProperty("start.steps", "").split(';').map { it.trim() }.filter { it.isNotEmpty() }) {
                // limit = 2 keeps any further ':' in the argument; a step without ':' gets an
                // empty argument.
                val (action, arg) = step.split(':', limit = 2).let { it[0] to it.getOrElse(1) { "" } }
                println("> $step")
                // A wait argument must be a whole number; a push pair without '=' uses the whole
                // text as key and value.
                when (action) {
                    "click" -> device.click(arg)
                    "type" -> device.type(arg)
                    "wait" -> device.settle(arg.toLong())
                    "back" -> device.back()
                    "launch" -> device.launch()
                    "push" -> device.push(arg.split(',').associate { it.substringBefore('=') to it.substringAfter('=') })
                        .also { println("Notification: ${device.texts(it)}") }.let { device.tap(it) }
                    "allow" -> device.allow()
                    "navicon" -> device.navIcon()
                    "touch" -> device.touch(arg)
                    "marker" -> device.tapMarker(arg)
                    "actionicon" -> device.actionIcon()
                    else -> error("Unknown step $step")
                }
            }
            println("Screen: ${device.top.javaClass.simpleName}")
            device.texts().forEach { println("  $it") }
            device.map()?.let { map -> println("Map: markers ${map.markers.map { it.title }}, circles around ${map.circles.map { it.center }}") }
            device.handedOut.forEach { println("Handed to another app: $it ${it.data}") }
            device.screenshot(File("target/screen.png"))
            println("Picture: target/screen.png")
        } finally {
            // Runs on failure too, so the server stops and its properties are cleared.
            device.close()
        }
    }
}
