package ai.beans.isp.settings

import ai.beans.common.widgets.InfoRow
import ai.beans.isp.R
import ai.beans.isp.events.LaunchFragment
import ai.beans.isp.fragment.help.HelpFragment
import ai.beans.isp.fragment.maps.OfflineRegionSelectionFragment
import ai.beans.isp.fragment.profile.ProfileFragment
import ai.beans.isp.fragment.tutorial.SignupTutorial
import ai.beans.isp.startServer
import ai.beans.isp.startSignedIn
import ai.beans.isp.fragment.maps.touch
import ai.beans.isp.visibleTexts
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.widget.Button
import android.widget.RadioButton
import androidx.core.view.GravityCompat
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlin.reflect.KClass

/**
 * The drawer, opened as the menu buttons open it: its header, account and help rows open their
 * screens in the selected tab and close the drawer (help's tutorial pages forward); its settings list asks for the offline-area
 * screen.
 */
@RunWith(RobolectricTestRunner::class)
class DrawerScreensTest {
    class Asked { var screen: KClass<*>? = null
        @Subscribe fun on(event: LaunchFragment) { screen = event.kClass } }

    @Test
    fun eachDrawerEntryOpensItsScreen() {
        val server = startServer()
        try {
            val home = startSignedIn().get()

            openDrawer(home).drawerHeaderSection.performClick()
            waitForScreen<ProfileFragment>(home)
            assertFalse(home.binding.drawerLayout.isDrawerOpen(GravityCompat.START))
            home.onBackPressed()

            openDrawer(home).account.performClick()
            waitForScreen<ProfileFragment>(home)
            home.onBackPressed()

            openDrawer(home).help.performClick()
            val help = waitForScreen<HelpFragment>(home)
            // Help's "about the service" row opens the tutorial outside the sign-up flow.
            help.requireView().findViewById<InfoRow>(R.id.about_service).performClick()
            // Its four pages move on with a swipe to the left, one dot a page following.
            val tutorial = waitForScreen<SignupTutorial>(home)
            val pages = tutorial.tutorialManager!!
            val dots = tutorial.pagePositionIndicator!!
            val selected = PorterDuffColorFilter(dots.selected_Color!!, PorterDuff.Mode.SRC_IN)
            assertEquals(4, dots.childCount)
            for (page in 0 until 4) {
                assertEquals(page, pages.displayedChild)
                assertEquals(listOf(page), (0 until 4).filter { dots.getChildAt(it).background.colorFilter == selected })
                assertEquals(home.resources.getStringArray(R.array.tutorial_major_texts)[page], visibleTexts(pages.currentView).first())
                touch(pages, 300f to 100f, 40f to 100f)
            }
            home.onBackPressed()
            home.onBackPressed()

            // The settings list: choosing the OSM base map shows its button, which asks for the
            // offline-area screen (that screen itself stops in the map renderer, the maps area's).
            val drawer = openDrawer(home)
            val adapter = drawer.settingsList.expandableListAdapter
            val group = (0 until adapter.groupCount).first { adapter.getGroup(it) == "Base Map" }
            val osm = adapter.getChildView(group, 1, true, null, drawer.settingsList)!!
            osm.findViewById<RadioButton>(R.id.radio_item).performClick()
            val button = adapter.getChildView(group, 1, true, osm, drawer.settingsList)!!.findViewById<Button>(R.id.bottom_button)
            assertEquals("Download Offline Maps", button.text.toString())
            val asked = Asked()
            EventBus.getDefault().register(asked)
            button.performClick()
            EventBus.getDefault().unregister(asked)
            assertEquals(OfflineRegionSelectionFragment::class, asked.screen)
        } finally {
            server.stop()
        }
    }
}
