package ai.beans.isp

import ai.beans.common.UserSession.UserSession
import ai.beans.isp.activity.HomeActivityV2
import android.app.Activity
import androidx.fragment.app.Fragment
import com.google.firebase.auth.FirebaseAuth
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Starts HomeActivityV2 for a new user and signs in through the sign-in screen: the sign-in
 * stand-in's user, then the sign-in screen's result, the server's auth call and LoginEvent.
 */
fun startSignedIn(uid: String = "driver-1"): ActivityController<HomeActivityV2> {
    // The tests' maps draw on the HERE stand-in: the default base map, Google's, draws on a device only.
    ai.beans.isp.utils.PrefManager(org.robolectric.RuntimeEnvironment.getApplication()).enableHereMaps(true)
    val controller = Robolectric.buildActivity(HomeActivityV2::class.java).setup()
    val home = controller.get()
    val login: Fragment = home.supportFragmentManager.findFragmentByTag("login")!!
    FirebaseAuth.getInstance().signIn(uid)
    @Suppress("DEPRECATION")
    login.onActivityResult(26, Activity.RESULT_OK, null)
    waitUntil { UserSession.isLoggedIn() && home.supportFragmentManager.findFragmentByTag("login") == null }
    return controller
}

/** Taps the sign-in button and answers the sign-in screen as user [uid]. */
fun signInAs(home: HomeActivityV2, uid: String) {
    val login = home.supportFragmentManager.findFragmentByTag("login")!!
    login.requireView().findViewById<android.widget.Button>(ai.beans.isp.R.id.firebase_login_btn).performClick()
    val started = shadowOf(home).nextStartedActivityForResult
    assertEquals(com.firebase.ui.auth.SignInActivity::class.java.name, started.intent.component!!.className)
    FirebaseAuth.getInstance().signIn(uid)
    shadowOf(home).receiveResult(started.intent, Activity.RESULT_OK, null)
}
