package ai.beans.isp.fragment.transfer

import ai.beans.isp.fragment.maps.openMapTab
import ai.beans.isp.fragment.maps.renderer
import ai.beans.isp.R
import ai.beans.isp.application.viewModels.TransferStopsListViewModel
import ai.beans.isp.fragment.maps.mapcontentrenderers.RouteStopsRenderer
import ai.beans.isp.fragment.qr_code.TransferListAdapter
import ai.beans.isp.activity.HomeActivityV2
import ai.beans.isp.fragment.maps.touch
import ai.beans.isp.installMapsApp
import ai.beans.isp.startServer
import ai.beans.isp.stickyStopInfo.StickyStopInfoService
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import ai.beans.isp.startSignedIn
import ai.beans.isp.waitUntil
import ai.beans.isp.geofencing.GeofenceBroadcastReceiver
import android.app.PendingIntent
import android.content.Intent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Bulk transfer mode: the map's transfer button, a lasso round both of driver-2's stops, a tap on
 * one pin takes it out again; Transfer lists the other stop only, whose Navigate shows the stop's
 * overlay card and fences the stop. Cancel empties the list.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp-xxhdpi") // a 1080 x 2400 phone: the route map fits its stops into 1080 px
class BulkTransferModeTest {
    @Test
    fun tappedPinLeavesTheTransferAndNavigateShowsTheOverlay() {
        System.setProperty("java.vm.name", "Dalvik") // Retrofit answers on the main looper, as on a device
        val server = startServer()
        try {
            val home = startSignedIn("driver-2").get()
            val tab = openMapTab(home)
            val renderer = tab.renderer()
            waitUntil(20000) { renderer.routeStopMarkers.size == 2 }
            val root = tab.requireView()

            root.findViewById<View>(R.id.transfer_icon_button).performClick()
            val overlay = root.findViewById<View>(R.id.route_draw_overlay)
            waitUntil { overlay.visibility == View.VISIBLE && overlay.width > 0 }
            assertEquals(RouteStopsRenderer.OPTIMIZE_STATE.BULK_TRANSFER_MODE, renderer.inLassoMode)
            assertEquals(View.VISIBLE, root.findViewById<View>(R.id.transfer).visibility)
            lassoRound(overlay, listOf(tab.pinPoint("stop-201"), tab.pinPoint("stop-202")))
            waitUntil { renderer.lassoedStopMarkers.size == 2 }

            // A tap on stop-202's pin takes it out of the transfer.
            val map = (tab.childFragmentManager.findFragmentById(R.id.embedded_map_view) as ai.beans.isp.fragment.maps.MapFragmentv3).mapviewInterface as View
            drag(map, tab.pinPoint("stop-202"))
            waitUntil { renderer.lassoedStopMarkers.map { it.list_item_id } == listOf("stop-201") }

            root.findViewById<View>(R.id.transfer).performClick()
            waitUntil { (home.findViewById<RecyclerView>(R.id.transferListView)?.adapter?.itemCount ?: 0) == 1 }
            val list = home.findViewById<RecyclerView>(R.id.transferListView)
            assertEquals("stop-201", (list.adapter as TransferListAdapter).routeStops!![0].stop.list_item_id)

            // Navigate on the listed stop hands the route to the maps app and starts the stop's
            // overlay card, whose tap brings the app back.
            val app = home.application
            installMapsApp()
            list.measure(0, 0); list.layout(0, 0, 1080, 2400)
            while (shadowOf(home).nextStartedActivity != null) { } // the permission requests so far
            shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION)
            fun fence() = PendingIntent.getBroadcast(app, 0, Intent(app, GeofenceBroadcastReceiver::class.java), PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_MUTABLE)
            assertEquals(null, fence())
            (list.findViewHolderForAdapterPosition(0) as ai.beans.isp.fragment.qr_code.TransferStopViewHolder).card!!.actionsPanel!!.binding.navigateActionButton.performClick()
            assertEquals("com.google.android.apps.maps", shadowOf(home).nextStartedActivity.`package`)
            // The hand-off fences the stop: its geofence broadcast is made and handed to Play services' geofencing client.
            assertNotNull(fence())
            val sticky = generateSequence { shadowOf(app).nextStartedService }.first { it.component?.className == StickyStopInfoService::class.java.name }
            Robolectric.buildService(StickyStopInfoService::class.java, sticky).create().startCommand(0, 1)
            val card = org.robolectric.shadow.api.Shadow.extract<org.robolectric.shadows.ShadowWindowManagerImpl>(app.getSystemService(android.view.WindowManager::class.java)).views.last()
            assertEquals("415 SE Morrison St", card.findViewById<android.widget.TextView>(R.id.address_panel).text.toString().substringBefore(","))
            touch(card, 10f to 10f)
            assertTrue(generateSequence { shadowOf(app).nextStartedActivity }.any { it.component?.className == HomeActivityV2::class.java.name })

            // Cancel goes back to the map and empties the transfer list.
            (list.parent as View).findViewById<View>(R.id.leftToolbarButton).performClick()
            waitUntil { home.findViewById<View>(R.id.transferListView) == null }
            val vm = ViewModelProvider(home, ViewModelProvider.AndroidViewModelFactory(home.application)).get(TransferStopsListViewModel::class.java)
            assertEquals(0, vm.transferList.value!!.size)
        } finally {
            server.stop()
        }
    }
}
