/*
 * Renders one transfer-list row through RouteStopViewHolder and also lists the row's child stops
 * as ApartmentStopCard views inside childStopsContainer. Child cards get the row's action
 * listener, so their clicks reach the same adapter, and their action panels are hidden. The
 * container is shown only when the model has a child stop list.
 */
package ai.beans.isp.fragment.qr_code

import ai.beans.isp.R
import ai.beans.isp.fragment.routeStopsFragment.RouteStopViewHolder
import ai.beans.isp.widgets.ApartmentStopCard

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

class TransferStopViewHolder: RouteStopViewHolder {
    constructor(itemView:View): super(itemView)


    override fun renderChildRows() {
        val childStopsParent = itemView.findViewById<LinearLayout>(R.id.childStopsContainer)
        val inflater = LayoutInflater.from(itemView.context)
        // Hidden first, so a row whose childStops is null shows no child area.
        childStopsParent.visibility = View.GONE
        rowViewModel!!.childStops?.let {
            it.forEach { childStop ->
                // set child stop data
                val childView = inflater.inflate(R.layout.route_list_child_item, null)
                val childViewHolder = childView.findViewById(R.id.apt_stop_card) as ApartmentStopCard
                // Shares the parent row's listener, so child card callbacks go to the adapter.
                childViewHolder.actionButtonListener = actionButtonListener
                childViewHolder.renderStop(childStop)
                childViewHolder.hideActionsPanel()
                // append view to parent container
                childStopsParent.addView(childView)
            }

            childStopsParent.visibility = View.VISIBLE
        }
    }

}
