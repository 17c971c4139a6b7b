package ai.beans.isp.fragment.maps

import ai.beans.common.maps.mapproviders.BeansMapOSMImpl
import ai.beans.isp.R
import ai.beans.isp.fragment.SettingsFragment
import ai.beans.isp.settings.waitForScreen
import ai.beans.isp.startServer
import ai.beans.isp.startSignedIn
import ai.beans.isp.waitUntil
import android.app.ProgressDialog
import android.view.View
import android.widget.Button
import android.widget.RadioButton
import android.widget.TextView
import org.osmdroid.tileprovider.cachemanager.CacheManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * The offline area, from Settings (nothing in the app opens Settings, so the test opens it with the
 * app's launchFragment): the OSM base map shows the download button, the area screen shows the
 * osmdroid map, a pan of the map gives the size estimate at zoom 14 to 18, and the download asks
 * osmdroid's cache manager for the visible area's tiles at zoom 14 to 18 (its dialog counts them).
 */
@RunWith(RobolectricTestRunner::class)
class OfflineAreaTest {
    @Test
    fun theVisibleAreaIsEstimatedAndDownloaded() {
        val server = startServer()
        try {
            val home = startSignedIn().get()
            home.launchFragment(SettingsFragment::class.java)
            val settings = waitForScreen<SettingsFragment>(home).requireView()
            val download = settings.findViewById<Button>(R.id.offlineMapsBtn)
            assertEquals(View.GONE, download.visibility)
            settings.findViewById<RadioButton>(R.id.enableOSMMaps).performClick()
            assertEquals(View.VISIBLE, download.visibility)
            download.performClick()

            val area = waitForScreen<OfflineRegionSelectionFragment>(home)
            val map = area.mapFragment!!.mapviewInterface as BeansMapOSMImpl
            // The route's first fit of the map ends before the driver's zoom and pan.
            waitUntil(advanceMs = 50) { map.mapReadyFlag.value == true && map.width > 0 && area.routeStopsRenderer!!.savedLocation != null }
            org.robolectric.shadows.ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS)
            assertEquals(View.GONE, area.mapFragment!!.requireView().findViewById<View>(R.id.add_stops_button).visibility)
            map.setCurrentZoomLevel(15f)
            touch(map, map.width * 0.3f to map.height * 0.75f, map.width * 0.45f to map.height * 0.8f, map.width * 0.6f to map.height * 0.85f)
            val size = area.requireView().findViewById<TextView>(R.id.downloadSizeText)
            waitUntil(advanceMs = 50) { size.text.isNotEmpty() && area.requireView().findViewById<TextView>(R.id.zoomLevel).text == "15.0" }
            assertTrue(size.text.toString().replace(",", "").toDouble() > 0)

            area.requireView().findViewById<Button>(R.id.downloadRegion).performClick()
            val dialog = ShadowDialog.getLatestDialog() as ProgressDialog
            assertTrue(dialog.isShowing)
            assertEquals(CacheManager(map).possibleTilesInArea(map.boundingBox, 14, 18), dialog.max)
            dialog.cancel()
        } finally {
            server.stop()
        }
    }
}
