package ai.beans.isp.settings

import ai.beans.common.UserSession.UserSession
import ai.beans.isp.R
import ai.beans.isp.events.AssigneeCodeSetupComplete
import ai.beans.isp.fragment.linkISP.LinkISPFragment
import ai.beans.isp.startServer
import ai.beans.isp.startSignedIn
import ai.beans.isp.waitUntil
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import com.google.gson.JsonParser
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The team-code screen (nothing in the app opens it, so the test launches it as the app launches
 * screens): an empty code sends nothing; a company's code links the driver on the server, goes
 * into the session, announces AssigneeCodeSetupComplete and refreshes the route.
 */
@RunWith(RobolectricTestRunner::class)
class TeamCodeTest {
    class Heard { var count = 0
        @Subscribe fun on(event: AssigneeCodeSetupComplete) { count++ } }

    @Test
    fun aCodeLinksTheDriverAndAnEmptyCodeIsRefused() {
        val server = startServer()
        server.state().companies.add(JsonParser.parseString(
            """{"group_id": "BRIDGE-1", "account_buid": "acct-2", "company_name": "Bridge Parcel"}""").asJsonObject)
        val heard = Heard()
        EventBus.getDefault().register(heard)
        try {
            val home = startSignedIn().get()
            home.launchFragment(LinkISPFragment::class.java, null)
            val view = waitForScreen<LinkISPFragment>(home).requireView()
            val code = view.findViewById<EditText>(R.id.code)
            val link = view.findViewById<Button>(R.id.linkButton)

            // Empty: the screen sends nothing and shows no message (the code has none for it).
            link.performClick()
            Thread.sleep(300)
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(server.requests().none { it.method == "POST" && it.path.endsWith("user/profile") })
            assertEquals(0, heard.count)
            assertEquals(null, ShadowDialog.getLatestDialog())

            code.setText(" BRIDGE-1 ")
            val before = server.requests().size
            link.performClick()
            waitUntil { heard.count == 1 }
            val sent = server.requests().drop(before)
            val post = sent.single { it.method == "POST" && it.path.endsWith("consumer/v2/user/profile") }
            assertEquals("BRIDGE-1", JsonParser.parseString(post.body).asJsonObject["group_id"].asString)
            assertEquals("acct-2", server.state().drivers["driver-1"]!!["account_buid"].asString)
            assertEquals("BRIDGE-1", UserSession.getUserGroupId())
            assertEquals("acct-2", UserSession.getCompanyBuid())
            // The route is fetched anew after the link.
            waitUntil { server.requests().drop(before).any { it.method == "GET" && it.path.contains("consumer/v1/lists/") } }
        } finally {
            EventBus.getDefault().unregister(heard)
            server.stop()
        }
    }
}
