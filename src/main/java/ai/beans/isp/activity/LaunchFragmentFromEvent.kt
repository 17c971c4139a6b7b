/*
 * Opens the fragment class named in a LaunchFragment event in the given activity, passing the
 * event's bundle as the fragment's data.
 */
package ai.beans.isp.activity

import ai.beans.common.ui.core.BeansActivity
import ai.beans.isp.events.LaunchFragment
import android.os.Bundle

fun launchFragmentFromEvent(event: LaunchFragment, activity: HomeActivityV2) {
    val bundle = Bundle()
    bundle.putString("FRAGMENT_CLASS", event.kClass.qualifiedName)
    bundle.putBundle("FRAGMENT_DATA", event.bundle)
    (activity as BeansActivity).launchFragment(event.kClass.java, event.bundle)
}
