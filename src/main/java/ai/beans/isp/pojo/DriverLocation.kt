/*
 * Holds a position as a nullable GeoPoint, null until set.
 */
package ai.beans.isp.pojo

import ai.beans.common.pojo.GeoPoint

class DriverLocation {
    var position: GeoPoint? = null
}
