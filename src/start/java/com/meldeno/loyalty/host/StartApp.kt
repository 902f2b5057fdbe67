package com.meldeno.loyalty.host

import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The start command: opens the app as a user would, runs the steps given in start.steps
 * ("click:Login;type:501234567;wait:3000;back", separated by ';'; "allow" grants what the app asked,
 * "icon:start" / "icon:end" taps the top bar's menu/back icon or its action icon), then prints what the screen
 * shows and writes it to target/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val device = Device().launch()
        try {
            for (step in System.getProperty("start.steps", "").split(';').map { it.trim() }.filter { it.isNotEmpty() }) {
                val (action, arg) = step.split(':', limit = 2).let { it[0] to it.getOrElse(1) { "" } }
                println("> $step")
                when (action) {
                    "click" -> device.click(arg)
                    "type" -> device.type(arg)
                    "wait" -> device.settle(arg.toLong())
                    "back" -> device.back()
                    "allow" -> device.allow()
                    "icon" -> device.topIcon(end = arg == "end")
                    else -> error("Unknown step $step")
                }
            }
            println("Screen: ${device.top.javaClass.simpleName}")
            device.texts().forEach { println("  $it") }
            device.sent.forEach { println("Sent to another app: $it ${it.extras?.keySet()?.associateWith { k -> it.extras?.get(k) }.orEmpty()}") }
            device.screenshot(File("target/screen.png"))
            println("Picture: target/screen.png")
        } finally {
            device.close()
        }
    }
}
