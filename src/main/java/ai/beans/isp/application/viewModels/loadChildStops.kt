/*
 * Reads the child stops of the given stop id from the stops DAO into the caller's reference
 * holder.
 */
package ai.beans.isp.application.viewModels

import ai.beans.isp.routesdb.RouteStop

import kotlin.jvm.internal.Ref

private fun loadChildStops(children: Ref.ObjectRef<List<RouteStop>>, id: String) {

    children.element = RouteStopsManager.stopsDao.getAllChildStops(id)
}
