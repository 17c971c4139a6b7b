package ai.beans.isp.application.viewModels

import ai.beans.isp.pojo.RouteStopStatus
import ai.beans.isp.routesdb.OptimizedStop
import ai.beans.isp.routesdb.RouteStop

private fun fetchOptimizedPaths() {
    val optimizedList: List<OptimizedStop>? =
            RouteStopsManager.optimizedStopsDao.getAllOptimizedStops()
    // A null result from the DAO leaves everything untouched.
    optimizedList?.let {
        val optimizedPaths = arrayListOf<RouteStop>()

        it.forEach { optimizedStop ->
            if (optimizedStop.stop_id == null) {
                // A null stop_id marks the start position, so it always goes first.
                val start = RouteStop("")
                start.position = optimizedStop.position

                optimizedPaths.add(0, start)
            } else {
                val currentList = RouteStopsManager.stopsDao.getStop(optimizedStop.stop_id!!)
                // Exactly one match is needed; none or several removes the optimized entry.
                if (currentList.size == 1) {

                    if (currentList[0].status != RouteStopStatus.DELETED) {
                        optimizedPaths.add(currentList[0])
                    } else {
                        // The stop has changed and we haven't created new optimized list yet. Delete
                        // this item
                        RouteStopsManager.optimizedStopsDao.removeStop(optimizedStop)
                    }
                } else {
                    // The stop has changed and we haven't created new optimized list yet. Delete
                    // this item
                    RouteStopsManager.optimizedStopsDao.removeStop(optimizedStop)
                }
            }
        }
    }
}
