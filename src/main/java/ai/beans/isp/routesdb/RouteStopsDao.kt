/*
 * Reads, counts and updates delivery stops in a Room database, mostly through fixed queries on
 * RouteStopsTable. Many of them LEFT JOIN OptimizedStopsTable on list_item_id = stop_id and keep
 * only top-level rows, where parent_list_item_id is NULL. Child rows point to their parent through
 * parent_list_item_id, and updateChildrenStatus changes them in a group. The four list builders at
 * the end assemble SQL text at runtime from a status filter, a search term, an optional delivery
 * time window and selected tracking-id ranges, then run it through getStopsRaw with bound
 * arguments. Status and type are matched as literal strings throughout.
 */
package ai.beans.isp.routesdb

import ai.beans.isp.fragment.stopConfirmation.StopConfirmationData
import ai.beans.isp.pojo.ArrivedAtData
import ai.beans.isp.pojo.RouteStopStatus
import ai.beans.isp.pojo.SidRange
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Transaction
import androidx.room.Update
import androidx.sqlite.db.SimpleSQLiteQuery

/**
 * Room generates the bodies of the annotated methods; upsert, updateChildrenStatus and the query
 * builders are default methods that call those generated methods.
 */
@Dao
interface RouteStopsDao {

    /**
     * Returns every row with no filter or ordering, including child and DELETED rows.
     */
    @Query("SELECT * FROM RouteStopsTable")
    suspend fun getAllRouteStops(): List<RouteStop>

    /**
     * Same unfiltered read mapped to RouteStopWithNumbers; it is not a suspend function, so it
     * blocks the calling thread.
     */
    @Query("SELECT * FROM RouteStopsTable")
    fun getAllStops2(): List<RouteStopWithNumbers>

    /**
     * Top-level stops in NEW or IN_PROCESS; the LEFT JOIN keeps stops that have no
     * OptimizedStopsTable row.
     */
    @Transaction
    @Query("SELECT * FROM RouteStopsTable LEFT JOIN OptimizedStopsTable ON list_item_id = stop_id WHERE parent_list_item_id IS NULL AND (status='NEW' OR status='IN_PROCESS')")
    fun getAllPendingStops(): List<RouteStop>

    /**
     * Top-level stops in FINISHED or FAILED, the same status set that getCompletedStopCount
     * counts.
     */
    @Transaction
    @Query("SELECT * FROM RouteStopsTable LEFT JOIN OptimizedStopsTable ON list_item_id = stop_id WHERE parent_list_item_id IS NULL AND (status='FINISHED' OR status='FAILED')")
    fun getAllCompletedStops(): List<RouteStop>

    /**
     * Every top-level row of any status, DELETED included.
     */
    @Transaction
    @Query("SELECT * FROM RouteStopsTable LEFT JOIN OptimizedStopsTable ON list_item_id = stop_id WHERE parent_list_item_id IS NULL")
    fun getAllStops(): List<RouteStopWithNumbers>

    /**
     * Only direct children of parentId, with no status filter; an empty list when it has none.
     */
    @Query("SELECT * FROM RouteStopsTable WHERE parent_list_item_id =:parentId")
    fun getAllChildStops(parentId: String): List<RouteStop>

    /**
     * Returns top-level stops whose status is IN_PROCESS; there is no other condition in the
     * query.
     */
    @Transaction
    @Query("SELECT * FROM RouteStopsTable LEFT JOIN OptimizedStopsTable ON list_item_id = stop_id WHERE parent_list_item_id IS NULL AND status='IN_PROCESS'")
    fun getAllApartments(): List<RouteStop>

    /**
     * Counts only NEW top-level stops; IN_PROCESS rows are not included here.
     */
    @Transaction
    @Query("SELECT count(*) FROM RouteStopsTable LEFT JOIN OptimizedStopsTable ON list_item_id = stop_id WHERE parent_list_item_id IS NULL AND status='NEW'")
    fun getAllPendingStopsCount(): Int

    /**
     * Has no parent filter, so child rows in NEW or IN_PROCESS are counted along with their
     * parents.
     */
    @Transaction
    @Query("SELECT count(*) FROM RouteStopsTable LEFT JOIN OptimizedStopsTable ON list_item_id = stop_id WHERE (status='NEW' OR status='IN_PROCESS')")
    fun getAllPendingStopsCountExpChildren(): Int

