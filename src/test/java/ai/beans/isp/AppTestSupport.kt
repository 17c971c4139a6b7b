package ai.beans.isp

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import standin.server.StubServer
import java.io.File
import java.nio.file.Files
import java.nio.file.Paths

/** The uncaught exceptions thrown from the app's code since startServer: each would end the app on a device. */
val appCrashes: MutableList<Throwable> = java.util.concurrent.CopyOnWriteArrayList()

/** Starts the server stand-in from a copy of its data file, changed by [edit], and points the app at it. */
fun startServer(edit: (String) -> String = { it }): StubServer {
    val data = Files.createTempFile("standin", ".json")
    Files.writeString(data, edit(Files.readString(Paths.get("stubs/server/data.json"))))
    val server = StubServer.start(0, data)
    System.setProperty("beans.api.url", "http://127.0.0.1:${server.port()}/")
    // Firebase's background threads fail here for want of Play services (a device part); the
    // failure is printed rather than ending the test JVM through Crashlytics' handler. The app's
    // own failures are kept in [appCrashes].
    appCrashes.clear()
    Thread.setDefaultUncaughtExceptionHandler { thread, e -> System.err.println("Uncaught in ${thread.name}: $e"); e.printStackTrace()
        if (e.stackTrace.any { it.className.startsWith("ai.beans.") }) appCrashes.add(e) }
    connectNetwork()
    startProviders()
    return server
}

/** Grants [permissions] and gives the device a GPS fix at [lat], [lng], which it returns. */
fun giveLocationFix(lat: Double, lng: Double, vararg permissions: String): android.location.Location {
    val app = org.robolectric.RuntimeEnvironment.getApplication()
    shadowOf(app).grantPermissions(*permissions)
    val fix = android.location.Location(android.location.LocationManager.GPS_PROVIDER).apply { latitude = lat; longitude = lng; time = System.currentTimeMillis() }
    shadowOf(app.getSystemService(android.location.LocationManager::class.java)).simulateLocation(fix)
    return fix
}

/** Puts a maps app on the device that takes google.navigation: links, as the app's Navigate buttons expect. */
fun installMapsApp() {
    val packageManager = shadowOf(org.robolectric.RuntimeEnvironment.getApplication().packageManager)
    val maps = android.content.ComponentName("com.google.android.apps.maps", "Maps")
    packageManager.addActivityIfNotPresent(maps)
    packageManager.addIntentFilterForActivity(maps, android.content.IntentFilter(android.content.Intent.ACTION_VIEW).apply { addDataScheme("google.navigation"); addCategory(android.content.Intent.CATEGORY_DEFAULT) })
}

/** The route list's card at [pos], once the list shows the route's two stops, laid out so it can be tapped. */
fun routeListCard(home: ai.beans.isp.activity.HomeActivityV2, pos: Int): ai.beans.isp.widgets.RouteStopCard {
    var list: androidx.recyclerview.widget.RecyclerView? = null
    waitUntil(20000) { list = home.findViewById(R.id.routeListView); (list?.adapter?.itemCount ?: 0) == 2 }
    list!!.measure(0, 0); list!!.layout(0, 0, 1080, 4000)
    return (list!!.findViewHolderForAdapterPosition(pos) as ai.beans.isp.fragment.routeStopsFragment.RouteStopViewHolder).card!!
}

/** The device's network is up and validated, as WorkManager's network constraint asks. */
fun connectNetwork() {
    val cm = org.robolectric.RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager::class.java)
    val caps = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance()
    shadowOf(caps).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET)
    shadowOf(caps).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
}

/**
 * Runs the manifest's start-up provider (WorkManager), which a device runs before the app starts
 * and Robolectric leaves to the test.
 */
fun startProviders() {
    if (androidx.work.WorkManager.isInitialized()) return
    org.robolectric.Robolectric.setupContentProvider(androidx.startup.InitializationProvider::class.java, "ai.beans.isp.androidx-startup")
}

/**
 * Lets the main looper and background work run until `done` holds, or fails after the timeout.
 * With [advanceMs], the main looper's clock also moves on that much a step, so delayed posts run.
 */
fun waitUntil(timeoutMs: Long = 10000, advanceMs: Long = 0, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!done()) {
        if (advanceMs > 0) shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(advanceMs))
        else shadowOf(Looper.getMainLooper()).idle()
        if (System.currentTimeMillis() > end) throw AssertionError("timed out")
        Thread.sleep(20)
    }
}

/** The texts shown on screen, in layout order. */
fun visibleTexts(view: View): List<String> = when {
    view.visibility != View.VISIBLE -> emptyList()
    view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
    view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
    else -> emptyList()
}

/** Draws the activity's window into a PNG. */
fun screenshot(activity: Activity, file: File) {
    val root = activity.window.decorView
    val bitmap = Bitmap.createBitmap(maxOf(root.width, 1), maxOf(root.height, 1), Bitmap.Config.ARGB_8888)
    root.draw(Canvas(bitmap))
    file.parentFile?.mkdirs()
    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
}
