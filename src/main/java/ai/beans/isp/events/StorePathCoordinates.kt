package ai.beans.isp.events

import ai.beans.common.pojo.GeoPoint

/**
 * The points of the optimized route's path, in order.
 */
class StorePathCoordinates(val pathPoints: ArrayList<GeoPoint>)
