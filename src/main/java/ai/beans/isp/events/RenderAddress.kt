/*
 * Wraps one RouteList by reference; the list is neither copied nor checked.
 */
package ai.beans.isp.events

import ai.beans.isp.pojo.RouteList

class RenderAddress(val routes: RouteList)
