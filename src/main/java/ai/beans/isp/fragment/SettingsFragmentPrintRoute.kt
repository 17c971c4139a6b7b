/*
 * Asks the server to render the current optimized stops as a PDF, with a HUD shown while waiting,
 * then offers the returned URL to a chooser of PDF viewers.
 */
package ai.beans.isp.fragment

import ai.beans.isp.networking.printOptimizedRouteOnServer
import ai.beans.isp.pojo.OptimizedStop
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async

internal suspend fun SettingsFragment.printRoute() {
    showHUD()
    val optimizedStops = this.routeStopsViewModel.getOptimizedStops()
    val body = HashMap<String, ArrayList<OptimizedStop>>()
    body.put("item_from_lasso", optimizedStops)
    // Set inside the IO coroutine and read only after await; it stays empty when the call reports
    // failure or gives no URL, which skips the viewer.
    var urlString: String? = ""
    val deferredPrint = MainScope().async(Dispatchers.IO) {
        val system = printOptimizedRouteOnServer(body)
        if (system.success) {
            val data = system.data
            urlString = data?.url
        }
    }
    // Blocks this suspend function until the request finishes, so the HUD stays up and urlString
    // is settled before the check below.
    deferredPrint.await()
    hideHUD()

    if (!urlString.isNullOrEmpty()) {
        val pdfUri: Uri = Uri.parse(urlString)
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(pdfUri, "application/pdf")
        val chooser = Intent.createChooser(intent, "View Route PDF")
        try {
            this.startActivity(chooser)
        } catch (ex: Exception) {
            Toast.makeText(context, "Please install a PDF viewer app", Toast.LENGTH_SHORT).show()
        }
    }
}
