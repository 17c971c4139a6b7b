/*
 * Keeps a driver's route stops in step between the server, the local database and screens that
 * listen on EventBus. A fetch pulls stops from the server, and addToDb writes each stop and its
 * live children. A full fetch then rebuilds the path from the optimized-stop table and reloads
 * package info, and RouteUpdated announces the result. Status changes either go to the server
 * first and then to the database (updateStop), or only to the database (updateStopAsync). Database
 * work mostly runs in MainScope().async(Dispatchers.IO) and is awaited before any event is posted
 * on Main. Methods that use packageInfoRepository need startup() to have run while a user was
 * logged in.
 */
package ai.beans.isp.application.viewModels

import ai.beans.common.UserSession.UserSession
import ai.beans.common.networking.Envelope
import ai.beans.common.pojo.GeoPoint
import ai.beans.isp.application.IspApplication
import ai.beans.isp.barcodescanner.ScannedLabels
import ai.beans.isp.barcodescanner.TransferToken
import ai.beans.isp.barcodescanner.addStopUsingTrackingAddressAndTrackingNumberWait
import ai.beans.isp.barcodescanner.handle1DBarcodeServerWait
import ai.beans.isp.barcodescanner.handle2DBarcodeWait1
import ai.beans.isp.barcodescanner.handleQRBarcodeWait1
import ai.beans.isp.pojo.ScanningResponse
import ai.beans.isp.events.ApartmentStopUpdated
import ai.beans.isp.events.ApartmentUpdated
import ai.beans.isp.events.ArrivedAtStop
import ai.beans.isp.events.RouteCleared
import ai.beans.isp.events.RouteUpdated
import ai.beans.isp.events.SaveRouteOptimization
import ai.beans.isp.events.StopUpdated
import ai.beans.isp.events.StorePathCoordinates
import ai.beans.isp.fragment.stopConfirmation.DROPOFF_COUNT_KEY
import ai.beans.isp.fragment.stopConfirmation.StopConfirmationData
import ai.beans.isp.fragment.stopConfirmation.StopTag
import ai.beans.isp.networking.getDriverStops
import ai.beans.isp.networking.optimizeStopList
import ai.beans.isp.networking.optimizeStopsWithUnits
import ai.beans.isp.networking.postArrivedAt
import ai.beans.isp.networking.updateRouteStop
import ai.beans.isp.pojo.ArrivedAtData
import ai.beans.isp.pojo.BeansRoutes
import ai.beans.isp.pojo.EnterpriseStops
import ai.beans.isp.pojo.OptimizeStopList
import ai.beans.isp.pojo.OptimizedStop
import ai.beans.isp.pojo.RouteStopStatus
import ai.beans.isp.pojo.RouteStopType
import ai.beans.isp.routesdb.BeansISPDatabase
import ai.beans.isp.routesdb.OptimizedStopsDao
import ai.beans.isp.routesdb.PackageInfoDao
import ai.beans.isp.routesdb.PackageInfoRepository
import ai.beans.isp.routesdb.RouteStop
import ai.beans.isp.routesdb.RouteStopsDao
import ai.beans.isp.workers.REFRESH_WORKER_ID
import ai.beans.isp.workers.createRouteStopsRefreshWorker
import ai.beans.isp.workers.enqueUniqueWorker

import android.util.Log

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kotlin.jvm.internal.Ref

import org.greenrobot.eventbus.EventBus

/**
 * Property initializers and the init block run in declaration order on first access, so
 * IspApplication.context must already be non-null or the database lookups throw.
 */
object RouteStopsManager {
    /**
     * Assigned only by startup() when logged in; isStopReconciled, deleteAllPackagesInfo and
     * refreshPackagesInfo throw UninitializedPropertyAccessException if it was never set.
     */
    private lateinit var packageInfoRepository: PackageInfoRepository
    private val packageInfoDao: PackageInfoDao = BeansISPDatabase.getDatabase(IspApplication.context!!).packageInfoDao

    /**
     * Set by a full fetch (updatedAfter == 0) and cleared only after paths and packages are
     * refreshed. If a full fetch returns no items, it stays true, so the next fetch that brings
     * data does that refresh even when it is incremental.
     */
    var routeHasChanged: Boolean = false
    /**
     * Highest updated_at seen by addToDb(EnterpriseStops), sent out in RouteUpdated and reset to 0
     * when the stop tables are cleared.
     */
    var lastUDTM : Long = 0

