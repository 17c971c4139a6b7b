package ai.beans.isp.fragment.scanner

import ai.beans.isp.R
import ai.beans.isp.application.viewModels.RouteStopsViewModel
import ai.beans.isp.barcodescanner.BarcodeCameraViewFragment
import ai.beans.isp.startServer
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Pre-dispatch: the route list's pre-dispatch button opens the scanner; the scanner SDK's licence
 * is refused, so the app offers its basic scanner; every package of the route is then typed in
 * and counted "n of total", and at the total the route is marked done and the screen closes.
 */
@RunWith(RobolectricTestRunner::class)
class PreDispatchReconcileTest {
    @Test
    fun typedCodesReconcileEveryPackageOfTheRoute() {
        val server = startServer()
        try {
            val (home, scanner) = openPreDispatchScanner()
            val label = scanner.requireView().findViewById<TextView>(R.id.package_reconcile_label)

            // The SDK refuses its licence; the app offers the basic scanner and the driver takes it.
            waitAdvancing { dialogWith("Switch to the basic scanner") != null }
            (dialogWith("Switch to the basic scanner") as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

            val codes = listOf("748922330015", "748922330022", "748922330039")
            codes.forEachIndexed { i, code ->
                scanner.requireView().findViewById<View>(R.id.search_button).performClick()
                typeCode(code)
                if (i < codes.size - 1) waitAdvancing { label.text.toString() == "${i + 1} of 3 packages reconciled" }
            }
            waitAdvancing { findFragment(home, BarcodeCameraViewFragment::class.java) == null }

            val vm = ViewModelProvider(home, ViewModelProvider.AndroidViewModelFactory(home.application)).get(RouteStopsViewModel::class.java)
            assertTrue(vm.isPreDispatchDone)
            assertTrue(storedPackages(home).all { it.isReconciled })
            // Each matched package's stop is now in process.
            val dao = ai.beans.isp.routesdb.BeansISPDatabase.getDatabase(home).routeStopsDao
            val statuses = java.util.concurrent.Executors.newSingleThreadExecutor().submit<List<String>> {
                dao.getAllStops().mapNotNull { it.routeStop }.map { it.status.toString() } }.get()
            assertEquals(listOf("IN_PROCESS", "IN_PROCESS"), statuses)
        } finally {
            server.stop()
        }
    }
}
