/*
 * Draws a stop through a RouteStopCard with its actions panel hidden.
 */
package ai.beans.isp.fragment.routeStopsFragment

import ai.beans.isp.R
import ai.beans.isp.widgets.RouteStopCard

import android.view.View
import android.widget.TextView

class RouteStopAptViewHolder(itemView: View): RouteViewHolder(itemView) {

    var card: RouteStopCard? = null

    var name: TextView? = null
    var address: TextView? = null

    init {
        card = itemView.findViewById(R.id.stop_card) as RouteStopCard?
        card?.hideActionsPanel()
        // The empty listener makes the row clickable but does nothing.
        itemView.setOnClickListener {

        }
    }

    override fun render() {
        // rowViewModel must be set before render, or `!!` throws.
        card?.renderStop(rowViewModel!!.stop)
    }
}