    internal val stopsDao: RouteStopsDao = BeansISPDatabase.getDatabase(IspApplication.context!!).routeStopsDao
    internal val optimizedStopsDao: OptimizedStopsDao = BeansISPDatabase.getDatabase(IspApplication.context!!).optimizedStopsDao

    var routeInfoHolder: RouteInfoHolder = RouteInfoHolder

    /**
     * Runs once, on the first access to the object.
     */
    init {
        startup()
    }

    /**
     * launch only queues startupCoroutine on the main dispatcher, so the repository is assigned
     * without waiting for that coroutine. When nobody is logged in, neither step happens.
     */
    fun startup() {    // this may not need to be wrapped in a function on the object, if not, we may not want this to even be an object class
        if(UserSession.isLoggedIn())
        {
            MainScope().launch {
                startupCoroutine()
            }
            packageInfoRepository = PackageInfoRepository(packageInfoDao)

        }
    }

    /**
     * The request is enqueued under the fixed REFRESH_WORKER_ID, so every call targets the same
     * unique work name.
     */
    fun fireRefreshWorker()
    {
        val workRequest = createRouteStopsRefreshWorker()
        enqueUniqueWorker(REFRESH_WORKER_ID, workRequest)
    }

    /**
     * Returns the envelope only when the call succeeded, and null otherwise. The networking
     * function is called by its full name because an unqualified call here would resolve to this
     * same method.
     */
    suspend fun getRouteInfo(): Envelope<BeansRoutes>? {
        var envelope : Envelope<BeansRoutes>? = null

        val job = MainScope().async(Dispatchers.IO) {
            val routeInfo = ai.beans.isp.networking.getRouteInfo()
            if (routeInfo.success) {
                envelope = routeInfo
            }
        }
        job.await()

        return envelope
    }

    /**
     * Starts the refresh and returns without waiting for it: the route info first, then a full or
     * an incremental fetch of the stops (refreshRouteDataCoroutine).
     */
    suspend fun refreshRouteData(forceRefresh: Boolean = false)
    {
        // Only launches and returns, so a caller that suspends here still cannot await the refresh
        // or see its errors.
        MainScope().launch {
            refreshRouteDataCoroutine(forceRefresh)
        }
    }

    /**
     * forceUnitDetection picks optimizeStopsWithUnits and ignores updatedAfter. Otherwise
     * getDriverStops(updatedAfter) is used, where 0 asks for the whole route.
     */
    suspend fun fetchRouteFromServer(forceUnitDetection: Boolean = false, clearAllData: Boolean = false, updatedAfter: Long = 0, )
    {
        Log.d("SYNC", " fetchEnterpriseRoutesFromServer")
        Log.d("SYNC", " inside fetchEnterpriseRoutesFromServer")
        // The wipe happens before the request, so a failed request other than 204 leaves the stop
        // tables empty.
        if (clearAllData)
        {
            clearRouteStopsFromDb()
        }
        val envelope = if (!forceUnitDetection) {
            getDriverStops(updatedAfter)
        }
        else optimizeStopsWithUnits()

        if (!envelope.success) {
            // A 204 is taken to mean the driver has no route: stops, optimization and route info
            // are all dropped, and listeners get RouteCleared instead of RouteUpdated.
            if(envelope.error?.httpError == 204)
            {
                clearRouteStopsFromDb()
                clearRouteInfo()

                //Use Event Bus to alert listener for udates
                MainScope().launch(Dispatchers.Main) {
                    EventBus.getDefault().post(RouteCleared(clearAllData))
                }
            }
            // For any other failure nothing is posted, and the database keeps whatever it held
            // after the optional wipe.
            return
        }

        // False both when data is null and when the item list is empty.
        val hasData = envelope.data?.item?.isEmpty() == false

        val job = MainScope().async(Dispatchers.IO) {
            // Example: a full fetch with three items sets the flag, writes the stops, rebuilds the
            // path and packages, then clears the flag. An incremental fetch only writes the stops
            // unless an earlier full fetch left the flag set.
            if (updatedAfter.compareTo(0) == 0)
            {
                routeHasChanged = true
            }
            if (hasData)
            {
                addToDb(envelope.data!!)
                if (routeHasChanged)
                {
                    refreshPathsForOptimizedRoute()
                    refreshPackagesInfo()
                    routeHasChanged = false
                }
            }
        }
        // Awaited so the rows are written before listeners are told to reload.
        job.await()

        //Use Event Bus to alert listener for updates
        MainScope().launch(Dispatchers.Main) {
            EventBus.getDefault().post(
                RouteUpdated(
                    lastUDTM,
                    hasData,
                    clearAllData
                )
            )
        }
    }

