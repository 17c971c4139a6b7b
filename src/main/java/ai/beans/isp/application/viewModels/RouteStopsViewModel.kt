/*
 * Keeps an in-memory, filtered and numbered copy of the current route's stops, loaded from the
 * local database, and drives stop selection, map path requests and package reconciliation from it.
 * A reload runs initStopsData: on an IO thread, under the mutex, refreshInMemoryStopData calls
 * getAllStops_2 to query and number the stops, copies the counters, and swaps in new stop lists
 * and an apartment map. After that, on the main thread, refreshPathsForOptimizedRoute rebuilds the
 * optimized-number map and asks the server for a path. moveToNextStop and getStopLabel read these
 * maps. Bus events trigger reloads and saves, and they arrive only between ON_START and ON_STOP.
 */
package ai.beans.isp.application.viewModels

import ai.beans.common.UserSession.UserSession
import ai.beans.common.networking.Envelope
import ai.beans.isp.utils.ObservableData
import ai.beans.isp.application.IspApplication
import ai.beans.isp.events.ArrivedAtStop
import ai.beans.isp.events.DisableLassoOption
import ai.beans.isp.events.EnableLassoOption
import ai.beans.isp.events.Logout
import ai.beans.isp.events.NoStopFound
import ai.beans.isp.events.RefreshRoute
import ai.beans.isp.events.SaveRouteOptimization
import ai.beans.isp.events.SaveRouteOptimizationCompleted
import ai.beans.isp.networking.getPathForRoute
import ai.beans.isp.networking.saveOptimizedRouteOnServer
import ai.beans.isp.pojo.BeansRouteInfo
import ai.beans.isp.pojo.EnterpriseStops
import ai.beans.isp.pojo.RoutePath
import ai.beans.isp.pojo.RouteStopStatus
import ai.beans.isp.pojo.RouteStopType
import ai.beans.isp.pojo.SidFilter
import ai.beans.isp.pojo.SidRange
import ai.beans.isp.routesdb.BeansISPDatabase
import ai.beans.isp.routesdb.OptimizedStop
import ai.beans.isp.routesdb.OptimizedStopsDao
import ai.beans.isp.routesdb.PackageInfoDao
import ai.beans.isp.routesdb.PackageInfoLocal
import ai.beans.isp.routesdb.PackageInfoRepository
import ai.beans.isp.routesdb.RouteStop
import ai.beans.isp.routesdb.RouteStopWithNumbers
import ai.beans.isp.routesdb.RouteStopsDao

import android.app.Application
import android.util.Log

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The lifecycle annotations only take effect once an owner adds this object as an observer. The
 * owner's ON_START and ON_STOP then register and unregister it on the default EventBus.
 */
class RouteStopsViewModel(application: Application) : AndroidViewModel(application), LifecycleObserver {

    /**
     * All three DAOs come from the same database accessor. IspApplication.context must be set
     * before construction, or the !! throws.
     */
    private val stopsDao: RouteStopsDao =
        BeansISPDatabase.getDatabase(IspApplication.context!!).routeStopsDao
    private val optimizedStopsDao: OptimizedStopsDao =
        BeansISPDatabase.getDatabase(IspApplication.context!!).optimizedStopsDao
    private val packageInfoDao: PackageInfoDao =
        BeansISPDatabase.getDatabase(IspApplication.context!!).packageInfoDao
    private val packageInfoRepository: PackageInfoRepository =
        PackageInfoRepository(packageInfoDao)

    /**
     * Values are only ever set to true, so observers must treat each assignment as a signal rather
     * than read the value. hasNewRoutePath is set after each path refresh, and hasNewSelectedStop
     * after each selection change.
     */
    var hasNewRoutesDataV2 = MutableLiveData<ObservableData<Boolean>>()
    var hasNewRoutesData = MutableLiveData<Boolean>()
    var hasNewRoutePath = MutableLiveData<Boolean>()
    var hasNewSelectedStop = MutableLiveData<Boolean>()
    /**
     * Both collections are replaced whole by refreshInMemoryStopData. The list keeps query order.
     * The map is keyed by list_item_id, but warehouses are keyed by their type's string.
     */
    var allStops: ArrayList<RouteStop> = ArrayList()
    var allStopsHashMap: LinkedHashMap<String, RouteStop> = LinkedHashMap<String, RouteStop>()

