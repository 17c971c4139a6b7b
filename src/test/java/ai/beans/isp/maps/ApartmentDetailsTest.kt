/*
 * Waits for the sync to put stop-105 and its three units into the local store, then opens
 * ApartmentDetailsMapFragment with the bundle keys shown. It waits until the fragment's renderer
 * holds one marker per unit, then taps a unit marker to open its card. Next it drags that marker
 * 40 px with touch events on the HERE map view and confirms the save dialog. Finally it compares
 * the override point the server stored with the geo coordinate under the drop point.
 */
package ai.beans.isp.maps

import ai.beans.common.maps.mapproviders.BeansMapHereImpl
import ai.beans.isp.application.viewModels.RouteStopsManager
import ai.beans.isp.fragment.ApartmentDetailsMapFragment
import ai.beans.isp.routesdb.RouteStop
import ai.beans.isp.startServer
import ai.beans.isp.startSignedIn
import ai.beans.isp.visibleTexts
import ai.beans.isp.waitUntil
import android.app.AlertDialog
import android.os.Bundle
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.here.sdk.core.GeoCoordinates
import com.here.sdk.core.Point2D
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog

/**
 * The apartment map of the parent stop stop-105 (opened as the stop card's more-info does) puts
 * one marker per unit on the HERE stand-in map; tapping a unit shows its card; a dragged unit
 * marker, once saved, is posted as the unit's location override.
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
                // Both lookups query Room, so they run on Dispatchers.IO. The loop retries until
                // the parent and all three children have been written.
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
                // The apartment map sits in a child fragment manager of one of the activity's
                // fragments, so the search flattens one level of children.
                details = home.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
                    .filterIsInstance<ApartmentDetailsMapFragment>().firstOrNull()
                (details?.addressDetailsRenderer?.unitMarkers?.size ?: 0) == 3
            }
            val fragment = details!!
            assertTrue(fragment.mapFragment!!.mapviewInterface is BeansMapHereImpl)
            val renderer = fragment.addressDetailsRenderer!!
            assertEquals(setOf("stop-105a", "stop-105b", "stop-105c"), renderer.unitMarkers.keys)
            // A non-null query_id shows that info for the unit's marker was fetched and stored by
            // stop id.
            assertTrue(renderer.beansInfoForStopMap["stop-105a"]?.query_id != null)

            fragment.mapFragment!!.onMapMarkerClicked(renderer.unitMarkers["stop-105a"]!!)
            waitUntil { fragment.containerPanel.visibility == View.VISIBLE && "Priya Nair" in visibleTexts(fragment.containerPanel) }

            // Dragging the unit marker on top (the units share the address's place) 40 px and saving
            // stores the new place as that unit's override.
            val map = fragment.mapFragment!!.mapviewInterface as BeansMapHereImpl
            val start = renderer.unitMarkers["stop-105a"]!!.location
            // Centring the camera on the place the units share puts the topmost unit marker under
            // the view's centre, where the drag starts.
            map.camera.lookAt(GeoCoordinates(start.lat!!, start.lng!!))
            val x = map.width / 2f
            val y = map.height / 2f
            val t = SystemClock.uptimeMillis()
            map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
            map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x + 40, y, 0))
            map.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x + 40, y, 0))
            // This uses the same camera as the drag, so it is the coordinate at centre x + 40 px,
            // centre y, where the marker is released.
            val dropped = map.viewToGeoCoordinates(Point2D(x + 40.0, y.toDouble()))!!
            waitUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            // Exactly one marker must have changed longitude after the drag. Which unit was on top
            // is found, not assumed to be stop-105a.
            val moved = renderer.unitMarkers.entries.single { it.value.location.lng != start.lng }.key
            // The server writes overrides on its own thread, so each read locks its state object.
            fun saved() = synchronized(server.state()) { server.state().overrides.firstOrNull { it.get("list_item_id").asString == moved } }
            waitUntil { saved() != null }
            val saved = saved()!!
                .getAsJsonArray("items")[0].asJsonObject.getAsJsonObject("point")
            // The 1e-9 degree tolerance allows only rounding between the view-to-geo conversion
            // and the JSON round trip.
            assertEquals(dropped.latitude, saved.get("lat").asDouble, 1e-9)
            assertEquals(dropped.longitude, saved.get("lng").asDouble, 1e-9)
        } finally {
            server.stop()
        }
    }
}
