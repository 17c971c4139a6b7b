package ai.beans.isp.search

import ai.beans.isp.R
import ai.beans.isp.fragment.search.SearchFragment
import ai.beans.isp.startServer
import ai.beans.isp.startSignedIn
import ai.beans.isp.waitUntil
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Address search: the driver opens the search panel from its launcher line, types part of an
 * address, and the server's matching addresses are listed.
 */
@RunWith(RobolectricTestRunner::class)
class SearchTest {
    @Test
    fun typingPartOfAnAddressListsTheServersMatches() {
        val server = startServer()
        try {
            val home = startSignedIn().get()
            home.launchFragment(SearchFragment::class.java, null, false, false)
            var search: SearchFragment? = null
            waitUntil { search = home.supportFragmentManager.fragments.firstNotNullOfOrNull { findSearch(it) }; search?.view != null }

            search!!.requireView().findViewById<TextView>(R.id.currentSelection)!!.performClick()
            val field = search!!.autoCompleteWidget!!.beansAutocompleteTextView!!
            field.setText("broadway")

            // The field's list shows the adapter's rows (Robolectric gives the window no focus, so
            // the drop-down itself stays closed).
            val adapter = search!!.addressSearchAdapter!!
            waitUntil { adapter.count > 0 }
            val listed = (0 until adapter.count).map { adapter.getItem(it)!!.address }
            assertEquals(listOf("515 SW Broadway", "1301 NE Broadway"), listed.map { it!!.substringBefore(",") })
        } finally {
            server.stop()
        }
    }

    private fun findSearch(f: androidx.fragment.app.Fragment): SearchFragment? =
        f as? SearchFragment ?: f.childFragmentManager.fragments.firstNotNullOfOrNull { findSearch(it) }
}