    @Volatile
    private var optimizedRouteStopMap: HashMap<String, Int> = HashMap<String, Int>()
    /**
     * Maps a parent stop id to its child stops, and holds only parents with at least one child.
     */
    @Volatile
    private var apartmentMap: HashMap<String, ArrayList<RouteStop>> = HashMap()

    /**
     * Held while refreshInMemoryStopData runs and while getOptimizedStops reads allStops. Reloads
     * therefore do not overlap, and a read waits for a reload already in progress.
     */
    val mutex = Mutex()

    /**
     * Keeps its previous value when a path request fails, and becomes null when fewer than two
     * points are available.
     */
    var pathSegments: RoutePath? = null

    var currentActiveStop: RouteStop? = null
        private set

    /**
     * Both values are passed as filters to every stop query in getAllStops_2, so changing them
     * only needs a reload.
     */
    private val searchString = MutableLiveData<String>()
    private val sidFilterRange = MutableLiveData<ArrayList<SidRange>>()
    /**
     * Only isTimeFilterDotVisible, fromTime and byTime reach the queries. isTimeOrSIDFilterApplied
     * only decides whether an empty result posts NoStopFound.
     */
    var isTimeOrSIDFilterApplied: Boolean = false
    var fromTime: String? = null
    var byTime: String? = null
    var isTimeFilterDotVisible: Boolean = false

    var isUserLoggedOut: Boolean = false
    var isPreDispatchDone: Boolean = false

    /**
     * Snapshot counters copied from the DAO count getters during each refreshInMemoryStopData, so
     * they are only as fresh as the last reload.
     */
    var totalStops: Int = 0
    var completedStops: Int = 0
    var totalStopsNoChildren: Int = 0
    var completedStopsNoChildren: Int = 0
    var successfulCount: Int = 0
    var successfulCountExpChildren: Int = 0
    var failedCount: Int = 0
    var failedCountExpChildren: Int = 0
    var pendingCount: Int = 0
    var pendingCountExpChildren: Int = 0

    init {
        // Seeded before the first load so that getAllStops_2 never sees null ranges.
        sidFilterRange.value = SidFilter.filterList
        if(UserSession.isLoggedIn()){
            MainScope().launch {
                initStopsData()
            }
        }
    }

    /**
     * Returns as soon as the outer launch is queued, so callers do not wait for the reload. Inside
     * it, the path refresh starts only after the awaited database load has finished, because it
     * relies on that load's results.
     */
    private suspend fun initStopsData() {
        MainScope().launch {
            val stopsFromDB = MainScope().async(Dispatchers.IO) {
                mutex.withLock {
                    refreshInMemoryStopData()
                }
            }
            stopsFromDB.await()
            MainScope().launch {
                notifyNewRoutesData(this@RouteStopsViewModel)
                refreshPathsForOptimizedRoute()
            }
        }
    }