    /**
     * Builds the map path from the optimized table in table order: each stop's own position, then
     * its child positions when it is a batch. Rows with a null stop_id, such as the start row
     * written by optimizeStops, add no point but still count toward the size check.
     */
    internal suspend fun refreshPathsForOptimizedRoute()
    {
       val graphJob = MainScope().async(Dispatchers.IO){
            try {
                val optimizedStops = optimizedStopsDao.getAllOptimizedStops()
                // Needs at least two rows. Example: the start row plus one stop passes, and the
                // path then holds that one stop's point.
                if (optimizedStops != null && optimizedStops.size > 1)
                {
                    var optimizedPathPoints = ArrayList<GeoPoint>()
                    optimizedStops.forEach {
                        if (it.stop_id != null)
                        {
                            val routeStop = stopsDao.getStop(it.stop_id!!)
                            if (routeStop != null)
                            {
                                optimizedPathPoints.add(routeStop.first().position!!)
                                var nextStop = routeStop.first()
                                // Child points are added only when there are more than one in the
                                // batch and the first child differs from the parent in both
                                // latitude and longitude. A child that shares either coordinate
                                // with the parent leaves the batch as one point.
                                if (nextStop.batch_count > 1 &&
                                    (nextStop.position!!.latitude != nextStop.child_positions!!.first().latitude
                                            && nextStop.position!!.longitude != nextStop.child_positions!!.first().longitude)
                                ) {
                                    for (item in nextStop.child_positions!!) {
                                        optimizedPathPoints.add(item)
                                    }
                                }
                            }
                        }



                    }
                    //Use Event Bus to notify listeners of the new path
                    MainScope().launch(Dispatchers.Main) {
                        EventBus.getDefault().post(StorePathCoordinates(optimizedPathPoints))
                    }
                }
            }
            catch (e : Exception)
            {

            }
        }
        graphJob.await()
    }

    /**
     * Tracks the newest updated_at while writing. Example: items with 100, 250 and 180 leave
     * lastUDTM at 250, if it started below that.
     */
    internal suspend fun addToDb(enterpriseStops: EnterpriseStops) {
        enterpriseStops.item.forEach {
            if (it.updated_at != null && it.updated_at!! > lastUDTM)
            {
                lastUDTM = it.updated_at as Long
            }
            addToDb(it)
        }
    }

    /**
     * Upserts the parent before its children and recurses, so nested children are written too.
     * Children marked DELETED are never written.
     */
    suspend fun addToDb(stop : RouteStop) {
        // Every warehouse stop of a type gets the same list_item_id, so there is one such row per
        // type instead of one per server id.
        if (stop.type == RouteStopType.WAREHOUSE_DROPOFF) {
            stop.list_item_id =
                RouteStopType.WAREHOUSE_DROPOFF.toString() //Fixed id for warehouse dropoff
        }
        else if(stop.type == RouteStopType.WAREHOUSE_PICKUP)
        {
            stop.list_item_id =
                RouteStopType.WAREHOUSE_PICKUP.toString() //Warehouse pickup is also fixed id
        }
        if (stop.children != null && stop.children!!.isNotEmpty()) {
            stop.has_apartments = true

            // Deleted children still add their packages but not their unit count. Example:
            // children with 2 packages (NEW), 3 (DELETED) and null (FINISHED) give apartment_count
            // 2 and total_package_count 5.
            var childStopPackageCount = 0
            var childStopCount = 0

            stop.children!!.forEach { childStop ->
                if (childStop.num_packages != null)
                    childStopPackageCount += childStop.num_packages!!

                //if child is deleted, do not count this in apartment total.
                if(childStop.status != RouteStopStatus.DELETED) {
                    childStopCount+=1
                }
            }
            stop.apartment_count = childStopCount
            stop.total_package_count = childStopPackageCount
        }

        stopsDao.upsert(stop)
        if (stop.children == null || stop.children!!.isEmpty()) {
            return
        }
        stop.children!!.forEach { childStop ->
            if(childStop.status != RouteStopStatus.DELETED)
            {
                addToDb(childStop)
            }

        }
    }

