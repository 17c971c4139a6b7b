/*
 * Drives the whole team-code wall with driver-4, who has no team. waitForScreen is used after each
 * sign-in to reach LinkISPFragment, and signInAs brings the driver back after the back button has
 * signed them out. Each tap on the link button is judged by what the stub server received, counted
 * by profilePosts. The last attempt is also checked against the server's stored driver, the
 * session's group id, the bottom navigation's visibility and the route fetch.
 */
package ai.beans.isp.settings

import ai.beans.common.UserSession.UserSession
import ai.beans.isp.R
import ai.beans.isp.fragment.linkISP.LinkISPFragment
import ai.beans.isp.fragment.routeStopsFragment.FullRouteListFragment
import ai.beans.isp.signInAs
import ai.beans.isp.startServer
import ai.beans.isp.startSignedIn
import ai.beans.isp.waitUntil
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The team-code wall, met after sign-in by driver-4, who has no team: back signs out; an empty
 * or blank code sends nothing; a code no company uses shows the server's error; a company's code links the
 * driver on the server and in the session, closes the wall and fetches the route.
 */
@RunWith(RobolectricTestRunner::class)
class TeamCodeTest {
    @Test
    fun aDriverWithoutTeamLinksOneAtTheWall() {
        val server = startServer()
        try {
            val home = startSignedIn("driver-4").get()
            var wall = waitForScreen<LinkISPFragment>(home).requireView()
            assertEquals(View.GONE, home.binding.bottomNavigationView.visibility)
            wall.findViewById<View>(R.id.backButton).performClick()
            waitUntil { home.supportFragmentManager.findFragmentByTag("login") != null && !UserSession.isLoggedIn() }

            signInAs(home, "driver-4")
            wall = waitForScreen<LinkISPFragment>(home).requireView()
            val code = wall.findViewById<EditText>(R.id.code)
            val link = wall.findViewById<Button>(R.id.linkButton)
            // Counts profile POSTs over the whole run, not per attempt, so each zero below means
            // that no attempt so far has sent anything.
            fun profilePosts() = server.requests().count { it.method == "POST" && it.path.endsWith("consumer/v2/user/profile") }

            // First attempt: the field is still empty.
            link.performClick()
            // The sleep gives any request started in the background time to reach the server
            // before it is counted; the idle then runs pending main-thread work.
            Thread.sleep(300)
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(0, profilePosts())

            // A code made only of spaces must be treated like an empty one.
            code.setText("   ")
            link.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(500)
            assertEquals(0, profilePosts())

            code.setText("NOPE-1")
            link.performClick()
            // The server's rejection arrives asynchronously, so the test waits for the alert to
            // show.
            waitUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
            val alert = ShadowDialog.getLatestDialog() as AlertDialog
            // The alert's message is the server's error reason, shown as is.
            assertEquals("UNKNOWN_COMPANY_CODE", alert.findViewById<TextView>(android.R.id.message)!!.text.toString())
            alert.dismiss()
            // After the error is dismissed, the driver is still on the wall.
            assertTrue(currentScreen(home) is LinkISPFragment)

            code.setText(" RCC-PDX ")
            // Later checks drop the requests made before this click, so single() proves that this
            // attempt sent exactly one POST.
            val before = server.requests().size
            link.performClick()
            waitForScreen<FullRouteListFragment>(home)
            assertEquals("RCC-PDX", JsonParser.parseString(server.requests().drop(before).single { it.method == "POST" }.body).asJsonObject["group_id"].asString)
            // The server resolves the group code to its company's account and stores it on the
            // driver.
            assertEquals("acct-1", server.state().drivers["driver-4"]!!["account_buid"].asString)
            assertEquals("RCC-PDX", UserSession.getUserGroupId())
            assertEquals(View.VISIBLE, home.binding.bottomNavigationView.visibility)
            // The route fetch can land after the list screen appears, so it gets its own wait.
            waitUntil { server.requests().drop(before).any { it.method == "GET" && it.path.contains("consumer/v1/lists/") } }
        } finally {
            server.stop()
        }
    }
}