    internal suspend fun refreshPathsForOptimizedRoute() {
        val dataFromDB = MainScope().async(Dispatchers.IO) {
            // Filled aside and swapped in whole, so hasOptimizedRoute and getStopLabel keep the
            // previous map until the new one is complete; it is swapped in before the path
            // request.
            val newRouteStopMap = HashMap<String, Int>()
            val optimizedStopsInDB = optimizedStopsDao.getAllOptimizedStops()
            // With no stored optimization, the map is emptied and a path is built only when the
            // route shows default ordering. The points are: the pickup warehouse first, but only
            // if no stop is finished yet; then the unfinished stops; then the dropoff warehouse,
            // but only if something was already added. Example: 0 finished stops, 3 unfinished
            // stops and both warehouses give 5 points. When all stops are finished, no points are
            // added and the path becomes null.
            if (optimizedStopsInDB.isNullOrEmpty()) {
                optimizedRouteStopMap = newRouteStopMap
                val currentRoute: BeansRouteInfo? = RouteInfoHolder.get()
                if (currentRoute != null && currentRoute.show_default_ordering) {
                    val list = stopsDao.getUnfinishedStops(null, ArrayList())
                    val ll: ArrayList<RouteStopWithNumbers> = ArrayList<RouteStopWithNumbers>()
                    ll.addAll(list)
                    var itemsForPath = ArrayList<RouteStop>()
                    val completedStops = stopsDao.getFinishedStops(null, ArrayList<SidRange>())
                    if (completedStops.isEmpty()) {
                        val pwList = stopsDao.getPickupWarehouses()
                        if (pwList.isNotEmpty()) {
                            // A placeholder stop with an empty id that carries only the warehouse
                            // position for the path request.
                            val pWHStop = RouteStop("")
                            pWHStop.position = pwList[0].routeStop!!.position
                            itemsForPath.add(0, pWHStop)
                        }
                    }
                    for (stop: RouteStopWithNumbers in ll) {
                        if (stop.routeStop != null) itemsForPath.add(stop.routeStop!!)
                    }
                    if (itemsForPath.isNotEmpty()) {
                        val dwList: List<RouteStopWithNumbers> =
                            stopsDao.getDropoffWarehouses()
                        if (dwList.isNotEmpty()) {
                            val dWStop = RouteStop("")
                            dWStop.position = dwList[0].routeStop!!.position
                            itemsForPath.add(dWStop)
                        }
                    }
                    // A path needs at least two points, so a single stop clears the path instead
                    // of requesting one.
                    if (itemsForPath.isNotEmpty() && itemsForPath.size > 1) {
                        val route = EnterpriseStops()
                        route.item = itemsForPath
                        val pathResponse = getPathForRoute(route)
                        if (pathResponse.success) {
                            pathSegments = pathResponse.data
                        }
                    } else {
                        pathSegments = null
                    }
                } else {
                    pathSegments = null
                }
                // LiveData.value may only be set on the main thread. The flag is therefore posted
                // through a main launch and may fire after this function has returned.
                MainScope().launch(Dispatchers.Main) {
                    hasNewRoutePath.value = true
                }
            } else {
                // Entries whose stop_id is null are warehouse positions, and each one is inserted
                // at the front. Every other entry gets a map number, even when its stop lookup
                // does not return exactly one row. If display_number is null on such an entry, the
                // !! throws.
                var itemsForPath = ArrayList<RouteStop>()
                for (optimizedStop: OptimizedStop in optimizedStopsInDB) {
                    if (optimizedStop.stop_id == null) {
                        val pWHStop = RouteStop("")
                        pWHStop.position = optimizedStop.position
                        itemsForPath.add(0, pWHStop)
                    } else {
                        val stopContents: List<RouteStop>? =
                            stopsDao.getStop(optimizedStop.stop_id!!)
                        if (stopContents != null && stopContents.size == 1) {
                            itemsForPath.add(stopContents[0])
                        }
                        newRouteStopMap[optimizedStop.stop_id!!] =
                            optimizedStop.display_number!!
                    }
                }
                optimizedRouteStopMap = newRouteStopMap
                if (itemsForPath.isEmpty() || itemsForPath.size <= 1) {
                    pathSegments = null
                } else {
                    val route = EnterpriseStops()
                    route.item = itemsForPath
                    val pathResponse = getPathForRoute(route)
                    if (pathResponse.success) {
                        pathSegments = pathResponse.data
                    }
                }
                MainScope().launch(Dispatchers.Main) {
                    hasNewRoutePath.value = true
                }
            }
        }
        // Suspends the caller until the database work and the path request are done.
        dataFromDB.await()
    }

