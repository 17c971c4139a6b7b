package ai.beans.isp.fragment.stopConfirmation

import ai.beans.isp.activity.HomeActivityV2
import ai.beans.isp.application.viewModels.RouteInfoHolder
import ai.beans.isp.waitUntil
import ai.beans.isp.R
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** HomeActivityV2 signed in as [uid] through the sign-in screen, with the route fetched. */
fun signedInHome(uid: String): HomeActivityV2 {
    val home = ai.beans.isp.startSignedIn(uid).get()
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

/** Waits for the row with [text] in the list of the picker shown under [tag], and taps it. */
fun tapRow(f: StopConfirmationFragment, tag: String, listId: Int, text: String) {
    var row: View? = null
    waitUntil {
        val list = f.childFragmentManager.findFragmentByTag(tag)?.view?.findViewById<RecyclerView>(listId)
        row = list?.let { l -> (0 until l.childCount).map { l.getChildAt(it) }.firstOrNull { ai.beans.isp.visibleTexts(it).contains(text) } }
        row != null
    }
    (row!!.findViewById<View>(R.id.position_text) ?: row!!).performClick()
    waitUntil { f.childFragmentManager.findFragmentByTag(tag) == null }
}
