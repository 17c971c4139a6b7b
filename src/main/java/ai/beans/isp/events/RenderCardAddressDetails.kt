/*
 * Pairs a non-null address string with a RouteList, both read-only references.
 */
package ai.beans.isp.events

import ai.beans.isp.pojo.RouteList

class RenderCardAddressDetails(val address: String, val routes: RouteList)