    /**
     * Runs blocking DAO queries, so it must be called off the main thread, as
     * refreshInMemoryStopData does on IO. The result order is: pickup warehouses, bad stops, the
     * getFinishedStops results (held as newStops), the getUnfinishedStops results (held as
     * completedStops), then dropoff warehouses.
     */
    fun getAllStops_2(): List<RouteStop> {
        val optimizedStopsInDB = optimizedStopsDao.getAllOptimizedStops()
        val routeStopList: ArrayList<RouteStop> = ArrayList()
        val routeStopUnOptimList: ArrayList<RouteStop> = ArrayList()
        val filText = searchString.value
        val sidRanges = sidFilterRange.value
        val badStops = stopsDao.getBadStops(
            filText,
            sidRanges,
            isTimeFilterDotVisible,
            fromTime,
            byTime
        )
        val newStops = stopsDao.getFinishedStops(
            filText,
            sidRanges,
            isTimeFilterDotVisible,
            fromTime,
            byTime
        )
        val completedStops = stopsDao.getUnfinishedStops(
            filText,
            sidRanges,
            isTimeFilterDotVisible,
            fromTime,
            byTime
        )
        val list: List<RouteStopWithNumbers>?
        val mainList = ArrayList<RouteStopWithNumbers>()
        mainList.addAll(stopsDao.getPickupWarehouses())
        mainList.addAll(badStops)
        mainList.addAll(newStops)
        mainList.addAll(completedStops)
        mainList.addAll(stopsDao.getDropoffWarehouses())
        list = mainList
        getStopsCountOnly(completedStops, newStops, badStops)
        // Default numbers start at 1, and each warehouse resets the counter to 0 before the
        // increment. Example: [pickup, A, B, dropoff] gives pickup 0, A 1, B 2, dropoff 0.
        var count = 1
        for (stop: RouteStopWithNumbers in list) {
            if (stop.routeStop != null) {
                // warehouses restart the default numbering
                if (stop.routeStop?.type == RouteStopType.WAREHOUSE_PICKUP || stop.routeStop?.type == RouteStopType.WAREHOUSE_DROPOFF) {
                    count = 0
                }
                // A stop joined to a stored optimized entry takes that entry's number and is
                // flagged, and getOptimizedStops later collects it by that flag.
                if (stop.optimizedStop != null) {
                    stop.routeStop!!.route_display_number = stop.optimizedStop!!.display_number
                    stop.routeStop!!.in_optimization = true
                } else if (optimizedStopsInDB.isNullOrEmpty()) {
                    val currentRoute = RouteInfoHolder.get()
                    if (currentRoute != null) {
                        if (currentRoute.show_default_ordering) {
                            if (currentRoute.show_source_seq_number) {
                                stop.routeStop!!.route_display_number =
                                    stop.routeStop!!.source_seq
                            } else {
                                stop.routeStop!!.route_display_number = count
                            }
                            routeStopUnOptimList.add(stop.routeStop!!)
                        }
                    }
                }
                // Every non-null stop is returned, whichever numbering branch it took.
                routeStopList.add(stop.routeStop!!)
                count += 1
            }
        }
        return routeStopList
    }

    /**
     * Each getter runs a fresh DAO query on every access, so it must not be read on the main
     * thread.
     */
    val totalStopCount: Int
        get() = stopsDao.getTotalStopCount()

    val completedStopCount: Int
        get() = stopsDao.getCompletedStopCount()

    val totalStopCountNoChildren: Int
        get() = stopsDao.getTotalStopCountNoChildren()

    val completedStopCountNoChildren: Int
        get() = stopsDao.getCompletedStopCountNoChildren()

    val successfulStopsCount: Int
        get() = stopsDao.getAllSuccessfulStopsCount()

    val successfulStopsCountExpChildren: Int
        get() = stopsDao.getAllSuccessfulStopsCountExpChildren()

    val failedStopsCount: Int
        get() = stopsDao.getAllFailedStopsCount()

    val failedStopsCountExpChildren: Int
        get() = stopsDao.getAllFailedStopsCountExpChildren()

    val pendingStopsCount: Int
        get() = stopsDao.getAllPendingStopsCount()

    val pendingStopsCountExpChildren: Int
        get() = stopsDao.getAllPendingStopsCountExpChildren()

    val routeName: String?
        get() {
            val currentRoute = RouteInfoHolder.get()
            return currentRoute?.name
        }

    val galleRoAndroidKey: String?
        get() {
            val currentRoute = RouteInfoHolder.get()
            return currentRoute?.scan_gallero_android_key
        }

    /**
     * Taken from the first loaded stop's route, and null when no stops are loaded.
     */
    val routeDate: String?
        get() = if (allStops.isEmpty() || allStops[0].route == null) {
            null
        } else allStops[0].route?.date_str

