/*
 * Drives the app's cold start under Robolectric: the splash activity is built first, the test
 * waits for the intent it starts, and the home activity is then built from that same intent. Once
 * the sign-in fragment is attached, the visible texts are collected and a screenshot is written,
 * so the run also serves as a start check. The local server is started before anything else and
 * stopped in the finally block even when an assertion fails.
 */
package ai.beans.isp.activity

import ai.beans.isp.screenshot
import ai.beans.isp.startServer
import ai.beans.isp.visibleTexts
import ai.beans.isp.waitUntil
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start: the real IspApplication and SplashActivity, on to HomeActivityV2. Also the README's
 * start command: it leaves a screenshot of the screen reached and prints its texts.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {
    @Test
    fun splashOpensTheMainScreenWithSignInForANewUser() {
        val server = startServer()
        try {
            val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
            var next: Intent? = null
            // The intent is kept in next because the splash starts the next screen some time after
            // setup, so the check repeats until one appears.
            waitUntil { next = shadowOf(splash).nextStartedActivity; next != null }
            assertEquals(HomeActivityV2::class.java.name, next!!.component!!.className)
            assertTrue(splash.isFinishing)

            // The home activity is built from the splash's own intent, so it starts the way a real
            // launch would.
            val home = Robolectric.buildActivity(HomeActivityV2::class.java, next).setup().get()
            waitUntil { home.supportFragmentManager.findFragmentByTag("login") != null }
            val texts = visibleTexts(home.window.decorView)
            // The path is relative to the working directory of the test run.
            screenshot(home, File("target/start-screen.png"))
            println("Screen reached: ${home.javaClass.simpleName}; visible texts: $texts")
            // The texts are passed as the failure message, so an empty screen shows up as an empty
            // list in the report.
            assertTrue(texts.toString(), texts.isNotEmpty())
        } finally {
            server.stop()
        }
    }
}
