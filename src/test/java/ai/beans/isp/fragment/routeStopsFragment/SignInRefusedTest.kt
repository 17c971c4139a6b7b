/*
 * Signs in with a token the server does not accept. A toast carrying the server's "unknown token"
 * error must appear, and the login fragment must stay.
 */
package ai.beans.isp.fragment.routeStopsFragment

import ai.beans.isp.activity.HomeActivityV2
import ai.beans.isp.signInAs
import ai.beans.isp.startServer
import ai.beans.isp.waitUntil
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** A sign-in the server refuses. */
@RunWith(RobolectricTestRunner::class)
class SignInRefusedTest {

    @Test
    fun aRefusedSignInShowsTheServersError() {
        val server = startServer()
        try {
            val home = Robolectric.buildActivity(HomeActivityV2::class.java).setup().get()
            // Signs in only once the login fragment is attached.
            waitUntil { home.supportFragmentManager.findFragmentByTag("login") != null }
            signInAs(home, "nobody")
            waitUntil { ShadowToast.getTextOfLatestToast() != null }
            // The toast text is also the assertion message, so a failure shows what was said.
            assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("unknown token"))
            // The login fragment still being present shows the refused sign-in went no further.
            assertTrue(home.supportFragmentManager.findFragmentByTag("login") != null)
        } finally {
            server.stop()
        }
    }
}
