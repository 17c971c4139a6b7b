package ai.beans.isp.activity

import ai.beans.common.ui.core.BeansFragment
import ai.beans.common.ui.core.RootFragment
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout

/**
 * Drawer state listener which pauses the active child fragment of the selected root fragment
 * while the drawer is open and resumes it when the drawer is closed.
 */
class DrawerStateListener(v: HomeActivityV2) : DrawerLayout.DrawerListener {
    /**
     * The root fragment and its active child are read once, at construction. Later tab or child
     * changes are not seen here.
     */
    val rootFragment: RootFragment? = v.supportFragmentManager.findFragmentByTag(v.currentSelectedRootFragmentId.toString()) as RootFragment?
    val activeChildFragment: BeansFragment? = rootFragment?.currentActiveChildFragment

    override fun onDrawerSlide(drawerView: View, slideOffset: Float) = Unit
    override fun onDrawerStateChanged(newState: Int) = Unit
    /**
     * With no active child fragment, drawer open and close do nothing.
     */
    override fun onDrawerOpened(drawerView: View) = activeChildFragment?.onPause() ?: Unit
    override fun onDrawerClosed(drawerView: View) = activeChildFragment?.onResume() ?: Unit
}