    /**
     * Changes a child's status only in the database, with no server call, and rolls the parent up.
     * The parent gets newStatus when this child is not NEW and no other sibling is NEW; otherwise
     * it is reset to NEW. Example: siblings FINISHED and WARNING, with this child set to WARNING,
     * make the parent WARNING.
     */
    private suspend fun updateApartmentStopAsync(childStopId: String?, newStatus: RouteStopStatus, parentStopId: String, podData: StopConfirmationData? = null) : RouteStop? {
        var updatedStop: RouteStop? = null
        var stopDetails:  List<RouteStop>? = null
        var parentDetails : RouteStop? = null
        var children: List<RouteStop>? = null
        val allApartmentStopsJob = MainScope().async(Dispatchers.IO) {
            // first() needs the parent row to exist and throws if it does not, so the later null
            // check covers only a null value.
            parentDetails = stopsDao.getStop(parentStopId).first()
            stopDetails = stopsDao.getStop(childStopId!!)
            updatedStop = stopDetails?.get(0)
            updatedStop?.status = newStatus

            // Read from the database, so this child still carries its old status in the list; the
            // loop below skips it by list_item_id.
            children = stopsDao.getAllChildStops(parentStopId)
        }
        allApartmentStopsJob.await()

        //update parent
        var parentStatusUpdateNeeded = false

        // We check all apartment children, if at least one of the children is not New (status changed),
        // and the rest are either completed or warned, this means parent stop must be set to completed or warned
        // Otherwise, parent must be set to New

        var isParentStatusBasedOnChildrenStatus = updatedStop?.status != RouteStopStatus.NEW

        // if isParentStatusBasedOnChildrenStatus is still true, this means at least some of the siblings could have been completed or warned.
        // we check this below.
        children!!.forEach{
            if ((it.list_item_id != updatedStop?.list_item_id) && (it.status == RouteStopStatus.NEW)) {
                isParentStatusBasedOnChildrenStatus = false
                // return@forEach only moves to the next sibling. Since the flag can only turn
                // false, the result is the same as stopping here.
                return@forEach
            }

        }

        // If this means, we have decided the status of the child based on its siblings,
        // now it is time to check if the parent should be based on all its children.
        if (parentDetails != null) {
            if (isParentStatusBasedOnChildrenStatus)
            {
                if (parentDetails!!.status != newStatus)
                {
                    parentDetails!!.status = newStatus
                    parentStatusUpdateNeeded = true
                }
            }
            // at least one of the children is not in same base status as NEW, we don't have enough information on this parent,
            // so we leave this in the state New
            else
            {
                if (parentDetails!!.status != RouteStopStatus.NEW) {
                    parentDetails!!.status =
                        RouteStopStatus.NEW
                    parentStatusUpdateNeeded = true
                }
            }
        }

        val dbUpdateJob = MainScope().async(Dispatchers.IO) {
            // attach proof of delivery to completed or warned stops
            if (updatedStop != null) {
                if (updatedStop!!.status == RouteStopStatus.FINISHED || updatedStop!!.status == RouteStopStatus.WARNING) {
                    if (podData != null && !podData.isEmpty()) {
                        updatedStop!!.note = podData.notes
                        updatedStop!!.pictures = podData.images
                        updatedStop!!.routeStopRecipient = podData.consignee_name
                        // A missing or non-numeric drop-off count tag gives null.
                        updatedStop!!.packages_dropped_off = podData.tags.firstOrNull { it.key == DROPOFF_COUNT_KEY }?.value?.toIntOrNull()
                    }
                }
            }

            //update db, the parent only if it is changed
            stopsDao.updateStopStatusAndisReconciled(updatedStop!!.status!!, childStopId!!, false)
            if (parentStatusUpdateNeeded) {
                stopsDao.updateStopStatus(parentDetails!!.status!!, parentStopId)
            }
        }
        dbUpdateJob.await()

        //Use Event Bus to notify apartment update to any listeners if any
        MainScope().launch(Dispatchers.Main) {
            EventBus.getDefault().post(ApartmentUpdated())
        }

        return updatedStop
    }