    /**
     * Matches on type alone, so child rows and every status, DELETED included, are returned.
     */
    @Query("SELECT * FROM RouteStopsTable WHERE type = 'WAREHOUSE_DROPOFF'")
    fun getDropoffWarehouses(): List<RouteStopWithNumbers>

    @Query("SELECT * FROM RouteStopsTable WHERE type = 'WAREHOUSE_PICKUP'")
    fun getPickupWarehouses(): List<RouteStopWithNumbers>

    /**
     * Removes parent and child rows alike; OptimizedStopsTable is not touched.
     */
    @Query("DELETE FROM RouteStopsTable")
    fun deleteAll()

    /**
     * With IGNORE, a key conflict leaves the stored row unchanged and returns -1 in place of a row
     * id; upsert relies on this.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(stop: RouteStop): Long

    /**
     * Matches the stored row by primary key and overwrites all of its columns with the values in
     * stop.
     */
    @Update
    fun update(stop: RouteStop)

    /**
     * REPLACE deletes the conflicting row and inserts stop in its place, so every column takes the
     * value in stop.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun updateWithReplace(stop: RouteStop)

    // insert is ignored on conflict (returns -1), so the existing row is updated instead
    @Transaction
    fun upsert(stop: RouteStop) {
        if (insert(stop) == -1L) {
            update(stop)
        }
    }

    /**
     * Searches parent and child rows alike, limited to NEW or IN_PROCESS; if several rows share
     * the tracking id, LIMIT 1 returns one of them, and null when none match.
     */
    @Query("SELECT * FROM RouteStopsTable WHERE tracking_id=:trackingId AND (status='NEW' OR status='IN_PROCESS') LIMIT 1")
    suspend fun getStopByTrackingId(trackingId: String): RouteStop?

    @Transaction
    @Query("SELECT count(*) FROM RouteStopsTable LEFT JOIN OptimizedStopsTable ON list_item_id = stop_id WHERE parent_list_item_id IS NULL AND status='FAILED'")
    fun getAllFailedStopsCount(): Int

    /**
     * No parent filter, so FAILED children are counted too.
     */
    @Transaction
    @Query("SELECT count(*) FROM RouteStopsTable LEFT JOIN OptimizedStopsTable ON list_item_id = stop_id WHERE status='FAILED'")
    fun getAllFailedStopsCountExpChildren(): Int

    /**
     * Counts top-level FINISHED rows only.
     */
    @Transaction
    @Query("SELECT count(*) FROM RouteStopsTable LEFT JOIN OptimizedStopsTable ON list_item_id = stop_id WHERE parent_list_item_id IS NULL AND status='FINISHED'")
    fun getAllSuccessfulStopsCount(): Int

    /**
     * FINISHED rows, both parents and children.
     */
    @Transaction
    @Query("SELECT count(*) FROM RouteStopsTable LEFT JOIN OptimizedStopsTable ON list_item_id = stop_id WHERE status='FINISHED'")
    fun getAllSuccessfulStopsCountExpChildren(): Int

    /**
     * Top-level FINISHED plus FAILED rows; for example, 3 finished and 2 failed give 5.
     */
    @Transaction
    @Query("SELECT count(*) FROM RouteStopsTable LEFT JOIN OptimizedStopsTable ON list_item_id = stop_id WHERE parent_list_item_id IS NULL AND (status='FINISHED' OR status='FAILED')")
    fun getCompletedStopCount(): Int

    /**
     * Despite the OR-style parentheses, only FINISHED top-level rows are counted.
     */
    @Transaction
    @Query("SELECT count(*) FROM RouteStopsTable LEFT JOIN OptimizedStopsTable ON list_item_id = stop_id WHERE parent_list_item_id IS NULL AND (status='FINISHED')")
    fun getCompletedStopCountNoChildren(): Int

    /**
     * All top-level rows except DELETED; a NULL status makes the <> comparison NULL, so such rows
     * are not counted.
     */
    @Transaction
    @Query("SELECT count(*) FROM RouteStopsTable LEFT JOIN OptimizedStopsTable ON list_item_id = stop_id WHERE parent_list_item_id IS NULL AND (status<>'DELETED')")
    fun getTotalStopCount(): Int

