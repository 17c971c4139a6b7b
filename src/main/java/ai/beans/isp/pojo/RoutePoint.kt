/*
 * Holds a location and a type string; data is a constructor parameter only and is not stored.
 */
package ai.beans.isp.pojo

import ai.beans.common.pojo.GeoPoint

class RoutePoint(var location: GeoPoint, var type: String, data: RoutePointData)