    /**
     * Returns null for any stop outside the optimized route, including every stop when no
     * optimization is stored.
     */
    fun getStopLabel(stop: RouteStop): Int? {
        return optimizedRouteStopMap[stop.list_item_id]
    }

    fun getChildStopsForParent(parentStopId: String?): ArrayList<RouteStop>? {
        return apartmentMap[parentStopId]
    }

    val currentStop: RouteStop?
        get() = currentActiveStop

    fun hasOptimizedRoute(): Boolean {
        return optimizedRouteStopMap.size > 0
    }

    /**
     * Returns a stop only when the query yields exactly one row, so both a missing id and a
     * duplicated id give null.
     */
    suspend fun getStopDetails(stopListItemId: String): RouteStop? {
        val stopData = stopsDao.getStop(stopListItemId)
        if (stopData != null && stopData.size == 1) {
            return stopData[0]
        }
        return null
    }

    /**
     * Sets LiveData.value directly, so it must be called on the main thread.
     */
    fun setCurrentStop(argCurrentStop: RouteStop?) {
        currentActiveStop = argCurrentStop
        hasNewSelectedStop.value = true
    }

    fun moveToPreviousStop() {
    }

    /**
     * Does nothing when no stop is selected. If the current stop has any NEW child, the selection
     * stays put. Otherwise it advances by optimized number if the stop has one, then by
     * route_display_number if it has one, and if it has neither it clears the selection.
     */
    fun moveToNextStop() {
        if (currentActiveStop != null) {
            val isVAR = RouteInfoHolder.routeInfo?.show_default_ordering
            val isSource = RouteInfoHolder.routeInfo?.show_source_seq_number
            val displayNumForCurrentStop =
                optimizedRouteStopMap[currentActiveStop!!.list_item_id]
            val sourceSeqForCurrentStop =
                allStopsHashMap[currentActiveStop!!.list_item_id]?.route_display_number
            if (currentActiveStop!!.has_apartments) {
                val subStops = apartmentMap[currentActiveStop!!.list_item_id]
                if (subStops != null) {
                    if (subStops.any { s ->
                            s.status == RouteStopStatus.NEW
                        }
                    ) {
                        // active stop still have new apartments.
                        // we cant change active stop.
                        return
                    }
                }
            }

            if (displayNumForCurrentStop != null) {
                var nearestKey: String? = null
                var nearestValue = 1000000
                // Picks the smallest optimized number that is at least the current one, skipping
                // the current stop, without checking status. Because equal values are not skipped,
                // the later entry wins a tie. Example: current 3, map {a:1, cur:3, c:5, d:4}
                // selects d. Numbers above 1000000 are never chosen.
                for ((key, value) in optimizedRouteStopMap) {
                    if (value < displayNumForCurrentStop)
                        continue
                    if (value > nearestValue)
                        continue
                    if (key == currentActiveStop?.list_item_id)
                        continue
                    nearestKey = key
                    nearestValue = value
                }
                if (nearestKey != null) {
                    // If the chosen key is not in the filtered stop map, the selection becomes
                    // null.
                    currentActiveStop = allStopsHashMap[nearestKey]
                    hasNewSelectedStop.value = true
                } else {
                    currentActiveStop = null
                    hasNewSelectedStop.value = true
                }
                return
            }
            if(sourceSeqForCurrentStop != null){
                var nearestKey: String? = null
                var nearestValue: Int? = 1000000
                // Unlike the optimized branch, this one considers only NEW or IN_PROCESS stops,
                // and the earlier entry wins a tie. Example: current 2, with stops numbered 2
                // (done), 3 (NEW) and 5 (IN_PROCESS), selects 3.
                for ((key, value) in allStopsHashMap) {
                    if (value.route_display_number == null)
                        continue
                    if (value.route_display_number!! < sourceSeqForCurrentStop)
                        continue
                    if (value.route_display_number!! >= nearestValue!!)
                        continue
                    if (value.list_item_id == currentActiveStop?.list_item_id)
                        continue
                    if (value.status == RouteStopStatus.NEW || value.status == RouteStopStatus.IN_PROCESS){
                        nearestKey = key
                        nearestValue = value.route_display_number!!
                    }
                }

                if (nearestKey != null) {
                    currentActiveStop = allStopsHashMap[nearestKey]
                    hasNewSelectedStop.value = true
                } else {
                    currentActiveStop = null
                    hasNewSelectedStop.value = true
                }
                return
            }
            currentActiveStop = null
            hasNewSelectedStop.value = true
        }
    }

