package ai.beans.isp.settings

import ai.beans.common.ui.core.BeansFragment
import ai.beans.common.ui.core.RootFragment
import ai.beans.isp.activity.HomeActivityV2
import ai.beans.isp.events.ToggleDrawer
import ai.beans.isp.fragment.drawer.DrawerFragment
import ai.beans.isp.waitUntil
import android.os.Looper
import androidx.core.view.GravityCompat
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The screen shown in the selected tab. */
fun currentScreen(home: HomeActivityV2): BeansFragment? =
    (home.supportFragmentManager.findFragmentByTag(home.currentSelectedRootFragmentId.toString()) as RootFragment?)?.currentActiveChildFragment

/** Opens the drawer as its menu buttons do (ToggleDrawer) and returns the drawer's fragment. */
fun openDrawer(home: HomeActivityV2): DrawerFragment {
    EventBus.getDefault().post(ToggleDrawer())
    settle(home)
    assertTrue(home.binding.drawerLayout.isDrawerOpen(GravityCompat.START))
    return home.supportFragmentManager.findFragmentByTag("drawer") as DrawerFragment
}

/**
 * Lets the drawer's slide run to its end: the frames a device would draw (Robolectric draws none,
 * so the drawer's computeScroll, which a draw calls, is called here).
 */
fun settle(home: HomeActivityV2) = repeat(60) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
    home.binding.drawerLayout.computeScroll()
}

/** Waits until the selected tab shows a screen of type [T] (and the drawer has slid shut) and returns it. */
inline fun <reified T : BeansFragment> waitForScreen(home: HomeActivityV2): T {
    waitUntil { currentScreen(home) is T && currentScreen(home)!!.view != null }
    settle(home)
    return currentScreen(home) as T
}
