/*
 * Pairs a display row model with an Int position, both read-only.
 */
package ai.beans.isp.events

import ai.beans.isp.fragment.routeStopsFragment.RouteListDisplayModel

class StopListItemSelected(val rowModel: RouteListDisplayModel, val position: Int)