    /**
     * Leaves out NEW as well as DELETED, so it counts IN_PROCESS, FINISHED, FAILED and any other
     * top-level status.
     */
    @Transaction
    @Query("SELECT count(*) FROM RouteStopsTable LEFT JOIN OptimizedStopsTable ON list_item_id = stop_id WHERE parent_list_item_id IS NULL AND (status<>'DELETED' AND status<>'NEW')")
    fun getTotalStopCountNoChildren(): Int

    /**
     * Runs the SQL that the four builders assemble; the selected columns must map onto
     * RouteStopWithNumbers.
     */
    @RawQuery
    fun getStopsRaw(query: SimpleSQLiteQuery): List<RouteStopWithNumbers>

    /**
     * Writes both columns on one row by list_item_id; its children keep their own values.
     */
    @Query("UPDATE RouteStopsTable SET status = :status, isReconciled = :isReconciled WHERE list_item_id = :id")
    fun updateStopStatusAndisReconciled(status: RouteStopStatus, id: String, isReconciled: Boolean)

    @Query("UPDATE RouteStopsTable SET status = :status WHERE list_item_id = :id")
    fun updateStopStatus(status: RouteStopStatus, id: String)

    /**
     * Clears the proof-of-delivery column on a single row.
     */
    @Query("UPDATE RouteStopsTable SET pod = NULL WHERE list_item_id = :id")
    fun deletePodInfoFromStop(id: String)

    /**
     * Clears batch_start_time on a single row.
     */
    @Query("UPDATE RouteStopsTable SET batch_start_time = NULL WHERE list_item_id = :id")
    fun deleteBatchStartTime(id: String)

    /**
     * Sets the flag and the arrival data together in one statement; ArrivedAtData needs a Room
     * type converter to be stored in a column.
     */
    @Query("UPDATE RouteStopsTable SET has_arrived = 1, arrived_at = :arrivedAtData WHERE list_item_id = :id")
    fun updateArrivedAt(arrivedAtData: ArrivedAtData, id: String)

    /**
     * Children of parentId whose type is DROPOFF; other child types are skipped.
     */
    @Query("SELECT * FROM RouteStopsTable WHERE parent_list_item_id = :parentId AND type = 'DROPOFF'")
    fun getAllDropOffStops(parentId: String): List<RouteStop>

    /**
     * Matches by tracking_id, so every row that shares it, parent or child, gets the new flag.
     */
    @Query("UPDATE RouteStopsTable SET is_package_scanned = :isScanned WHERE tracking_id = :trackingId")
    fun updatePackageScanStatusOnStop(isScanned: Boolean, trackingId: String)

    /**
     * Gives the children of a parent the new status and proof. With scan-to-release on and the
     * scan not skipped, an unscanned child changes only if it is already FINISHED or FAILED.
     */
    @Transaction
    fun updateChildrenStatus(parentId: String, status: RouteStopStatus, allowScanToRelease: Boolean, podData: StopConfirmationData?, scanSkipped: Boolean) {
        // Each child's status is read from the database before the check. Example: with
        // allowScanToRelease true and scanSkipped false, an unscanned child in NEW is left
        // unchanged, while a scanned child is updated.
        for (child in getAllChildStops(parentId)) {
            if (!allowScanToRelease || child.package_scanned || scanSkipped ||
                child.status == RouteStopStatus.FINISHED || child.status == RouteStopStatus.FAILED) {
                child.status = status
                child.pod = podData
                child.isReconciled = false
                // Writes the whole child row back, so its other columns keep the values just read.
                update(child)
            }
        }
    }

    /**
     * Returns a list, not a single stop; it is empty when the id is unknown, belongs to a child,
     * or has a status other than NEW or IN_PROCESS.
     */
    @Query("SELECT * FROM RouteStopsTable WHERE parent_list_item_id is NULL AND  (status='NEW' OR status='IN_PROCESS') AND list_item_id=:routeId")
    fun getStop(routeId: String): List<RouteStop>

    /**
     * A null parameter turns off its own condition. Tracking ids are compared as text, so with
     * sidFilterMin "2", the id "10" fails because "10" < "2". There is no status filter, so
     * DELETED stops appear here; warehouse stops do not.
     */
    @Transaction
    @Query("SELECT * FROM RouteStopsTable LEFT JOIN OptimizedStopsTable ON list_item_id = stop_id WHERE parent_list_item_id IS NULL AND (type <> 'WAREHOUSE_DROPOFF' AND type <>'WAREHOUSE_PICKUP') AND (:searchString IS NULL OR (address LIKE  '%' || :searchString || '%') OR (tracking_id LIKE  '%' || :searchString || '%')) AND (:sidFilterMin IS NULL OR (tracking_id >= :sidFilterMin)) AND (:sidFilterMax IS NULL OR (tracking_id <= :sidFilterMax)) ORDER BY route_priority ASC")
    fun getFilteredStops(searchString: String? = null, sidFilterMin: String? = null, sidFilterMax: String? = null): List<RouteStopWithNumbers>