    /**
     * Must run under the mutex on an IO thread, because it calls the blocking queries in
     * getAllStops_2 and the count getters. A parent with apartments stays in the stop lists, and
     * its children go only to apartmentMap. Warehouses skip the list_item_id key. If
     * getAllChildStops returns null, the !! throws.
     */
    internal suspend fun refreshInMemoryStopData() {
        Log.d("SYNC", "Observer called 3")
        val dataFromDB = getAllStops_2()
        totalStops = totalStopCount
        // Filled aside and swapped in whole: the main thread reads these lists while this runs.
        val stops = ArrayList<RouteStop>()
        val stopsHashMap = LinkedHashMap<String, RouteStop>()
        completedStops = completedStopCount
        val newApartmentMap = HashMap<String, ArrayList<RouteStop>>()
        totalStopsNoChildren = totalStopCountNoChildren
        completedStopsNoChildren = completedStopCountNoChildren
        successfulCount = successfulStopsCount
        successfulCountExpChildren = successfulStopsCountExpChildren
        failedCount = failedStopsCount
        failedCountExpChildren = failedStopsCountExpChildren
        pendingCount = pendingStopsCount
        pendingCountExpChildren = pendingStopsCountExpChildren
        for (value in dataFromDB.withIndex()) {
            if (value.value.has_apartments) {
                val subStops: List<RouteStop>? =
                    stopsDao.getAllChildStops(value.value.list_item_id!!)
                val dumpData = ArrayList<RouteStop>()
                for (stop: RouteStop in subStops!!) {
                    dumpData.add(stop)
                }
                if (dumpData.isNotEmpty()) {
                    newApartmentMap[value.value.list_item_id!!] = dumpData
                }
            } else if (value.value.type == RouteStopType.WAREHOUSE_PICKUP || value.value.type == RouteStopType.WAREHOUSE_DROPOFF) {
                stops.add(value.value)
                // warehouses are keyed by their type
                stopsHashMap[value.value.type.toString()] = value.value
                continue
            }
            stops.add(value.value)
            stopsHashMap[value.value.list_item_id!!] = value.value
        }
        // Published only after all three new collections are complete.
        allStops = stops
        allStopsHashMap = stopsHashMap
        apartmentMap = newApartmentMap


        // Replaces the selected stop with its freshly loaded object of the same id. If that id is
        // no longer loaded, the selection is cleared on the main thread, because setCurrentStop
        // writes LiveData.
        if (currentActiveStop != null) {
            val updatedStopData = allStopsHashMap[currentActiveStop!!.list_item_id]
            if (updatedStopData != null) {
                currentActiveStop = updatedStopData
            } else {
                MainScope().launch {
                    setCurrentStop(null)
                }

            }
        }
    }

    fun setSearchString(filterText: String?) {
        // A null filter is stored as an empty string before the reload.
        searchString.value = filterText ?: ""
        MainScope().launch {
            initStopsData()
        }

    }
    var goToNextStopHandleTs: Long = 0

    fun getSearchString(): String? {
        return searchString.value
    }

    fun getAllSidRanges(): ArrayList<SidRange> {
        // The !! relies on init having seeded the ranges.
        return sidFilterRange.value!!
    }

    /**
     * Only deselects the shared range objects and does not reload. resetTimeAndSIDRangeFilter
     * follows it with filterStopsBySidRanges.
     */
    fun clearAllSidRanges() {
        for (range: SidRange in sidFilterRange.value!!) {
            range.isSelected = false
        }
    }

