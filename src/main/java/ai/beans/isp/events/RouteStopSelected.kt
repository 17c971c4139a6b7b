/*
 * Holds an address and a unit, and either one may be null.
 */
package ai.beans.isp.events

class RouteStopSelected(val address: String?, val unit: String?)
