/*
 * Renders the given stop's card on the FullRouteMapFragment's stop card panel, then collapses the
 * panel.
 */
package ai.beans.isp.fragment.maps.mapcontentrenderers

import ai.beans.isp.fragment.maps.FullRouteMapFragment
import ai.beans.isp.pojo.RouteStopStatus
import ai.beans.isp.routesdb.RouteStop
import ai.beans.isp.widgets.IconAttributes

fun renderRouteStopCard(renderer: RouteStopsRenderer, attributes: IconAttributes, currentStop: RouteStop) {
    val overlap = listOf(RouteStopStatus.FINISHED, RouteStopStatus.FAILED)
    // Finished styling needs a FINISHED or FAILED status and auto-next-stop turned off. For
    // example, a FAILED stop with auto-next on gets false.
    val showFinished = overlap.contains(attributes.status) && !renderer.prefs.isAutoNextStopEnabled
    // The second card parameter keeps its default value
    (renderer.parentFragment as FullRouteMapFragment).stopCardPanel.renderStopCard(currentStop, showFinished = showFinished, showSelected = attributes.showSelected)
    (renderer.parentFragment as FullRouteMapFragment).stopCardPanel.collapse()
}
