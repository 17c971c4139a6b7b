/*
 * Builds a single new stop from the given address, unit, status and tracking id, tags it with the
 * current route's account and route ids, and sends it to the server; the result goes back through
 * the response ref rather than a return value.
 */
package ai.beans.isp.application.viewModels

import ai.beans.common.networking.Envelope
import ai.beans.isp.networking.createRouteStops
import ai.beans.isp.pojo.EnterpriseStops
import ai.beans.isp.pojo.ISPRoute
import ai.beans.isp.pojo.RouteStopStatus
import ai.beans.isp.routesdb.RouteStop

import kotlin.jvm.internal.Ref

internal suspend fun addStopCoroutine(
    addressSuggestion: String?,
    currentSelectedUnit: String?,
    stopStatus: RouteStopStatus?,
    trackingId: String,
    response: Ref.ObjectRef<Envelope<EnterpriseStops>?>

        ) {
 val stop = RouteStop("")
                stop.address = addressSuggestion
                stop.unit = currentSelectedUnit
                stop.status = stopStatus
                stop.route = ISPRoute()
                // Both ids stay null when routeInfoHolder holds no route.
                stop.route?.account_buid = RouteStopsManager.routeInfoHolder.get()?.account_buid
                stop.route?.list_route_id = RouteStopsManager.routeInfoHolder.get()?.list_route_id
                stop.tracking_id = trackingId
                // Each new stop starts with one package.
                stop.num_packages = 1
                val stops = EnterpriseStops()
                stops.item = ArrayList<RouteStop>()
                stops.item.add(stop)

                response.element = createRouteStops(stops)
}
