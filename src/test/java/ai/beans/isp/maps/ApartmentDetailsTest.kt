package ai.beans.isp.maps

import ai.beans.common.maps.mapproviders.BeansMapHereImpl
import ai.beans.isp.application.viewModels.RouteStopsManager
import ai.beans.isp.fragment.ApartmentDetailsMapFragment
import ai.beans.isp.routesdb.RouteStop
import ai.beans.isp.startServer
import ai.beans.isp.startSignedIn
import ai.beans.isp.visibleTexts
import ai.beans.isp.waitUntil
import android.os.Bundle
import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The apartment map of the parent stop stop-105 (opened as the stop card's more-info does) puts
 * one marker per unit on the HERE stand-in map; tapping a unit shows its card.
 */
@RunWith(RobolectricTestRunner::class)
class ApartmentDetailsTest {
    @Test
    fun apartmentMapShowsTheUnitMarkersAndAUnitsCard() {
        val server = startServer()
        try {
            val home = startSignedIn("driver-1").get()
            var parent: RouteStop? = null
            waitUntil(20000) {
                parent = runBlocking(Dispatchers.IO) { RouteStopsManager.getStopDetails("stop-105") }
                parent != null && runBlocking(Dispatchers.IO) { RouteStopsManager.getChildrenFromParent("stop-105") }.size == 3
            }

            val bundle = Bundle()
            bundle.putString("ADDRESS", parent!!.address)
            bundle.putString("UNIT", parent!!.unit)
            bundle.putString("STOP_ID", parent!!.list_item_id)
            home.launchFragment(ApartmentDetailsMapFragment::class.java, bundle)

            var details: ApartmentDetailsMapFragment? = null
            waitUntil(20000) {
                details = home.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
                    .filterIsInstance<ApartmentDetailsMapFragment>().firstOrNull()
                (details?.addressDetailsRenderer?.unitMarkers?.size ?: 0) == 3
            }
            val fragment = details!!
            assertTrue(fragment.mapFragment!!.mapviewInterface is BeansMapHereImpl)
            val renderer = fragment.addressDetailsRenderer!!
            assertEquals(setOf("stop-105a", "stop-105b", "stop-105c"), renderer.unitMarkers.keys)
            assertTrue(renderer.beansInfoForStopMap["stop-105a"]?.query_id != null)

            fragment.mapFragment!!.onMapMarkerClicked(renderer.unitMarkers["stop-105a"]!!)
            waitUntil { fragment.containerPanel.visibility == View.VISIBLE && "Priya Nair" in visibleTexts(fragment.containerPanel) }
        } finally {
            server.stop()
        }
    }
}
