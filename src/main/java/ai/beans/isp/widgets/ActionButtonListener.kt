/*
 * Declares callbacks an implementer receives for stop actions, each passing the affected route
 * stop, a display model or a list position.
 */
package ai.beans.isp.widgets

import ai.beans.isp.fragment.routeStopsFragment.RouteListDisplayModel
import ai.beans.isp.routesdb.RouteStop

interface ActionButtonListener {

    fun onDeliveredClicked(currentStop: RouteStop?)
    fun onAttemptedClicked(currentStop: RouteStop?)
    /**
     * Unlike the other stop callbacks, this one requires a non-null stop and also passes note
     * text.
     */
    fun onArrivedClicked(currentStop: RouteStop, noteText: String)
    fun onNavigateClicked(currentStop: RouteStop?)
    fun onMoreInfoClicked(currentStop: RouteStop?)
    fun onNextStopClicked(currentStop: RouteStop?)
    fun onPrevStopClicked(currentStop: RouteStop?)
    /**
     * Identifies the entry to remove by list position, not by stop object.
     */
    fun deleteStopFromTransferList(position: Int)
    fun onStopCardClicked(currentStop: RouteListDisplayModel, adapterPosition: Int)

}
