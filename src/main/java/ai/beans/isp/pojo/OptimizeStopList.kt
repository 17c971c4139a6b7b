/*
 * Wraps the RouteStop list given at construction; the reference cannot be reassigned.
 */
package ai.beans.isp.pojo

import ai.beans.isp.routesdb.RouteStop

class OptimizeStopList constructor(val item: ArrayList<RouteStop>)