    /**
     * Server-backed version of the apartment rollup. Unlike updateApartmentStopAsync, the parent
     * becomes FINISHED, not the child's status, once no sibling is NEW. It returns null when there
     * is no parent id, the parent is invalid, the child is invalid or the child's server update
     * fails.
     */
    suspend fun updateApartmentStop(updatedStop: RouteStop): RouteStop? {
        var updatedRouteStop: RouteStop? = null
        var updatedParentStop: RouteStop? = null
        var parentDetails : RouteStop? = null
        var children: List<RouteStop>? = null

        if (updatedStop.parent_list_item_id == null) {
            return null
        }

        val allApartmentStopsJob = MainScope().async(Dispatchers.IO) {
            // Needs the parent row to exist; first() throws otherwise.
            parentDetails = stopsDao.getStop(updatedStop.parent_list_item_id!!).first()
            children = stopsDao.getAllChildStops(updatedStop.parent_list_item_id!!)
        }
        allApartmentStopsJob.await()

        //update parent
        var parentNeedsUpdate = false

        // We check all apartment children, if at least one of the children is not New (status changed),
        // and the rest are either completed or warned, this means parent stop must be set to completed or warned
        // Otherwise, parent must be set to New

        var allChildrenAreFinished = updatedStop.status != RouteStopStatus.NEW

        // if allChildrenAreFinished is still true, this means at least some of the siblings could have been completed or warned.
        // we check this below.
        children!!.forEach{
            if ((it.list_item_id != updatedStop.list_item_id) && (it.status == RouteStopStatus.NEW)) {
                allChildrenAreFinished = false
                return@forEach
            }
        }

        // Checked after the sibling scan, so an invalid parent stops everything before any server
        // call.
        if (parentDetails == null || !parentDetails!!.isValid) {
            return null
        }

        // If this means, we have decided the status of the child based on its siblings,
        // now it is time to check if the parent should be based on all its children.
        if (allChildrenAreFinished)
        {
            if (parentDetails!!.status != RouteStopStatus.FINISHED)
            {
                parentDetails!!.status = RouteStopStatus.FINISHED
                parentNeedsUpdate = true
            }
        }
        // at least one of the children is not in same base status as NEW, we don't have enough information on this parent,
        // so we leave this in the state New
        else
        {
            if (parentDetails!!.status != RouteStopStatus.NEW)
            {
                parentDetails!!.status = RouteStopStatus.NEW
                parentNeedsUpdate = true
            }
        }

        if (!updatedStop.isValid) {
            return updatedRouteStop
        }

        // The child is sent first, and the parent is sent only when the child's update succeeded.
        val updatedStopAsyncResponse = updateRouteStop(updatedStop)
        if (!updatedStopAsyncResponse.success) {
            return updatedRouteStop
        }
        updatedRouteStop = updatedStopAsyncResponse.data

        if (parentNeedsUpdate) {
            // If this parent update fails, updatedParentStop stays null and the parent row in the
            // database is left as it was.
            val updatedParentStopAsyncResponse = updateRouteStop(parentDetails!!)
            if (updatedParentStopAsyncResponse.success) {
                updatedParentStop = updatedParentStopAsyncResponse.data
            }
        }

        val dbUpdateJob = MainScope().async(Dispatchers.IO) {
            //update db
            updatedRouteStop?.status?.let {
                updatedRouteStop?.list_item_id?.let { it1 ->
                    stopsDao.updateStopStatusAndisReconciled(it, it1,
                        false
                    )
                } }
            if (parentNeedsUpdate) {
                updatedParentStop?.status?.let { stopsDao.updateStopStatus(it, updatedParentStop!!.list_item_id!!) }
            }
        }
        dbUpdateJob.await()


        //Use Event Bus to update listeners if any
        MainScope().launch(Dispatchers.Main) {
            EventBus.getDefault().post(ApartmentStopUpdated())
        }



        return updatedRouteStop
    }
    /**
     * Stops with a parent id go through updateApartmentStop. Other stops are checked, sent to the
     * server, and on success their status and the server's isReconciled are written before
     * StopUpdated is posted.
     */
    suspend fun updateStop(updatedStop: RouteStop):RouteStop?
    {
        var updatedRouteStop: RouteStop? = null
        if (updatedStop.parent_list_item_id != null) {
            // It's either an apartment stop or a dropoff stop
            val updatedApartmentStopResponse = updateApartmentStop(updatedStop)
            updatedRouteStop = updatedApartmentStopResponse
        } else {
            // It's a regular stop
            if (!updatedStop.isValid) {
                return updatedRouteStop
            }

            val updatedStopResponse = updateRouteStop(updatedStop)
            if (!updatedStopResponse.success) {
                return updatedRouteStop
            }
            updatedRouteStop = updatedStopResponse?.data


            //update db
            MainScope().async(Dispatchers.IO){
                stopsDao.updateStopStatusAndisReconciled(updatedRouteStop!!.status!!, updatedRouteStop!!.list_item_id!!, updatedRouteStop!!.isReconciled)
            }.await()

            //Use Event Bus to update any listeners
            MainScope().launch(Dispatchers.Main) {
                EventBus.getDefault().post(StopUpdated())
            }

        }
        return updatedRouteStop
    }