    /**
     * Lists top-level, non-DELETED, non-warehouse stops, optionally searched and limited to the
     * selected tracking-id ranges. A null sidRange calls this method again with an empty list, and
     * an empty list adds no range clause.
     */
    fun getStops(searchString:String? = null, sidRange: java.util.ArrayList<SidRange>? = null) : List<RouteStopWithNumbers>{

        if(sidRange!=null){
            // Three copies are needed because the search clause has three ? placeholders, and
            // arguments bind by position.
            var args = arrayListOf<Any?>(searchString, searchString, searchString   )
            var queryString = "SELECT * FROM RouteStopsTable LEFT JOIN OptimizedStopsTable ON list_item_id = stop_id WHERE parent_list_item_id IS NULL AND (status<>'DELETED') AND (type <> 'WAREHOUSE_DROPOFF' AND type <>'WAREHOUSE_PICKUP') AND (? IS NULL OR (address LIKE  '%' || ?  || '%') OR (tracking_id LIKE  '%' || ?  || '%'))"

            // selected ranges are OR-ed together inside a single AND group
            var isPrevConDone: Boolean = true
            // Unselected ranges add nothing. Two selected ranges give " AND ( (...) OR (...) ) "
            // with 3 + 8 bound arguments; if none are selected, no range group is opened at all.
            for (item in sidRange) {
                if(item.isSelected){
                    if(isPrevConDone){
                        queryString+=" AND ( "
                        isPrevConDone = false
                    }else{
                        queryString += " OR  "
                    }
                    // The four arguments below must follow the order of the four ? placeholders:
                    // min, min, max, max.
                    queryString+=" ((? IS NULL OR (tracking_id >=  ?) ) AND (? IS NULL OR (tracking_id <=  ?) ))"
                    // Range bounds are bound as strings, so tracking_id is compared to them as
                    // text, not as numbers.
                    args.add(item.minVal.toString())
                    args.add(item.minVal.toString())
                    args.add(item.maxVal.toString())
                    args.add(item.maxVal.toString())
                }
            }
            // Closes the group only when one was opened, so the parentheses in the SQL stay
            // balanced.
            if(!isPrevConDone){
                queryString+=" ) "
            }

            // Sorts FINISHED as 0, FAILED as 1 and NEW as 2. Other statuses, such as IN_PROCESS,
            // get NULL from the CASE, and SQLite sorts NULL first in ascending order, so those
            // rows come before the rest.
            queryString+= " ORDER BY case status " +
                            "WHEN \"FINISHED\" " +
                            "THEN 0 WHEN \"FAILED\"  " +
                            "THEN 1 WHEN \"NEW\"  " +
                            "THEN 2 END,"
            // Rows with no display_number get the key 9999 and numbered rows get NULL, so numbered
            // stops sort first. Among those, display 3 comes before display 7.
            queryString+= " CASE WHEN display_number IS NULL THEN 9999 END, display_number ASC"
            return this.getStopsRaw(SimpleSQLiteQuery(queryString,args.toTypedArray()))

        }else{
            // Without a range list, no range clause is added; the DELETED exclusion and the
            // status-based ordering still apply.
            return getStops(searchString, java.util.ArrayList<SidRange>())
        }
    }


