/*
 * Saves a stop received from the server to the local database, and fails if the stop is null.
 */
package ai.beans.isp.application.viewModels

import ai.beans.isp.routesdb.RouteStop

suspend fun AddStopFromServer(
    stopFromServer: RouteStop?
) {

    RouteStopsManager.addToDb(stopFromServer!!)

}
