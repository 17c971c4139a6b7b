package ai.beans.isp.fragment.stopConfirmation

import ai.beans.common.LoginEvent
import ai.beans.common.UserSession.UserSession
import ai.beans.common.networking.BeansCommonNetworkService
import org.greenrobot.eventbus.EventBus
import kotlin.concurrent.thread
import ai.beans.isp.activity.HomeActivityV2
import ai.beans.isp.application.viewModels.RouteInfoHolder
import ai.beans.isp.waitUntil
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.auth.FirebaseAuth
import org.robolectric.Robolectric

/** HomeActivityV2 signed in as [uid] (LoginFragment's auth step, run off the main thread), with the route fetched. */
fun signedInHome(uid: String): HomeActivityV2 {
    val home = Robolectric.buildActivity(HomeActivityV2::class.java).setup().get()
    waitUntil { home.supportFragmentManager.findFragmentByTag("login") != null }
    FirebaseAuth.getInstance().signIn(uid)
    thread {
        val auth = BeansCommonNetworkService.BEANS_API!!.auth().execute()
        UserSession.saveUserSession(auth.body()!!.data!!)
    }.join()
    EventBus.getDefault().post(LoginEvent)
    waitUntil(20000) { RouteInfoHolder.get()?.list_route_id != null }
    return home
}

/** Opens the confirmation of [stopId] the way the route list does (a dialog over the list). */
fun openConfirmation(home: HomeActivityV2, stopId: String, newStatus: String, extra: Bundle.() -> Unit = {}): StopConfirmationFragment {
    val f = StopConfirmationFragment().apply {
        arguments = Bundle().apply {
            putString("STOP_ID", stopId)
            putString("CURRENT_STOP_STATUS", "IN_PROCESS")
            putString("NEW_STOP_STATUS", newStatus)
            putString("ACCOUNT_BUID", "acct-1")
            extra()
        }
    }
    f.show(home.supportFragmentManager, "proofs_data")
    waitUntil { f.view != null }
    return f
}

/** The child dialog of [parent] with [tag], once its view is up. */
fun <T : Fragment> childDialog(parent: Fragment, tag: String): T {
    var found: Fragment? = null
    waitUntil { found = parent.childFragmentManager.findFragmentByTag(tag); found?.view != null }
    @Suppress("UNCHECKED_CAST") return found as T
}

/** Clicks the row of [list] with a text that [text] accepts, once the list shows it. */
fun clickRow(list: RecyclerView, text: (String) -> Boolean) {
    var row: View? = null
    waitUntil {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        row = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { ai.beans.isp.visibleTexts(it).any(text) }
        row != null
    }
    row!!.performClick()
    (row as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).map { g.getChildAt(it) }.firstOrNull { it.hasOnClickListeners() }?.performClick() }
}
