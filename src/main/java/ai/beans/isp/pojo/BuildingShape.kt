/*
 * Holds a building outline as a nullable list of geo points.
 */
package ai.beans.isp.pojo

import ai.beans.common.pojo.GeoPoint

import java.util.ArrayList

class BuildingShape {

    var point : ArrayList<GeoPoint>? = null
}
