/*
 * Bundles route stops with their account and route identifiers.
 */
package ai.beans.isp.barcodescanner

import ai.beans.isp.routesdb.RouteStop

class TransferStopsPayload{
    var account_buid : String? = null
    var list_route_id : String? = null
    var stops = ArrayList<RouteStop>()
}
