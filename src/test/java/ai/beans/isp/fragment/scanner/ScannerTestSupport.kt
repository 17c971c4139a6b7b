package ai.beans.isp.fragment.scanner

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/** The first fragment of [type] in the activity, searched through the child fragment managers. */
fun <T : Fragment> findFragment(activity: FragmentActivity, type: Class<T>): T? {
    fun search(list: List<Fragment>): T? =
        list.firstNotNullOfOrNull { if (type.isInstance(it)) type.cast(it) else search(it.childFragmentManager.fragments) }
    return search(activity.supportFragmentManager.fragments)
}

/**
 * Like waitUntil, but the main looper's clock also moves on (100 ms a step), so the screens'
 * delays (HUD times, the 2 s pauses between scans) run out.
 */
fun waitAdvancing(timeoutMs: Long = 20000, done: () -> Boolean) = ai.beans.isp.waitUntil(timeoutMs, advanceMs = 100, done = done)

/** The shown dialog whose texts include [text]. */
fun dialogWith(text: String): android.app.Dialog? =
    org.robolectric.shadows.ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && ai.beans.isp.visibleTexts(it.window!!.decorView).any { t -> t.contains(text) } }

/** Types [code] into the manual barcode entry dialog and confirms it. */
fun typeCode(code: String) {
    val dialog = dialogWith("Enter the barcode") as androidx.appcompat.app.AlertDialog
    fun edit(v: android.view.View): android.widget.EditText? = v as? android.widget.EditText
        ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { edit(g.getChildAt(it)) } }
    edit(dialog.window!!.decorView)!!.setText(code)
    dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
}

/** The packages stored for pre-dispatch, read from Room. */
fun storedPackages(context: android.content.Context) =
    kotlinx.coroutines.runBlocking(kotlinx.coroutines.Dispatchers.IO) {
        ai.beans.isp.routesdb.BeansISPDatabase.getDatabase(context).packageInfoDao.getAllPackages()
    }

/** The device has a notification sound and a back camera (which gives no frames here). */
fun deviceHasSoundAndCamera() {
    val app = org.robolectric.RuntimeEnvironment.getApplication()
    org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(
        org.robolectric.shadows.util.DataSource.toDataSource(app, android.provider.Settings.System.DEFAULT_NOTIFICATION_URI),
        org.robolectric.shadows.ShadowMediaPlayer.MediaInfo())
    org.robolectric.shadows.ShadowCamera.addCameraInfo(0, android.hardware.Camera.CameraInfo().apply {
        facing = android.hardware.Camera.CameraInfo.CAMERA_FACING_BACK; orientation = 90 })
    org.robolectric.Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA)
}

/**
 * Signs driver-3 in (two stops, three packages) and opens the pre-dispatch scanner from the route
 * list, as far as its "0 of 3" count.
 */
fun openPreDispatchScanner(): Pair<ai.beans.isp.activity.HomeActivityV2, ai.beans.isp.barcodescanner.BarcodeCameraViewFragment> {
    deviceHasSoundAndCamera()
    val home = ai.beans.isp.startSignedIn("driver-3").get()
    ai.beans.isp.waitUntil(20000) { (home.findViewById<androidx.recyclerview.widget.RecyclerView>(ai.beans.isp.R.id.routeListView)?.adapter?.itemCount ?: 0) == 2 }
    waitAdvancing { storedPackages(home).size == 3 }

    home.findViewById<android.view.View>(ai.beans.isp.R.id.pre_dispatch_scan).performClick()
    var scanner: ai.beans.isp.barcodescanner.BarcodeCameraViewFragment? = null
    waitAdvancing { scanner = findFragment(home, ai.beans.isp.barcodescanner.BarcodeCameraViewFragment::class.java); scanner?.view != null }
    val label = scanner!!.requireView().findViewById<android.widget.TextView>(ai.beans.isp.R.id.package_reconcile_label)
    waitAdvancing { label.text.toString() == "0 of 3 packages reconciled" }
    return home to scanner!!
}
