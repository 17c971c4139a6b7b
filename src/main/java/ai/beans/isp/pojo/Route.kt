/*
 * Route data: origin and navigate_to points, a presentation payload and a destination, all
 * nullable.
 */
package ai.beans.isp.pojo

import ai.beans.common.pojo.GeoPoint

class Route {
    var origin:GeoPoint? = null
    var route_ui_data:RoutePresentationPayload? = null
    var destination:Destination? = null
    var navigate_to:GeoPoint? = null
}
