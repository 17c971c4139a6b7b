package ai.beans.isp.search

import ai.beans.isp.R
import ai.beans.isp.fragment.maps.FullRouteMapFragment
import ai.beans.isp.fragment.maps.overlays.overlayFragments.SearchResultsPanelFragment
import ai.beans.isp.fragment.search.SearchFragment
import ai.beans.isp.startServer
import ai.beans.isp.startSignedIn
import ai.beans.isp.visibleTexts
import ai.beans.isp.waitUntil
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Address search from the map's search bar: part of an address lists the server's matches, an
 * address and a unit picked open that address's details panel, and a note added there is stored.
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

            search!!.requireView().findViewById<TextView>(R.id.currentSelection)!!.performClick()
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
        } finally {
            server.stop()
        }
    }

    private fun all(fragments: List<Fragment>): List<Fragment> = fragments.flatMap { listOf(it) + all(it.childFragmentManager.fragments) }
}
