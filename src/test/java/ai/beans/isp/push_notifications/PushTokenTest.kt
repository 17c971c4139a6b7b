/*
 * Checks the push token's life on the server. A token handed to the messaging service after
 * sign-in must be registered. Opening the logout link through the running activity must then
 * delete it, show the login fragment and clear the session.
 */
package ai.beans.isp.push_notifications

import ai.beans.common.UserSession.UserSession
import ai.beans.isp.startServer
import ai.beans.isp.startSignedIn
import ai.beans.isp.waitUntil
import android.content.Intent
import android.net.Uri
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PushTokenTest {
    @Test
    fun tokenReachesTheServerOnceSignedInAndTheLogoutLinkDeletesIt() {
        val server = startServer()
        try {
            val controller = startSignedIn()
            Robolectric.setupService(IspPushMessagingService::class.java).onNewToken("device-token-1")
            // Registration is asynchronous, so the test waits on the server's record rather than
            // asserting at once.
            waitUntil { server.state().pushTokens.containsKey("device-token-1") }

            controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.routeapp.example/action/logout")))
            waitUntil { !server.state().pushTokens.containsKey("device-token-1") }
            waitUntil { controller.get().supportFragmentManager.findFragmentByTag("login") != null }
            assertTrue(!UserSession.isLoggedIn())
        } finally {
            server.stop()
        }
    }
}
