/*
 * Saves either the server's child stop or its parent stop to the database, then reloads the child
 * through its shared reference.
 */
package ai.beans.isp.application.viewModels

import ai.beans.isp.routesdb.RouteStop
import kotlin.jvm.internal.Ref

internal suspend fun RouteStopsManager.addStopCoroutine(
    childStopFromServer: Ref.ObjectRef<RouteStop>,
    updateParent: Ref.BooleanRef,
    parentStopFromServer: Ref.ObjectRef<RouteStop>
) {
    // A null parent falls back to saving the child even when updateParent is true.
    if (!updateParent.element || parentStopFromServer.element == null) {
        addToDb(childStopFromServer.element!!)
    } else {
        addToDb(parentStopFromServer.element)
    }
    childStopFromServer.element = getStopDetails(childStopFromServer.element!!.list_item_id)
}
