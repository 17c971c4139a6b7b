/*
 * Holds routes plus query and tracking ids, with accessors that pull map data from the first
 * route: markers, marker links, building outline points and a navigation target. Each accessor
 * checks the nested nullable fields one level at a time and returns null at the first missing one.
 */
package ai.beans.isp.pojo

import ai.beans.common.pojo.GeoPoint

class RouteList {
    /**
     * Only element 0 is read by the accessors below; any later routes are kept but ignored here.
     */
    var routes: ArrayList<Route>? = null
    var query_id: String? = null
    var tracking_id: String? = null

    /**
     * Every getter reads only routes[0] and returns null when routes is null or empty.
     */
    fun getMarkers(): java.util.ArrayList<BeansMapMarkerInfo>? {
        if(routes != null && routes!!.isNotEmpty()) {
            if((routes!!.get(0)) != null) {
                if((routes!!.get(0).route_ui_data) != null) {
                    return routes!!.get(0).route_ui_data!!.markers
                }
            }
        }
        return null;
    }

    fun getMarkerLinks(): java.util.ArrayList<BeansMarkerLink>? {
        if(routes != null && routes!!.isNotEmpty()) {
            if((routes!!.get(0)) != null) {
                if((routes!!.get(0).route_ui_data) != null) {
                    return routes!!.get(0).route_ui_data!!.marker_links
                }
            }
        }
        return null;
    }

    /**
     * Needs both route_ui_data and its building_shape; a route with UI data but no shape still
     * gives null.
     */
    fun getPolygonPoints(): java.util.ArrayList<GeoPoint>? {
        if(routes != null && routes!!.isNotEmpty()) {
            if((routes!!.get(0)) != null) {
                if((routes!!.get(0).route_ui_data) != null) {
                    if(routes!!.get(0).route_ui_data!!.building_shape != null) {
                        return routes!!.get(0).route_ui_data!!.building_shape!!.point
                    }
                }
            }
        }
        return null;
    }

    /**
     * Reads navigate_to from the route itself, so a point can come back even when route_ui_data is
     * null.
     */
    fun getNavigationPoint(): GeoPoint? {
        if(routes != null && routes!!.isNotEmpty()) {
            if((routes!!.get(0)) != null) {
                if((routes!!.get(0).navigate_to) != null) {
                    return routes!!.get(0).navigate_to
                }
            }
        }
        return null;
    }
}
