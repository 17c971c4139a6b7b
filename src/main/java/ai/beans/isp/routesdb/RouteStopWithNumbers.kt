package ai.beans.isp.routesdb

import androidx.room.Embedded

/**
 * A row of RouteStopsTable LEFT JOIN OptimizedStopsTable: the stop and, when the stop is in the
 * saved optimization, its optimized row (else null).
 */
class RouteStopWithNumbers {
    @Embedded
    var routeStop: RouteStop? = null

    @Embedded
    var optimizedStop: OptimizedStop? = null
}
