package ai.beans.isp.fragment.routeStopsFragment

import ai.beans.common.login.LoginFragment
import ai.beans.isp.R
import ai.beans.isp.activity.HomeActivityV2
import ai.beans.isp.application.viewModels.RouteStopsViewModel
import ai.beans.isp.routesdb.BeansISPDatabase
import ai.beans.isp.startServer
import ai.beans.isp.waitUntil
import android.app.Activity
import android.widget.Button
import androidx.lifecycle.ViewModelProvider
import com.firebase.ui.auth.SignInActivity
import com.google.firebase.auth.FirebaseAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** A sign-in the server refuses. */
@RunWith(RobolectricTestRunner::class)
class SignInRefusedTest {

    /** Taps the sign-in button and answers the sign-in screen as user [uid]. */
    private fun signInAs(home: HomeActivityV2, uid: String) {
        val login = home.supportFragmentManager.findFragmentByTag("login") as LoginFragment
        login.requireView().findViewById<Button>(R.id.firebase_login_btn).performClick()
        val started = shadowOf(home).nextStartedActivityForResult
        assertEquals(SignInActivity::class.java.name, started.intent.component!!.className)
        FirebaseAuth.getInstance().signIn(uid)
        shadowOf(home).receiveResult(started.intent, Activity.RESULT_OK, null)
    }

    @Test
    fun aRefusedSignInShowsTheServersError() {
        val server = startServer()
        try {
            val home = Robolectric.buildActivity(HomeActivityV2::class.java).setup().get()
            waitUntil { home.supportFragmentManager.findFragmentByTag("login") != null }
            signInAs(home, "nobody")
            waitUntil { ShadowToast.getTextOfLatestToast() != null }
            assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("unknown token"))
            assertTrue(home.supportFragmentManager.findFragmentByTag("login") != null)
        } finally {
            server.stop()
        }
    }
}
