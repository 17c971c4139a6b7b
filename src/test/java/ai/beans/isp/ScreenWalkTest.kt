package ai.beans.isp

import ai.beans.common.UserSession.UserSession
import ai.beans.isp.activity.HomeActivityV2
import ai.beans.isp.activity.SplashActivity
import ai.beans.isp.fragment.profile.ProfileFragment
import ai.beans.isp.fragment.transfer.drag
import ai.beans.isp.settings.currentScreen
import ai.beans.isp.settings.settle
import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.core.view.GravityCompat
import androidx.recyclerview.widget.RecyclerView
import com.firebase.ui.auth.SignInActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * On a phone of 360 by 740 dp, the way in from the start by touch: sign-in, the route list (its
 * title's stop counts, its search), the map tab, the drawer from the map's search bar and the
 * profile it opens. Each control is tapped at its centre through the window, so it must have a
 * size, lie on the screen and be the view that takes the touch; on each screen reached, no control
 * that shows may be 0 px.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
class ScreenWalkTest {
    @Test
    fun eachScreenWithinThreeTouchesIsReachedByTouch() {
        val server = startServer()
        try {
            // The maps draw on the HERE stand-in: the default base map, Google's, draws on a device only.
            ai.beans.isp.utils.PrefManager(org.robolectric.RuntimeEnvironment.getApplication()).enableHereMaps(true)
            val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
            var next: Intent? = null
            waitUntil { next = shadowOf(splash).nextStartedActivity; next != null }
            val home = Robolectric.buildActivity(HomeActivityV2::class.java, next).setup().get()
            waitUntil { home.supportFragmentManager.findFragmentByTag("login") != null }
            checkScreen(home)

            tap(home.findViewById(R.id.firebase_login_btn))
            val asked = shadowOf(home).nextStartedActivityForResult
            val signIn = Robolectric.buildActivity(SignInActivity::class.java, asked.intent).setup().get()
            signIn.userId.setText("driver-1")
            tap(signIn.signIn)
            assertTrue(signIn.isFinishing)
            shadowOf(home).receiveResult(asked.intent, Activity.RESULT_OK, null)
            waitUntil(20000, 100) { UserSession.isLoggedIn() && (home.findViewById<RecyclerView>(R.id.routeListView)?.childCount ?: 0) > 0 }
            checkScreen(home)

            // The title shows and hides the stop counts; the search icon opens the search box.
            val counts = home.findViewById<View>(R.id.stop_count_info_view)
            tap(home.findViewById(R.id.titleContainer))
            assertEquals(View.GONE, counts.visibility)
            tap(home.findViewById(R.id.titleContainer))
            assertEquals(View.VISIBLE, counts.visibility)
            tap(home.findViewById(R.id.searchIcon))
            checkScreen(home)
            tap(home.findViewById(R.id.searchText))
            tap(home.findViewById<View>(R.id.textContainer).findViewById(R.id.backButton))
            assertEquals(View.VISIBLE, home.findViewById<View>(R.id.searchIcon).visibility)

            tap(home.findViewById(R.id.tab_action_map))
            waitUntil(20000, 100) { home.findViewById<View>(R.id.drawerButton)?.isShown == true }
            checkScreen(home)

            tap(home.findViewById(R.id.drawerButton))
            settle(home)
            assertTrue(home.binding.drawerLayout.isDrawerOpen(GravityCompat.START))
            checkScreen(home)
            tap(home.findViewById(R.id.account))
            waitUntil { currentScreen(home) is ProfileFragment && currentScreen(home)!!.view != null }
            settle(home)
            checkScreen(home)
        } finally {
            server.stop()
        }
    }

    /** Taps [view] at its centre through its window, as a finger does, after checking that the touch reaches it. */
    private fun tap(view: View) {
        val at = onScreen(view)
        val x = at.exactCenterX(); val y = at.exactCenterY()
        val root = view.rootView
        assertTrue("${name(view)} does not take the touch at its centre (${name(touched(root, x, y))} does)", touched(root, x, y) === view)
        // A pause first, so that two taps in a row are not taken for a double tap.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS)
        drag(view, view.width / 2f to view.height / 2f)
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    /** Where [view] lies in its window; fails if it has no size or lies partly off the screen. */
    private fun onScreen(view: View): Rect {
        assertTrue("${name(view)} is not shown", view.isShown)
        assertTrue("${name(view)} is 0 px", view.width > 0 && view.height > 0)
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val rect = Rect(at[0], at[1], at[0] + view.width, at[1] + view.height)
        val root = view.rootView
        assertTrue("${name(view)} at $rect is off the screen", Rect(0, 0, root.width, root.height).contains(rect))
        return rect
    }

    /** Fails if a control shown in [activity]'s window, one that takes taps, is 0 px. */
    private fun checkScreen(activity: Activity) {
        val faults = mutableListOf<String>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v.isClickable && (v.width == 0 || v.height == 0)) faults.add("${name(v)} is 0 px")
            if (v is ViewGroup && v.width > 0 && v.height > 0) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity.window.decorView)
        assertTrue(faults.toString(), faults.isEmpty())
    }

    /** The view that a touch at [x], [y] of [root]'s window goes to: the topmost shown view there that takes taps. */
    private fun touched(root: View, x: Float, y: Float): View? {
        if (root.visibility != View.VISIBLE) return null
        val at = IntArray(2).also { root.getLocationInWindow(it) }
        if (x < at[0] || y < at[1] || x >= at[0] + root.width || y >= at[1] + root.height) return null
        if (root is ViewGroup) {
            val children = (0 until root.childCount).map { root.getChildAt(it) }.sortedBy { it.z }.reversed()
            for (child in children) touched(child, x, y)?.let { return it }
        }
        return root.takeIf { it.isClickable || it.isLongClickable }
    }

    private fun name(view: View?) = when {
        view == null -> "nothing"
        view.id == View.NO_ID -> view.javaClass.simpleName
        else -> view.resources.getResourceEntryName(view.id)
    }
}