    /**
     * Same structure as getStops, but limited to FINISHED or FAILED top-level stops, with an
     * optional delivery time window and ordering by status update time.
     */
    fun getFinishedStops(searchString:String? = null, sidRange: java.util.ArrayList<SidRange>? = null, isTimeWindowFilterApplied:Boolean = false, fromTime:String? = null, byTime:String? = null) : List<RouteStopWithNumbers>{

        if(sidRange!=null){
            var args = arrayListOf<Any?>(searchString, searchString, searchString   )

            var  queryString = "SELECT * FROM RouteStopsTable LEFT JOIN OptimizedStopsTable ON list_item_id = stop_id WHERE parent_list_item_id IS NULL AND (status = 'FINISHED' OR status = 'FAILED') AND (type <> 'WAREHOUSE_DROPOFF' AND type <>'WAREHOUSE_PICKUP') AND (? IS NULL OR (address LIKE  '%' || ?  || '%') OR (tracking_id LIKE  '%' || ?  || '%'))"
            if(isTimeWindowFilterApplied){

                // Keeps a stop if its window overlaps fromTime to byTime, or if its single bound
                // lies inside it. Example, 10:00 to 12:00: a stop with window 09:00 to 11:00
                // matches, a stop with only deliver_from 13:00 does not, and a stop with neither
                // bound never matches. All values are compared as strings.
                queryString+="""
        AND (
            (
                deliver_from_str IS NOT NULL AND deliver_by_str IS NOT NULL
               AND deliver_from_str <= ?
                AND deliver_by_str >= ?
            )
            OR (
                deliver_from_str IS NOT NULL AND deliver_by_str IS NULL
                AND deliver_from_str >= ? AND deliver_from_str <= ?
            )
            OR (
                deliver_by_str IS NOT NULL AND deliver_from_str IS NULL
                AND deliver_by_str >= ? AND deliver_by_str <= ?
            )
        )
    """.trimIndent()
                // The order follows the six placeholders: byTime comes first because the first
                // test is deliver_from_str <= ?.
                args.addAll(listOf(byTime, fromTime, fromTime, byTime, fromTime, byTime))
            }
            var isPrevConDone: Boolean = true
            for (item in sidRange) {
                if(item.isSelected){
                    if(isPrevConDone){
                        queryString+=" AND ( "
                        isPrevConDone = false
                    }else{
                        queryString += " OR  "
                    }
                    queryString+=" ((? IS NULL OR (tracking_id >=  ?) ) AND (? IS NULL OR (tracking_id <=  ?) ))"
                    args.add(item.minVal.toString())
                    args.add(item.minVal.toString())
                    args.add(item.maxVal.toString())
                    args.add(item.maxVal.toString())
                }
            }
            if(!isPrevConDone){
                queryString+=" ) "
            }


            // The oldest status change comes first.
            queryString+= " ORDER BY status_updated_at ASC"

            return this.getStopsRaw(SimpleSQLiteQuery(queryString,args.toTypedArray()))

        }else{
            // Without a range list, no range clause is added; the FINISHED/FAILED filter and the
            // time window still apply.
            return getFinishedStops(searchString, java.util.ArrayList<SidRange>(), isTimeWindowFilterApplied, fromTime, byTime)
        }
    }


    /**
     * Like getFinishedStops, but for NEW or IN_PROCESS top-level stops, ordered by display number
     * and then by route priority.
     */
    fun getUnfinishedStops(searchString:String? = null, sidRange: java.util.ArrayList<SidRange>? = null, isTimeWindowFilterApplied:Boolean = false, fromTime:String? = null, byTime:String? = null) : List<RouteStopWithNumbers>{

        if(sidRange!=null){
            var args = arrayListOf<Any?>(searchString, searchString, searchString   )

            var  queryString = "SELECT * FROM RouteStopsTable LEFT JOIN OptimizedStopsTable ON list_item_id = stop_id WHERE parent_list_item_id IS NULL AND (status = 'NEW' OR status = 'IN_PROCESS') AND (type <> 'WAREHOUSE_DROPOFF' AND type <>'WAREHOUSE_PICKUP') AND (? IS NULL OR (address LIKE  '%' || ?  || '%') OR (tracking_id LIKE  '%' || ?  || '%'))"
            if(isTimeWindowFilterApplied){

                queryString+="""
        AND (
            (
                deliver_from_str IS NOT NULL AND deliver_by_str IS NOT NULL
                 AND deliver_from_str <= ?
                AND deliver_by_str >= ?
            )
            OR (
                deliver_from_str IS NOT NULL AND deliver_by_str IS NULL
                AND deliver_from_str >= ? AND deliver_from_str <= ?
            )
            OR (
                deliver_by_str IS NOT NULL AND deliver_from_str IS NULL
                AND deliver_by_str >= ? AND deliver_by_str <= ?
            )
        )
    """.trimIndent()
                // Same positional order as the six time-window placeholders above.
                args.addAll(listOf(byTime, fromTime, fromTime, byTime, fromTime, byTime))
            }
            var isPrevConDone: Boolean = true
            for (item in sidRange) {
                if(item.isSelected){
                    if(isPrevConDone){
                        queryString+=" AND ( "
                        isPrevConDone = false
                    }else{
                        queryString += " OR  "
                    }
                    queryString+=" ((? IS NULL OR (tracking_id >=  ?) ) AND (? IS NULL OR (tracking_id <=  ?) ))"
                    args.add(item.minVal.toString())
                    args.add(item.minVal.toString())
                    args.add(item.maxVal.toString())
                    args.add(item.maxVal.toString())
                }
            }
            if(!isPrevConDone){
                queryString+=" ) "
            }

            // Numbered stops come first in display_number order, then unnumbered ones, which share
            // the key 9999. route_priority breaks ties, for example among unnumbered stops.
            queryString+= "ORDER BY CASE WHEN display_number IS NULL THEN 9999 END, display_number ASC, route_priority ASC"
            return this.getStopsRaw(SimpleSQLiteQuery(queryString,args.toTypedArray()))

        }else{
            // Without a range list, no range clause is added; the NEW/IN_PROCESS filter and the time window still apply.
            return getUnfinishedStops(searchString, java.util.ArrayList<SidRange>(), isTimeWindowFilterApplied, fromTime, byTime)
        }
    }

