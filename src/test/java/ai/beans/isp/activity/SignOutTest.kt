package ai.beans.isp.activity

import ai.beans.common.UserSession.UserSession
import ai.beans.isp.appCrashes
import ai.beans.isp.fragment.maps.openMapTab
import ai.beans.isp.push_notifications.IspPushMessagingService
import ai.beans.isp.startServer
import ai.beans.isp.startSignedIn
import ai.beans.isp.waitUntil
import android.content.Intent
import android.net.Uri
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The logout link reaches the app while it is away from the map tab's screen; the driver comes
 * back just as the sign-out's last step (after the server deleted the push token) is queued: the
 * map resumes and the sign-in screen follows, with no exception.
 */
@RunWith(RobolectricTestRunner::class)
class SignOutTest {
    @Test
    fun signOutAfterTheMapTabShowsTheSignInScreen() {
        val server = startServer()
        try {
            val controller = startSignedIn()
            val home = controller.get()
            openMapTab(home)
            Robolectric.setupService(IspPushMessagingService::class.java).onNewToken("device-token-1")
            waitUntil { server.state().pushTokens.containsKey("device-token-1") }

            controller.pause()
            controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.routeapp.example/action/logout")))
            while (server.state().pushTokens.containsKey("device-token-1")) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(5) }
            Thread.sleep(500) // the server's answer reaches the main looper's queue
            controller.resume()
            waitUntil { home.supportFragmentManager.findFragmentByTag("login")?.view != null }
            assertEquals(false, UserSession.isLoggedIn())
            assertEquals(listOf<Throwable>(), appCrashes)
        } finally {
            server.stop()
        }
    }
}
