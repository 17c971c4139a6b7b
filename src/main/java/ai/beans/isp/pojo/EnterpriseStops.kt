/*
 * Wraps a mutable list of RouteStop entries, starting empty rather than null.
 */
package ai.beans.isp.pojo

import ai.beans.isp.routesdb.RouteStop

class EnterpriseStops {
    var item: ArrayList<RouteStop> = ArrayList<RouteStop>()
}
