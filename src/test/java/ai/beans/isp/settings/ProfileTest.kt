package ai.beans.isp.settings

import ai.beans.common.UserSession.UserSession
import ai.beans.isp.R
import ai.beans.isp.fragment.profile.ProfileFragment
import ai.beans.isp.fragment.transfer.drag
import ai.beans.isp.startServer
import ai.beans.isp.startSignedIn
import ai.beans.isp.waitUntil
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The profile, opened from the drawer's account row: it shows what the server holds, and a save
 * sends the edited fields; the server keeps them and the session takes the new team. A tap on its
 * sign-out row signs the driver out and shows the sign-in screen.
 */
@RunWith(RobolectricTestRunner::class)
// A phone's screen: on Robolectric's default one, 470 dp high, the sign-out row lies below the fields' end.
@Config(qualifiers = "w360dp-h640dp")
class ProfileTest {
    @Test
    fun anEditedProfileIsSavedOnTheServerAndInTheSession() {
        val server = startServer()
        server.state().companies.add(JsonParser.parseString(
            """{"group_id": "BRIDGE-1", "account_buid": "acct-2", "company_name": "Bridge Parcel"}""").asJsonObject)
        try {
            val home = startSignedIn().get()
            openDrawer(home).account.performClick()
            val profile = waitForScreen<ProfileFragment>(home)
            val view = profile.requireView()
            waitUntil { view.findViewById<EditText>(R.id.firstName).text.toString() == "Sam" }
            assertEquals("RCC-PDX", view.findViewById<EditText>(R.id.teamId).text.toString())

            view.findViewById<EditText>(R.id.firstName).setText("Samuel")
            view.findViewById<EditText>(R.id.phone).setText("+15035550199")
            view.findViewById<EditText>(R.id.teamId).setText(" BRIDGE-1 ")
            view.findViewById<TextView>(R.id.rightToolbarButton).performClick()

            // The save closes the screen once the server has answered.
            waitUntil { currentScreen(home) !is ProfileFragment }
            val post = server.requests().single { it.method == "POST" && it.path.endsWith("consumer/v2/user/profile") }
            assertEquals("BRIDGE-1", JsonParser.parseString(post.body).asJsonObject["group_id"].asString)
            val stored = server.state().drivers["driver-1"]!!
            assertEquals("Samuel", stored["name"].asString)
            assertEquals("+15035550199", stored["mobile_number"].asString)
            assertEquals("Bridge Parcel", stored["company_name"].asString)
            assertEquals("BRIDGE-1", UserSession.getUserGroupId())

            // Opened again, a finger's tap at its sign-out row's centre, as the window gets it, signs out.
            openDrawer(home).account.performClick()
            val again = waitForScreen<ProfileFragment>(home).requireView()
            val row = again.findViewById<View>(R.id.signout_panel)
            // Until the profile has loaded, the loading HUD covers the screen and takes the tap.
            waitUntil { again.findViewById<EditText>(R.id.firstName).text.toString() == "Samuel" }
            waitUntil { row.isShown && row.width > 0 && row.height > 0 }
            drag(row, row.width / 2f to row.height / 2f)
            waitUntil { home.supportFragmentManager.findFragmentByTag("login")?.view != null }
            assertFalse(UserSession.isLoggedIn())
        } finally {
            server.stop()
        }
    }
}