    /**
     * Local-only counterpart of updateStop. Stops with a parent go through the apartment rollup
     * and get their POD attached.
     */
    suspend fun updateStopAsync(stop: RouteStop, newStatus: RouteStopStatus):RouteStop?
    {
        var updatedRouteStop: RouteStop? = null
        if (stop.parent_list_item_id != null) {
            // It's either an apartment stop or a dropoff stop
            updatedRouteStop =
                updateApartmentStopAsync(
                    stop.list_item_id,
                    newStatus,
                    stop.parent_list_item_id!!,
                    stop.pod
                )
        }
        else {

            // The regular-stop steps run in order: UpdateStopAsyncCoroutine, then the new status
            // with isReconciled false, then clearing the POD and the batch start time.
            val job = MainScope().async(Dispatchers.IO) {
                UpdateStopAsyncCoroutine(stop, newStatus)
                stopsDao.updateStopStatusAndisReconciled(newStatus, stop.list_item_id, false)
                stopsDao.deletePodInfoFromStop(stop.list_item_id)
                stopsDao.deleteBatchStartTime(stop.list_item_id)
            }
            job.await()
            // Returns the caller's own object; this branch writes newStatus only to the database.
            updatedRouteStop = stop
        }

        return updatedRouteStop
    }

    /**
     * Replaces the optimized table. It writes a start row with a null stop_id at start, then one
     * row per returned stop with display_number set to route_priority. It always returns null;
     * results reach callers only through the database and events.
     */
    suspend fun optimizeStops(
        list: ArrayList<RouteStop>,
        start: GeoPoint,
        end: GeoPoint
    ): ArrayList<RouteStop>? {
        val data = OptimizeStopList(list)

        var envelope = optimizeStopList(data, start, end, true)
        if (envelope.success) {
            if (envelope.data != null && !envelope.data!!.item.isEmpty()) {
                // Cleared only when the server returns at least one stop, so a failed or empty
                // optimization keeps the old order.
                optimizedStopsDao.deleteAll()

                val beginOptimizedStop = ai.beans.isp.routesdb.OptimizedStop()
                beginOptimizedStop.stop_id = null
                beginOptimizedStop.position = start

                optimizedStopsDao.insert(beginOptimizedStop)

                val optimizedStops = ArrayList<OptimizedStop>()

                envelope.data!!.item.forEach {

                    //Insert optimized stop to temp OptimizedStops Db
                    var optimizedStop = ai.beans.isp.routesdb.OptimizedStop()
                    optimizedStop.stop_id = it.list_item_id
                    optimizedStop.position = it.position
                    optimizedStop.display_number = (it.route_priority)
                    optimizedStopsDao.insert(optimizedStop)

                    //create an OptimizedStop obj for posting to event bus
                    var pushOptimizedStop = OptimizedStop()
                    pushOptimizedStop.item = it
                    pushOptimizedStop.lasso_number = it.route_priority

                    optimizedStops.add(pushOptimizedStop)
                }

                // The path rebuild and refresh run later on Main, while SaveRouteOptimization
                // below is posted right away from the calling thread.
                MainScope().launch(Dispatchers.Main) {
                    refreshPathsForOptimizedRoute()
                    postRefreshAfterOptimize()
                }

                //Use event bus to notify optimizedStops to store them in TM
                EventBus.getDefault().post(SaveRouteOptimization(optimizedStops))
            }
        }
        //else ignore failure

        return null
    }

