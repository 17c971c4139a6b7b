package ai.beans.isp.fragment.routeStopsFragment

import ai.beans.common.login.LoginFragment
import ai.beans.isp.R
import ai.beans.isp.activity.HomeActivityV2
import ai.beans.isp.routesdb.BeansISPDatabase
import ai.beans.isp.startServer
import ai.beans.isp.waitUntil
import android.app.Activity
import android.widget.Button
import com.firebase.ui.auth.SignInActivity
import com.google.firebase.auth.FirebaseAuth
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Sign-in through LoginFragment, SignInActivity's answer and the server's auth. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {

    /** Taps the sign-in button and answers the sign-in screen as user [uid]. */
    internal fun signInAs(home: HomeActivityV2, uid: String) {
        val login = home.supportFragmentManager.findFragmentByTag("login") as LoginFragment
        login.requireView().findViewById<Button>(R.id.firebase_login_btn).performClick()
        val started = shadowOf(home).nextStartedActivityForResult
        assertEquals(SignInActivity::class.java.name, started.intent.component!!.className)
        FirebaseAuth.getInstance().signIn(uid)
        shadowOf(home).receiveResult(started.intent, Activity.RESULT_OK, null)
    }

    @Test
    fun newDriverSignsInAndTheRouteWithAParentAndItsChildrenIsInRoom() {
        val server = startServer()
        try {
            val home = Robolectric.buildActivity(HomeActivityV2::class.java).setup().get()
            waitUntil { home.supportFragmentManager.findFragmentByTag("login") != null }
            signInAs(home, "driver-1")

            val dao = BeansISPDatabase.getDatabase(home).routeStopsDao
            waitUntil(20000) { java.util.concurrent.Executors.newSingleThreadExecutor().submit<Int> { dao.getAllChildStops("stop-105").size }.get() == 3 }
        } finally {
            server.stop()
        }
    }
}
