package ai.beans.isp.fragment.transfer

import ai.beans.isp.R
import ai.beans.isp.barcodescanner.BarcodeTrackerFactory
import ai.beans.isp.routesdb.BeansISPDatabase
import ai.beans.isp.startServer
import ai.beans.isp.startSignedIn
import ai.beans.isp.waitUntil
import android.Manifest
import android.os.Looper
import android.util.SparseArray
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.vision.Detector
import com.google.android.gms.vision.Frame
import com.google.android.gms.vision.barcode.Barcode
import net.glxn.qrgen.android.QRCode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.concurrent.Executors

/**
 * Transfer in by QR: driver-1's scanner reads the QR code of driver-2's transfer (drawn as the app
 * draws it, read from the bitmap with ZXing and handed to the scanner's tracker as the Vision
 * detector would); stop-201 comes into driver-1's route.
 */
@RunWith(RobolectricTestRunner::class)
class TransferInByQrTest {
    @Test
    fun scannedQrBringsTheStopsIntoTheRoute() {
        System.setProperty("java.vm.name", "Dalvik") // Retrofit answers on the main looper, as on a device
        val server = startServer()
        try {
            val home = startSignedIn("driver-1").get()
            waitUntil(20000) { (home.findViewById<RecyclerView>(R.id.routeListView)?.adapter?.itemCount ?: 0) > 0 }
            shadowOf(home.application).grantPermissions(Manifest.permission.CAMERA)
            pickAddStopSource(home, R.id.scan_label_container)
            waitUntil { home.findViewById<View>(R.id.scan_button) != null }

            val token = server.state().transfers["482913"]!!.get("transfer_token").asString
            val seen = decodeQr(QRCode.from(token).bitmap())
            assertEquals(token, seen)
            val qr = Barcode().apply { format = Barcode.QR_CODE; rawValue = seen; displayValue = seen }
            val frame = SparseArray<Barcode>().apply { put(0, qr) }
            BarcodeTrackerFactory().create(qr).onUpdate(Detector.Detections(frame, Frame.Metadata(), true), qr)

            waitUntil(20000) { server.state().stopIdsOf("driver-1").contains("stop-201") }
            assertFalse(server.state().stopIdsOf("driver-2").contains("stop-201"))
            // The server's answer may reach the main looper after its state changed: the success HUD
            // shows once it has, and its two seconds pass before leaving the screen.
            waitUntil { home.findViewById<TextView>(R.id.hud_message)?.text == home.getString(R.string.transferred_to_route) }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
            home.findViewById<View>(R.id.back_button).performClick()
            val dao = BeansISPDatabase.getDatabase(home).routeStopsDao
            fun roomIds() = Executors.newSingleThreadExecutor().submit<List<String?>> { dao.getAllStops().mapNotNull { it.routeStop?.list_item_id } }.get()
            waitUntil(20000) { roomIds().contains("stop-201") }
            home.binding.bottomNavigationView.selectedItemId = R.id.tab_route_list
            waitUntil(20000) { listShows(home, "stop-201", "415 SE Morrison St") }
        } finally {
            server.stop()
        }
    }
}