    /**
     * Appends to the optimized table without clearing it or adding a start row. Numbering
     * continues from the last row returned by getAllOptimizedStops. Example: a last display_number
     * of 7 and priorities 1, 2, 3 give 8, 9, 10.
     */
    suspend fun optimizePlusStops(
        list: ArrayList<RouteStop>,
        start: GeoPoint,
        end: GeoPoint
    ): ArrayList<RouteStop>? {

        val data = OptimizeStopList(list)
        var envelope = optimizeStopList(data, start, end, true)

        if (envelope.success) {
            if (envelope.data == null || envelope.data!!.item.isEmpty()) {
                return null
            }

            val lastOptimizedStop = optimizedStopsDao.getAllOptimizedStops()?.lastOrNull()
            // With an empty table or a null display_number, numbering starts from the raw
            // priorities.
            val lastDisplayNumber = lastOptimizedStop?.display_number ?: 0
            val optimizedStops = ArrayList<OptimizedStop>()

            envelope.data!!.item.forEach {
                val displayNumber = it.route_priority + lastDisplayNumber
                //Insert optimized stop to temp OptimizedStops Db
                var optimizedStop = ai.beans.isp.routesdb.OptimizedStop()
                optimizedStop.stop_id = it.list_item_id
                optimizedStop.position = it.position
                optimizedStop.display_number = displayNumber

                optimizedStopsDao.insert(optimizedStop)

                //create an OptimizedStop obj for posting to event bus
                var pushOptimizedStop = OptimizedStop()
                pushOptimizedStop.item = it
                pushOptimizedStop.lasso_number = displayNumber

                optimizedStops.add(pushOptimizedStop)
            }

            MainScope().launch(Dispatchers.Main) {
                refreshPathsForOptimizedRoute()
                postRefreshAfterOptimizePlus()
            }

            //Use event bus to notify optimizedStops to store them in TM
            EventBus.getDefault().post(SaveRouteOptimization(optimizedStops))
        }
        //else ignore failure

        return null
    }

    /**
     * A parking note is sent as a PARKING_BAY_NOTE tag only when it is not blank. The timestamp is
     * in whole seconds.
     */
    suspend fun arrivedAtStop(stop: RouteStop, location: GeoPoint, noteText: String="")
    {
        val stopTags = ArrayList<StopTag>()

        if (!noteText.isBlank())
        {
            val stopTag = StopTag()
            stopTag.key = "PARKING_BAY_NOTE"
            stopTag.value = noteText
            stopTags.add(stopTag)
        }
        val timestamp = System.currentTimeMillis()/1000

        var arrivedAtData = ArrivedAtData(location, timestamp, stopTags)

        // The result is not checked, so the arrival is stored locally and ArrivedAtStop is posted
        // whatever the server answered.
        postArrivedAt(stop.list_item_id, arrivedAtData)

        withContext(Dispatchers.IO) {
            stopsDao.updateArrivedAt(arrivedAtData, stop.list_item_id)
        }

        //use event bus to notify arrivedAtStop
        EventBus.getDefault().post(ArrivedAtStop(stop.list_item_id))
    }

    /**
     * Not a suspend function: the DAO query runs on the calling thread. It returns the first
     * matching row or null.
     */
    fun getStopDetails(stopId: String): RouteStop? {
        val stopRowFlow = stopsDao.getStop(stopId)
        return if (stopRowFlow.isNotEmpty()) {
            stopRowFlow.get(0)
        }
        else null
    }

    /**
     * Also resets lastUDTM, so the next addToDb starts its maximum from 0.
     */
    suspend fun clearRouteStopsFromDb()
    {
        MainScope().async (Dispatchers.IO){
            stopsDao.deleteAll()
            optimizedStopsDao.deleteAll()
            lastUDTM = 0
        }.await()
    }

    fun clearRouteInfo(){
        routeInfoHolder.clear()
    }

    /**
     * addStopCoroutine reports through the Ref out-parameter. If it never assigns the Ref, this
     * returns null.
     */
    suspend fun createNewStop(addressSuggestion: String, currentSelectedUnit: String?, trackingId: String = "", stopStatus: RouteStopStatus = RouteStopStatus.NEW): Envelope<EnterpriseStops>? {
        val envelope = Ref.ObjectRef<Envelope<EnterpriseStops>?>()
        MainScope().async (Dispatchers.IO) {
            addStopCoroutine(addressSuggestion, currentSelectedUnit, stopStatus, trackingId, envelope)
        }.await()
        return envelope.element
    }

    /** A 1D label alone (POST packages/add). */
    suspend fun addStopWithBarCodeOnly(scannedLabels: ScannedLabels): Envelope<ScanningResponse>? {
        val retVal = Ref.ObjectRef<Envelope<ScanningResponse>?>()
        val labels = Ref.ObjectRef<ScannedLabels>().apply { element = scannedLabels }
        // The handler fills retVal; a null result means it set nothing.
        MainScope().async(Dispatchers.IO) { handle1DBarcodeServerWait(retVal, labels) }.await()
        return retVal.element
    }

