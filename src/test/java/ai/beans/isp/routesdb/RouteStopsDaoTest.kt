/*
 * Runs RouteStopsDao against an in-memory Room database, closed after each test. Each test upserts
 * rows built by the stop helper, then checks counts, status updates of children, or the open and
 * finished stop queries.
 */
package ai.beans.isp.routesdb

import ai.beans.isp.pojo.RouteStopStatus
import ai.beans.isp.pojo.RouteStopType
import ai.beans.isp.pojo.SidRange
import androidx.room.Room
import org.robolectric.RuntimeEnvironment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rules of RouteStopsDao that RouteStopsManager and RouteStopsViewModel rest on. */
@RunWith(RobolectricTestRunner::class)
class RouteStopsDaoTest {
    /**
     * allowMainThreadQueries lets the DAO be called straight from the test thread. JUnit builds a
     * new instance for each test, so each test starts with an empty database.
     */
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), BeansISPDatabase::class.java)
        .allowMainThreadQueries().build()
    private val dao = db.routeStopsDao

    @After
    fun close() = db.close()

    /**
     * Only the fields these queries filter on are set; everything else keeps RouteStop's defaults.
     */
    private fun stop(id: String, status: RouteStopStatus, parent: String? = null, type: RouteStopType = RouteStopType.DROPOFF,
                     tracking: String? = null, from: String? = null, by: String? = null) =
        RouteStop(id).apply {
            this.status = status; parent_list_item_id = parent; this.type = type; tracking_id = tracking
            deliver_from_str = from; deliver_by_str = by
        }

    @Test
    fun upsertUpdatesTheRowAndTopLevelCountsLeaveChildrenOut() {
        dao.upsert(stop("p", RouteStopStatus.NEW).apply { has_apartments = true })
        dao.upsert(stop("c1", RouteStopStatus.NEW, parent = "p"))
        dao.upsert(stop("c2", RouteStopStatus.FAILED, parent = "p"))
        dao.upsert(stop("s", RouteStopStatus.NEW))
        // Same id as the line above: upsert must update that row, leaving a single "s" with status
        // FINISHED.
        dao.upsert(stop("s", RouteStopStatus.FINISHED))

        // Four rows: p, c1, c2 and s.
        assertEquals(4, dao.getAllStops2().size)
        assertEquals(RouteStopStatus.FINISHED, dao.getAllStops2().single { it.routeStop!!.list_item_id == "s" }.routeStop!!.status)
        // The top-level counts leave c1 and c2 out. Total is p and s (2), and completed is s alone
        // (1).
        assertEquals(2, dao.getTotalStopCount())
        assertEquals(1, dao.getCompletedStopCount())
        // The two failed counts differ on c2: the plain count gives 0, while the ExpChildren
        // variant gives 1.
        assertEquals(0, dao.getAllFailedStopsCount())
        assertEquals(1, dao.getAllFailedStopsCountExpChildren())
        assertEquals(2, dao.getAllPendingStopsCountExpChildren())
    }

    @Test
    fun scanToReleaseMovesOnlyScannedChildrenUnlessTheScanIsSkipped() {
        dao.upsert(stop("p", RouteStopStatus.NEW))
        dao.upsert(stop("c1", RouteStopStatus.NEW, parent = "p").apply { package_scanned = true })
        dao.upsert(stop("c2", RouteStopStatus.NEW, parent = "p"))

        // With the last argument false, only children with package_scanned set take the status, so
        // c1 moves and c2 stays NEW.
        dao.updateChildrenStatus("p", RouteStopStatus.FINISHED, true, null, false)
        assertEquals(mapOf("c1" to RouteStopStatus.FINISHED, "c2" to RouteStopStatus.NEW),
            dao.getAllChildStops("p").associate { it.list_item_id to it.status })

        // With the last argument true, the scan is skipped and every child of p takes FAILED.
        dao.updateChildrenStatus("p", RouteStopStatus.FAILED, true, null, true)
        assertEquals(setOf(RouteStopStatus.FAILED), dao.getAllChildStops("p").map { it.status }.toSet())
    }

    @Test
    fun openStopsAreTopLevelNonWarehouseStopsInTheTimeWindowAndSidRange() {
        dao.upsert(stop("in", RouteStopStatus.NEW, tracking = "1200", from = "11:00", by = "14:00"))
        dao.upsert(stop("late", RouteStopStatus.NEW, tracking = "1300", from = "13:00", by = "15:00"))
        dao.upsert(stop("otherSid", RouteStopStatus.IN_PROCESS, tracking = "2200", by = "10:00"))
        dao.upsert(stop("done", RouteStopStatus.FINISHED, tracking = "1250", by = "10:00"))
        dao.upsert(stop("child", RouteStopStatus.NEW, parent = "in", tracking = "1201", by = "10:00"))
        dao.upsert(stop("wh", RouteStopStatus.NEW, type = RouteStopType.WAREHOUSE_PICKUP, tracking = "1100", by = "10:00"))

        // Only 1000–1499 is selected; 2000–2499 is listed but not selected.
        val ranges = arrayListOf(SidRange(1000, 1499).apply { isSelected = true }, SidRange(2000, 2499))
        // "in" has sid 1200 and a window of 11:00–14:00, which meets 09:00–12:00. "late" starts at
        // 13:00, "otherSid" falls only in the unselected range, "done" is finished, "child" has a
        // parent and "wh" is a warehouse pickup.
        assertEquals(listOf("in"), dao.getUnfinishedStops(null, ranges, true, "09:00", "12:00").map { it.routeStop!!.list_item_id })
        // Without the window arguments, "late" joins "in". The list is sorted because the query's
        // order is not asserted.
        assertEquals(listOf("in", "late"), dao.getUnfinishedStops(null, ranges).map { it.routeStop!!.list_item_id }.sorted())
        // Only "done" is FINISHED, and its tracking id 1250 begins with "125". The range list is
        // empty here.
        assertEquals(listOf("done"), dao.getFinishedStops("125", arrayListOf()).map { it.routeStop!!.list_item_id })
    }
}
