package ai.beans.isp.fragment.stopConfirmation

import ai.beans.isp.activity.HomeActivityV2
import ai.beans.isp.application.viewModels.RouteInfoHolder
import ai.beans.isp.waitUntil
import android.os.Bundle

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