    /** A 2D label with its "tracking:" address label. */
    suspend fun addStopWithBarcodeAndAddressString(scannedLabels: ScannedLabels): Envelope<ScanningResponse>? {
        val retVal = Ref.ObjectRef<Envelope<ScanningResponse>?>()
        val labels = Ref.ObjectRef<ScannedLabels>().apply { element = scannedLabels }
        MainScope().async(Dispatchers.IO) { handle2DBarcodeWait1(retVal, labels) }.await()
        return retVal.element
    }

    /** A typed address with its tracking number. */
    suspend fun addStopWithBarCodeAndAddress(scannedLabels: ScannedLabels): Envelope<ScanningResponse>? {
        val retVal = Ref.ObjectRef<Envelope<ScanningResponse>?>()
        MainScope().async(Dispatchers.IO) { addStopUsingTrackingAddressAndTrackingNumberWait(retVal, scannedLabels) }.await()
        return retVal.element
    }

    /** Moves the stops of a transfer token to token.destination_route_id. */
    suspend fun transferStopsToAnotherRoute(token: TransferToken): Envelope<Void>? {
        val retVal = Ref.ObjectRef<Envelope<Void>?>()
        MainScope().async(Dispatchers.IO) { handleQRBarcodeWait1(retVal, token) }.await()
        return retVal.element
    }

    suspend fun clearOptimization()
    {
        MainScope().async (Dispatchers.IO){
            optimizedStopsDao.deleteAll()
        }.await()
        // Runs only after the table is empty, so the follow-up refresh sees no optimized stops.
        clearOptimizationRefresh()
    }

    /**
     * False both when no package record exists for the id and when the record is not reconciled.
     */
    suspend fun isStopReconciled(stopId: String): Boolean {
        val packageInfo = packageInfoRepository.getPackageByListId(stopId)
        var isStopReconciled = false
        if (packageInfo != null) {
            isStopReconciled = packageInfo.isReconciled
        }
        return isStopReconciled
    }

    suspend fun updateStopToInProcess(stopId: String) {
        withContext(Dispatchers.IO) {
            // Moving a stop to IN_PROCESS also resets its reconciled flag.
            stopsDao.updateStopStatusAndisReconciled(
                RouteStopStatus.IN_PROCESS,
                stopId,
                false
            )
        }
    }

    /**
     * True only when a stop with this tracking id exists and is not DELETED. The lookup runs in
     * the caller's context.
     */
    suspend fun doesStopPackageExist(trackingId: String): Boolean {
        var doesStopForTrackingNoExist = false
        val stop = stopsDao.getStopByTrackingId(trackingId)
        if (stop != null) {
            doesStopForTrackingNoExist = stop.status != RouteStopStatus.DELETED
        }
        return doesStopForTrackingNoExist
    }

    suspend fun updateChildrenFromParent(
        parentStopId: String?,
        newStatus: RouteStopStatus,
        scanSkipped: Boolean,
        podData: StopConfirmationData?
    ) {
        val routeInfo = RouteInfoHolder.get()

        // False when route info has not been loaded yet, as well as when the route disallows it.
        val allowScanToRelease = routeInfo?.allow_scan_to_release == true
        // A null parent id makes this a no-op.
        if (parentStopId != null) {
            withContext(Dispatchers.IO) {
                stopsDao.updateChildrenStatus(
                    parentStopId,
                    newStatus,
                    allowScanToRelease,
                    podData,
                    scanSkipped
                )
            }
        }
    }

    /**
     * Uses the drop-off query rather than getAllChildStops, and throws if that query yields null.
     */
    suspend fun getChildrenFromParent(parentStopId: String): List<RouteStop> {
        var children: List<RouteStop>? = null
        withContext(Dispatchers.IO) {
            children = stopsDao.getAllDropOffStops(parentStopId)
        }
        return children!!
    }

    suspend fun updateStopPackageAsScanned(trackingId: String) {
        withContext(Dispatchers.IO) {
            stopsDao.updatePackageScanStatusOnStop(true, trackingId)
        }
    }

    suspend fun deleteAllPackagesInfo() {
        packageInfoRepository.deleteAllPackages()
    }

    /**
     * Reloads package info only for routes that require a pre-dispatch scan and have a
     * list_route_id; otherwise it does nothing.
     */
    internal suspend fun refreshPackagesInfo() {
        val routeInfo = RouteInfoHolder.get()
        if (routeInfo != null && routeInfo.require_predispatch_scan) {
            routeInfo.list_route_id?.let { packageInfoRepository.refreshPackagesInfo(it) }
        }
    }
}
