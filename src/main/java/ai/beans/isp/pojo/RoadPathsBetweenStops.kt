/*
 * Holds an ordered, nullable list of GeoPoint points, null until assigned.
 */
package ai.beans.isp.pojo

import ai.beans.common.pojo.GeoPoint

class RoadPathsBetweenStops {
    var point:ArrayList<GeoPoint>? = null
}
