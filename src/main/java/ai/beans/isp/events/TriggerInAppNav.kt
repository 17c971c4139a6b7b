/*
 * Event object carrying the route stop to start in-app navigation for.
 */
package ai.beans.isp.events

import ai.beans.isp.routesdb.RouteStop

class TriggerInAppNav(val currentStop: RouteStop) {

}
