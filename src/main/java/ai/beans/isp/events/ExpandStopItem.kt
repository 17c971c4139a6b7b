/*
 * Holds a display row model and Int position, neither checked nor copied.
 */
package ai.beans.isp.events

import ai.beans.isp.fragment.routeStopsFragment.RouteListDisplayModel

class ExpandStopItem(val rowModel: RouteListDisplayModel, val position: Int)