    /**
     * The queries read the filters at run time, so a reload is all that is needed to apply new
     * range selections.
     */
    fun filterStopsBySidRanges() {
        MainScope().launch {
            initStopsData()
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: RefreshRoute) {
        MainScope().launch(Dispatchers.Main) {
            // initStopsData returns before the reload completes, so the lasso event can be posted
            // before the new stop data is in place.
            initStopsData()
            val isOptimizationAllowed = RouteInfoHolder.isDriverOptimizationAllowed()
            if (isOptimizationAllowed) {
                EventBus.getDefault().post(EnableLassoOption())
            } else {
                EventBus.getDefault().post(DisableLassoOption())
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onActivityCreated() {
        if (UserSession.isLoggedIn()) {
            MainScope().launch {
                // route check and stops refresh.
                ai.beans.isp.application.viewModels.onActivityCreated()
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun registerForEvents() {
        Log.d("SYNC", "Register on Bus")
        EventBus.getDefault().register(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun refresh() {
        Log.d("SYNC", "Back into the app...lets refetch eveything")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun deregisterForEvents() {
        Log.d("SYNC", "UN Register on Bus")
        EventBus.getDefault().unregister(this)
    }

    suspend fun getOptimizedStops(): ArrayList<ai.beans.isp.pojo.OptimizedStop> {
        val optimizedStopsCopy: ArrayList<ai.beans.isp.pojo.OptimizedStop> =
            ArrayList<ai.beans.isp.pojo.OptimizedStop>()
        // Waits for any running reload so that it reads a complete allStops. The returned list is
        // newly built, so callers may add to it.
        mutex.lock()
        try {
            for (aStop: RouteStop in allStops) {
                if (aStop.in_optimization) {
                    val oStop = ai.beans.isp.pojo.OptimizedStop()
                    oStop.item = aStop
                    oStop.lasso_number = aStop.route_display_number
                    optimizedStopsCopy.add(oStop)
                }
            }
        } finally {
            mutex.unlock()
        }
        return optimizedStopsCopy
    }

    /**
     * Returns true for a route with no stops.
     */
    suspend fun allStopsAreNew(): Boolean {
        val stopsList = stopsDao.getAllRouteStops()
        for (stop: RouteStop in stopsList) {
            if (stop.status != RouteStopStatus.NEW) {
                return false
            }
        }
        return true
    }

    //Package Info stuff
    suspend fun deleteAndRefreshPackagesInfo() {
        // Does nothing unless the route requires a predispatch scan and has an id. Deleting before
        // the refresh keeps packages from a previous load from lingering.
        val currentRoute = RouteInfoHolder.get()
        if (currentRoute == null || !currentRoute.require_predispatch_scan) return

        val routeId = currentRoute.list_route_id
        if (routeId == null) return
        packageInfoRepository.deleteAllPackages()
        packageInfoRepository.refreshPackagesInfo(routeId)
    }

    suspend fun getPackagesCount(): Int {
        // Example: original ids "P1" and "P1,P2" count as 1.
        return packageInfoRepository.getAllPackages().filterNot { pkg ->
            pkg.originalPackageId.contains(",") // count only primary packages and not the packages under multiparcel mode
        }.size
    }


    suspend fun hasPackagesToReconcile(): Boolean {
        val packages: List<PackageInfoLocal> = packageInfoRepository.getAllPackages()
        // Counts as work to do when any stored package has a non-blank packageId.
        return packages.any { pkgInfo -> pkgInfo.packageId.isNotBlank() }
    }

    suspend fun isPackageFound(origPackageId: String): Boolean {
        val myPackage = packageInfoRepository.getPackageByOrigId(origPackageId)
        // Whenever the lookup finds a package, it is marked reconciled and its stop is set in
        // process. The returned value is the id comparison.
        if (myPackage != null) {
            val found = myPackage.originalPackageId == origPackageId
            myPackage.isReconciled = true
            packageInfoRepository.updatePackageInfo(myPackage)
            RouteStopsManager.updateStopToInProcess(myPackage.listItemId)
            return found
        }
        return false
    }

    suspend fun isPackageReconciled(origPackageId: String): Boolean {
        // An unknown id counts as not reconciled.
        return packageInfoRepository.getPackageByOrigId(origPackageId)?.isReconciled
            ?: false
    }

    suspend fun getPackageReconciledCount(): Int {
        return packageInfoRepository.getReconciledPackages()?.size
            ?: 0
    }

    //Package Info stuff... END


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: SaveRouteOptimization) {
        // Starts from the stops flagged as optimized locally, then adds each server stop the list
        // does not already contain. Nothing is sent if route saving is disabled or the merged list
        // is empty. The completion event is posted only after the save call returns.
        MainScope().launch {

            val notOptimizedFromUI = getOptimizedStops()

            if (event.optStopsFromServer.isNotEmpty()) {
                event.optStopsFromServer.forEach {
                    val itemNotInAndroidArray = !notOptimizedFromUI.contains(it)
                    if (itemNotInAndroidArray) {
                        notOptimizedFromUI.add(it)
                    }
                }
            }

            val allItemIncludingServerResponse = notOptimizedFromUI
            if (RouteInfoHolder.isRouteSavingEnabled() == false) {
                return@launch
            }
            if (allItemIncludingServerResponse.isEmpty()) {
                return@launch
            }

            val arguments = HashMap<String, ArrayList<ai.beans.isp.pojo.OptimizedStop>>()
            arguments["item_from_lasso"] = allItemIncludingServerResponse
            saveOptimizedRouteOnServer(arguments)
            EventBus.getDefault().post(SaveRouteOptimizationCompleted())
        }

    }

    suspend fun getStopNumberByPackageId(packageId : String): String {
        // Stays "#" when the package is unknown, the stop has no number, or anything throws. That
        // includes first finding no match in allStops. Example: a child stop whose parent has
        // number 4 yields "4".
        var num = "#"
        withContext(Dispatchers.IO){
            try {
                val pkgInfo = packageInfoRepository.getPackageByOrigId(packageId)
                if(pkgInfo == null) return@withContext
                val tempStop = getStopDetails(pkgInfo.listItemId)
                val parentId = tempStop?.parent_list_item_id
                // For a child stop, the parent's number is used. Otherwise the package's own stop
                // number is used.
                val parentStop = allStops.first { stop -> if(parentId?.isNotEmpty() == true) stop.list_item_id ==  parentId else stop.list_item_id == pkgInfo.listItemId }
                val stopNumber = parentStop.route_display_number
                num = if(stopNumber != null)   stopNumber.toString() else "#"
            } catch (e: Exception){
                e.message?.let { Log.e("getStopNumberByPackageId", it) }
            }
        }
        return num
    }

    suspend fun getScanMissedPackage(packageId: String): String? {
        return withContext(Dispatchers.IO) {
            ai.beans.isp.application.viewModels.getScanMissedPackage(packageId)
        }
    }

    /**
     * Updates only the in-memory objects: the selected stop if its id matches, and every child
     * listed under that stop id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ArrivedAtStop) {
        currentActiveStop?.run {
            if (list_item_id == event.stopId) {
                hasArrived = true
            }
        }
        val childStops = apartmentMap[event.stopId]
        childStops?.run {
            for (stop in this) {
                stop.hasArrived = true
            }
            apartmentMap[event.stopId] = this
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: Logout) {
        MainScope().launch {
            // Clears the filters so the next session starts unfiltered.
            resetTimeAndSIDRangeFilter()
        }
    }

    fun resetTimeAndSIDRangeFilter(){
        // The filters are cleared first so that the reload started by filterStopsBySidRanges
        // queries without them.
        clearAllSidRanges()
        isTimeOrSIDFilterApplied = false
        fromTime = null
        byTime = null
        isTimeFilterDotVisible = false
        filterStopsBySidRanges()
    }

    private fun getStopsCountOnly(
        newStops: List<RouteStopWithNumbers>,
        completedStops: List<RouteStopWithNumbers>,
        badStops: List<RouteStopWithNumbers>
    ){
        // Only the combined size is checked, so the order of the arguments has no effect. An empty
        // route without an active filter posts nothing.
        if ((newStops + completedStops + badStops).isEmpty() && isTimeOrSIDFilterApplied){
            EventBus.getDefault().post(NoStopFound(true))
        }
    }
}
