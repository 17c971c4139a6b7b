package ai.beans.isp.pojo

/**
 * What a RoutePoint carries besides its location and type; nothing reads it yet.
 */
class RoutePointData