    /**
     * Selects top-level, non-warehouse stops whose status is none of FINISHED, FAILED, NEW,
     * DELETED or IN_PROCESS; rows with a NULL status fail every <> test and are left out.
     */
    fun getBadStops(searchString:String? = null, sidRange: java.util.ArrayList<SidRange>? = null, isTimeWindowFilterApplied:Boolean = false, fromTime:String? = null, byTime:String? = null) : List<RouteStopWithNumbers>{

        if(sidRange!=null){
            var args = arrayListOf<Any?>(searchString, searchString, searchString   )

            var queryString = "SELECT * FROM RouteStopsTable LEFT JOIN OptimizedStopsTable ON list_item_id = stop_id WHERE parent_list_item_id IS NULL AND (status <> 'FINISHED' AND status <> 'FAILED' AND status <> 'NEW' AND status <> 'DELETED' AND status <> 'IN_PROCESS') AND (type <> 'WAREHOUSE_DROPOFF' AND type <>'WAREHOUSE_PICKUP') AND (? IS NULL OR (address LIKE  '%' || ?  || '%') OR (tracking_id LIKE  '%' || ?  || '%'))"
            if(isTimeWindowFilterApplied){

                queryString+="""
        AND (
            (
                deliver_from_str IS NOT NULL AND deliver_by_str IS NOT NULL
                AND deliver_from_str <= ?
                AND deliver_by_str >= ?
            )
            OR (
                deliver_from_str IS NOT NULL AND deliver_by_str IS NULL
                AND deliver_from_str >= ? AND deliver_from_str <= ?
            )
            OR (
                deliver_by_str IS NOT NULL AND deliver_from_str IS NULL
                AND deliver_by_str >= ? AND deliver_by_str <= ?
            )
        )
    """.trimIndent()
                // Binds byTime and fromTime in the same positional order as the other builders
                // use.
                args.addAll(listOf(byTime, fromTime, fromTime, byTime, fromTime, byTime))
            }
            var isPrevConDone: Boolean = true
            for (item in sidRange) {
                if(item.isSelected){
                    if(isPrevConDone){
                        queryString+=" AND ( "
                        isPrevConDone = false
                    }else{
                        queryString += " OR  "
                    }
                    queryString+=" ((? IS NULL OR (tracking_id >=  ?) ) AND (? IS NULL OR (tracking_id <=  ?) ))"
                    args.add(item.minVal.toString())
                    args.add(item.minVal.toString())
                    args.add(item.maxVal.toString())
                    args.add(item.maxVal.toString())
                }
            }
            if(!isPrevConDone){
                queryString+=" ) "
            }


            // Unlike the other builders, this one sorts by route_priority alone.
            queryString+= " ORDER BY route_priority ASC"

            return this.getStopsRaw(SimpleSQLiteQuery(queryString,args.toTypedArray()))

        }else{
            // Without a range list, no range clause is added; the status filter and the time window still apply.
            return getBadStops(searchString, java.util.ArrayList<SidRange>(), isTimeWindowFilterApplied, fromTime, byTime)
        }
    }
}
