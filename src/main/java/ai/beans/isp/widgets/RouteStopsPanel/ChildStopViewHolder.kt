/*
 * Binds one route stop into a RecyclerView row by holding the stop and passing it, along with an
 * action listener, to the row's apartment stop card, which does the drawing.
 */
package ai.beans.isp.widgets.RouteStopsPanel

import ai.beans.isp.R
import ai.beans.isp.routesdb.RouteStop
import ai.beans.isp.widgets.ActionButtonListener
import ai.beans.isp.widgets.ApartmentStopCard
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ChildStopViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

    var stop: RouteStop? = null
    var aptCard: ApartmentStopCard? = itemView.findViewById(R.id.stop_card)
    var actionButtonListener: ActionButtonListener? = null

    fun render() {
        aptCard?.renderStop(stop)
    }

    /**
     * Keeps the holder's field and the card's listener in step.
     */
    fun setActionListener(actionButtonListener: ActionButtonListener?) {
        this.actionButtonListener = actionButtonListener
        aptCard?.actionButtonListener = actionButtonListener
    }
}
