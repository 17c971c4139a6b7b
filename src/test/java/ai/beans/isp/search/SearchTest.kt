package ai.beans.isp.search

import ai.beans.isp.R
import ai.beans.isp.appCrashes
import ai.beans.isp.fragment.maps.FullRouteMapFragment
import ai.beans.isp.fragment.maps.MapFragmentv3
import ai.beans.isp.fragment.maps.overlays.overlayFragments.SearchResultsPanelFragment
import ai.beans.isp.fragment.search.SearchFragment
import ai.beans.isp.installMapsApp
import ai.beans.isp.startServer
import ai.beans.isp.startSignedIn
import ai.beans.isp.visibleTexts
import ai.beans.isp.waitUntil
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Address search from the map's search bar: part of an address lists the server's matches, an
 * address and a unit picked open that address's details panel, and a note added there is stored.
 * While the search is open the map's renderers are off the map; Back while the panel loads ends
 * its load; the panel's navigate button opens directions.
 */
@RunWith(RobolectricTestRunner::class)
class SearchTest {
    @Test
    fun aPickedAddressAndUnitShowTheirDetailsAndANoteIsStored() {
        val server = startServer()
        try {
            val home = startSignedIn().get()
            home.binding.bottomNavigationView.selectedItemId = R.id.tab_action_map
            var search: SearchFragment? = null
            waitUntil(20000) {
                search = all(home.supportFragmentManager.fragments).filterIsInstance<FullRouteMapFragment>().firstOrNull()
                    ?.childFragmentManager?.findFragmentById(R.id.autocomplete_fragment) as SearchFragment?
                search?.view != null
            }

            // While the search is open, the map's renderers hear no map events.
            val map = all(home.supportFragmentManager.fragments).filterIsInstance<MapFragmentv3>().first()
            fun pickSuite300() {
                search!!.requireView().findViewById<TextView>(R.id.currentSelection)!!.performClick()
                waitUntil { map.mapViewListenerMap.isEmpty() }
                val field = search!!.autoCompleteWidget!!.beansAutocompleteTextView!!
                field.setText("broadway")
                // Robolectric gives the window no focus, so the drop-down stays closed: its rows are
                // the adapter's, and a row is picked through the field's item listener.
                val adapter = search!!.addressSearchAdapter!!
                waitUntil { adapter.count > 0 }
                assertEquals(listOf("515 SW Broadway", "1301 NE Broadway"), (0 until adapter.count).map { adapter.getItem(it)!!.address!!.substringBefore(",") })
                field.onItemClickListener.onItemClick(null, null, 0, 0)

                val units = search!!.unitSearchAdapter!!
                search!!.unitCompleteWidget!!.beansAutocompleteTextView!!.setText("300")
                waitUntil { (0 until units.count).any { units.getItem(it)?.unit == "Suite 300" } }
                val row = (0 until units.count).first { units.getItem(it)?.unit == "Suite 300" }
                search!!.unitCompleteWidget!!.beansAutocompleteTextView!!.onItemClickListener.onItemClick(null, null, row, 0)
            }

            // Back while the panel still loads: the load ends with the panel, not on a closed screen.
            pickSuite300()
            waitUntil { all(home.supportFragmentManager.fragments).any { it is SearchResultsPanelFragment && it.isResumed } }
            @Suppress("DEPRECATION") home.onBackPressed()
            waitUntil { all(home.supportFragmentManager.fragments).none { it is SearchResultsPanelFragment } }
            repeat(25) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
            assertEquals(listOf<Throwable>(), appCrashes)

            pickSuite300()
            var panel: SearchResultsPanelFragment? = null
            waitUntil(20000) {
                panel = all(home.supportFragmentManager.fragments).filterIsInstance<SearchResultsPanelFragment>().firstOrNull()
                panel?.routes != null && panel?.view?.findViewById<TextView>(R.id.address_unit)?.text?.contains("300") == true
            }
            assertTrue(visibleTexts(panel!!.requireView()).any { it.contains("515 SW Broadway") })

            panel!!.requireView().findViewById<android.view.View>(R.id.notesPanel).performClick()
            var dialog: Fragment? = null
            waitUntil { dialog = panel!!.parentFragmentManager.findFragmentByTag("notes"); dialog?.isAdded == true }
            val box = (dialog as androidx.fragment.app.DialogFragment).dialog!!.findViewById<EditText>(R.id.notes_edit_box)
            box.setText("  Ring twice  ")
            dialog!!.let { (it as androidx.fragment.app.DialogFragment).dialog!!.findViewById<android.view.View>(R.id.submit).performClick() }
            val queryId = panel!!.routes!!.query_id!!
            waitUntil { server.state().notes[queryId]?.any { it.asJsonObject["note"].asString == "Ring twice" } == true }
            waitUntil { panel!!.requireView().findViewById<TextView>(R.id.note).text.contains("Ring twice") }

            // Navigate opens turn-by-turn directions in the maps app.
            installMapsApp()
            while (shadowOf(home).nextStartedActivity != null) Unit
            panel!!.requireView().findViewById<android.view.View>(R.id.navigateBtn).performClick()
            assertTrue(shadowOf(home).nextStartedActivity.data.toString().startsWith("google.navigation:q=45.519"))
        } finally {
            server.stop()
        }
    }

    private fun all(fragments: List<Fragment>): List<Fragment> = fragments.flatMap { listOf(it) + all(it.childFragmentManager.fragments) }
}
