/*
 * Row state for the stop list: a stop, its expanded flag and optional child stops.
 */
package ai.beans.isp.fragment.routeStopsFragment

import ai.beans.isp.routesdb.RouteStop

class RouteListDisplayModel(stop: RouteStop) {
    val stop: RouteStop = stop
    var isExpanded: Boolean = false
    var childStops: ArrayList<RouteStop>? = null
}
