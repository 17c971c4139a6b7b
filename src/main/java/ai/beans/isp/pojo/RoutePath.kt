/*
 * Wraps an optional list of road segments between stops, named line.
 */
package ai.beans.isp.pojo

class RoutePath {
    var line : ArrayList<RoadPathsBetweenStops>? = null;
}
