/*
 * Holds a display row model and an Int position, both read-only.
 */
package ai.beans.isp.events

import ai.beans.isp.fragment.routeStopsFragment.RouteListDisplayModel

class CollapseStopItem(val rowModel: RouteListDisplayModel, val position: Int)
