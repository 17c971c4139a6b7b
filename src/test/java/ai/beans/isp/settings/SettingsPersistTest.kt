/*
 * Checks that settings outlive the activity that set them. The metric-system switch is found
 * through metricSystem, which builds its row from the drawer list's adapter, then clicked, and
 * PrefManager is read to confirm the value was stored. The activity is then torn down through its
 * controller and a new HomeActivityV2 is built, whose list must show the switch on. In that new
 * activity the Settings screen is opened, the location permissions are granted only after it
 * exists, and its background-location switch is clicked.
 */
package ai.beans.isp.settings

import ai.beans.isp.R
import ai.beans.isp.activity.HomeActivityV2
import ai.beans.isp.fragment.SettingsFragment
import ai.beans.isp.fragment.scanner.dialogWith
import ai.beans.isp.startServer
import ai.beans.isp.startSignedIn
import ai.beans.isp.utils.PrefManager
import android.Manifest
import android.widget.ExpandableListAdapter
import android.widget.ExpandableListView
import android.widget.Switch
import androidx.appcompat.widget.SwitchCompat
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A switch of the drawer's settings list: turned on, it is stored, and after the activity is
 * closed and started again the list shows it on. Location granted after Settings is built:
 * turning background location on there shows no alert.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsPersistTest {
    @Test
    fun aSwitchHoldsAfterTheActivityRestarts() {
        val server = startServer()
        try {
            val controller = startSignedIn()
            val home = controller.get()
            val before = metricSystem(openDrawer(home).settingsList)
            assertFalse(before.isChecked)
            before.performClick()
            assertTrue(PrefManager(home).getIsMetricSystem())

            // Runs the first activity's lifecycle to its end before the second one is built, so
            // the second can only show the switch on by reading the stored value back.
            controller.pause().stop().destroy()
            // Built directly rather than through startSignedIn; setup() takes the new activity
            // through create, start and resume.
            val again = Robolectric.buildActivity(HomeActivityV2::class.java).setup().get()
            assertTrue(metricSystem(openDrawer(again).settingsList).isChecked)

            again.launchFragment(SettingsFragment::class.java)
            val switch = waitForScreen<SettingsFragment>(again).requireView().findViewById<Switch>(R.id.enableBackgroundLocation)
            assertFalse(switch.isChecked)
            // The grant comes after the screen has been built, so the switch's click has to see
            // permissions that were not there when the screen was created.
            shadowOf(again.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACTIVITY_RECOGNITION)
            switch.performClick()
            assertTrue(switch.isChecked)
            // Besides the switch turning on, no dialog may be showing with the background-location
            // request text.
            assertNull(dialogWith(again.getString(R.string.background_location_request)))
        } finally {
            server.stop()
        }
    }

    /** The "Enable Metric System" row as the list shows it. */
    private fun metricSystem(list: ExpandableListView): SwitchCompat {
        // The switch comes from a row built by getChildView with no view to reuse, so it is a
        // fresh view bound to the adapter's current data. It is not a row that the list has laid
        // out on screen.
        val adapter: ExpandableListAdapter = list.expandableListAdapter
        val group = (0 until adapter.groupCount).first { adapter.getGroup(it) == "General" }
        // Rows are matched by their SettingItem's action description, so a renamed description
        // makes first() throw.
        val child = (0 until adapter.getChildrenCount(group)).first {
            (adapter.getChild(group, it) as ai.beans.isp.fragment.drawer.SettingItem).action.desc == "Enable Metric System" }
        return adapter.getChildView(group, child, false, null, list).findViewById(R.id.switch_item)
    }
}
