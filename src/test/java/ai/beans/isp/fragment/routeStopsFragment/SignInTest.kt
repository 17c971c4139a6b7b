/*
 * Signs a new driver in and follows the route into two holders: the Room database and the
 * RouteStopsViewModel. Both must hold stop-105 with its three child stops. Then
 * RouteStopsManager.startup must leave the unique refresh work enqueued in WorkManager. The server
 * is stopped in finally.
 */
package ai.beans.isp.fragment.routeStopsFragment

import ai.beans.isp.application.viewModels.RouteStopsManager
import ai.beans.isp.application.viewModels.RouteStopsViewModel
import ai.beans.isp.workers.REFRESH_WORKER_ID
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import ai.beans.isp.activity.HomeActivityV2
import ai.beans.isp.routesdb.BeansISPDatabase
import ai.beans.isp.signInAs
import ai.beans.isp.startServer
import ai.beans.isp.waitUntil
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Sign-in through LoginFragment, SignInActivity's answer and the server's auth. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {

    @Test
    fun newDriverSignsInAndTheRouteWithAParentAndItsChildrenIsInRoomAndTheViewModel() {
        val server = startServer()
        try {
            val home = Robolectric.buildActivity(HomeActivityV2::class.java).setup().get()
            waitUntil { home.supportFragmentManager.findFragmentByTag("login") != null }
            signInAs(home, "driver-1")

            val dao = BeansISPDatabase.getDatabase(home).routeStopsDao
            // Room refuses main-thread queries unless allowed, so each poll reads through a
            // single-thread executor and blocks on get(). The 20000 limit covers the route
            // arriving some time after sign-in.
            waitUntil(20000) { java.util.concurrent.Executors.newSingleThreadExecutor().submit<Int> { dao.getAllChildStops("stop-105").size }.get() == 3 }
            val model = ViewModelProviders.of(home, ViewModelProvider.AndroidViewModelFactory(home.application)).get(RouteStopsViewModel::class.java)
            // The view model is checked only after Room holds the children. It must both list
            // three children for stop-105 and have stop-105 in its map.
            waitUntil { model.getChildStopsForParent("stop-105")?.size == 3 && model.allStopsHashMap.containsKey("stop-105") }

            // On a start with this session the manager refreshes the route and queues the refresh worker.
            RouteStopsManager.startup()
            // any() over the unique work's infos passes as soon as one entry is ENQUEUED.
            waitUntil { WorkManager.getInstance(home).getWorkInfosForUniqueWork(REFRESH_WORKER_ID).get().any { it.state == WorkInfo.State.ENQUEUED } }
        } finally {
            server.stop()
        }
    }
}
