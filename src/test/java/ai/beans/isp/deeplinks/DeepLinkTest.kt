/*
 * Signs in, then feeds two deep links into the running home activity through newIntent, the same
 * entry point a link tap uses on an activity that is already open. Each step waits on the server's
 * request log rather than on the UI, and the invite step also checks the session's group id.
 */
package ai.beans.isp.deeplinks

import ai.beans.common.UserSession.UserSession
import ai.beans.isp.startServer
import ai.beans.isp.startSignedIn
import ai.beans.isp.waitUntil
import android.content.Intent
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeepLinkTest {
    @Test
    fun refreshLinkFetchesTheRouteAndInviteLinkJoinsTheTeam() {
        val server = startServer()
        try {
            val controller = startSignedIn()
            // Route fetches made during sign-in are counted first, so the wait below needs at
            // least one fetch started by the refresh link.
            val before = server.requests().count { it.path().endsWith("lists/routes") }
            controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.routeapp.example/action/refresh")))
            waitUntil { server.requests().count { it.path().endsWith("lists/routes") } > before }

            controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.routeapp.example/sba-assignee?inviteCode=RCC-PDX")))
            // The invite code must reach the server inside a POST to user/profile.
            waitUntil { server.requests().any { it.method() == "POST" && it.path().endsWith("user/profile") && it.body().contains("RCC-PDX") } }
            // The group id is read only after the holder's assigneeCode is null again, which the
            // test takes as the invite having been handled.
            waitUntil { controller.get().deepLinkHolder?.assigneeCode == null }
            assertEquals("RCC-PDX", UserSession.getUserGroupId())
        } finally {
            server.stop()
        }
    }
}
