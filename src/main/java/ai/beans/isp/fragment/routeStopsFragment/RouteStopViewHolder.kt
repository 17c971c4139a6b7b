/*
 * Binds one route stop row in a RecyclerView list to a RouteStopCard, driven by the rowViewModel
 * set on the holder. Tapping the card flips the model's isExpanded flag, and for stops with
 * apartments it also adds or clears apartment child cards in childStopsContainer. render rebuilds
 * the row from the model, and for failed or finished stops it picks prev/next buttons or the
 * navigation button. rowViewModel must be set before render or any click, since it is dereferenced
 * with !!.
 */
package ai.beans.isp.fragment.routeStopsFragment

import ai.beans.isp.R
import ai.beans.isp.pojo.RouteStopStatus
import ai.beans.isp.routesdb.RouteStop
import ai.beans.isp.utils.PrefManager
import ai.beans.isp.widgets.ActionButtonListener
import ai.beans.isp.widgets.ApartmentStopCard
import ai.beans.isp.widgets.RouteStopCard

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

open class RouteStopViewHolder(itemView: View) : RouteViewHolder(itemView) {
    var name: TextView? = null
    var address: TextView? = null
    var actionButtonListener: ActionButtonListener? = null
    var card: RouteStopCard? = null
    /**
     * Read in render for the auto-next-stop setting.
     */
    var prefs: PrefManager? = null


    init {
        card = itemView.findViewById(R.id.stop_card)

        prefs = PrefManager(itemView.context)

        card?.setOnClickListener {
            // Only stops flagged has_apartments get child rows; in both branches the listener is
            // told after the model is updated, with the current adapterPosition.
            if (rowViewModel!!.stop.has_apartments){
                if (rowViewModel!!.isExpanded){
                    rowViewModel!!.isExpanded = false
                    card?.makeSkinny(true, rowViewModel!!.stop)
                    removeChildRows()
                }
                else{
                    rowViewModel!!.isExpanded = true
                    card?.makeSkinny(false, rowViewModel!!.stop)
                    // On expand the actions panel is also hidden and the child cards are drawn
                    // below.
                    card?.hideActionsPanel()
                    renderChildRows()
                }
                actionButtonListener?.let {
                    it.onStopCardClicked(rowViewModel!!, adapterPosition)
                }
            }
            else{
                /* No sub rows to expand, so only the expanded state is toggled */
                rowViewModel!!.isExpanded = rowViewModel!!.isExpanded == false
                actionButtonListener?.let {
                    it.onStopCardClicked(rowViewModel!!, adapterPosition)
                }
            }
        }

        // Only the adapter position is passed; the listener decides what to remove.
        card?.removeTransferButton?.setOnClickListener {
            actionButtonListener?.let {
                it.deleteStopFromTransferList(adapterPosition)
            }
        }


    }

    override fun render() {
        // A recycled holder may still hold child views from an earlier stop, and without this
        // clear, expanding would append duplicates.
        removeChildRows()
        if (rowViewModel!!.isExpanded){
            card?.makeSkinny(false, rowViewModel!!.stop)
            renderChildRows()
        }
        else{
            card?.makeSkinny(true, rowViewModel!!.stop)
        }
        card?.renderStop(rowViewModel!!.stop, rowViewModel!!.isExpanded)

        // Button visibility changes only for FAILED or FINISHED stops.
        if (rowViewModel!!.stop.status == RouteStopStatus.FAILED || rowViewModel!!.stop.status == RouteStopStatus.FINISHED){
            // For example, with auto-next enabled the navigation button shows whether or not the
            // row is expanded; with it disabled, an expanded row shows prev/next.
            if (prefs!!.isAutoNextStopEnabled() || rowViewModel!!.isExpanded == false){
                card?.hidePrevNextButtons()
                card?.showNavigationButton()
            }
            else{
                card?.showPrevNextButtons()
                card?.hideNavigationButton()
            }
        }
    }

    public fun setActionListener(listener: ActionButtonListener){
        actionButtonListener = listener
        // The card gets the same listener so its own buttons report to it too.
        card?.actionListener = listener
    }

    open fun renderChildRows() {
        val view = itemView
        val container: LinearLayout = view.findViewById(R.id.childStopsContainer)
        // The container stays hidden when childStops is null or empty.
        container.visibility = View.GONE
        val inflater = LayoutInflater.from(view.context)
        if (!rowViewModel!!.childStops.isNullOrEmpty()) {
            for (i in 0 until rowViewModel!!.childStops!!.size) {
                val subStop: RouteStop = rowViewModel!!.childStops!![i]
                val childView: View = inflater.inflate(R.layout.route_list_child_item, null)
                val aptCard = childView.findViewById<ApartmentStopCard>(R.id.apt_stop_card)
                // Each apartment card copies the listener held at this moment, so
                // setActionListener must run before child rows are drawn.
                aptCard.actionButtonListener = actionButtonListener
                aptCard.renderStop(subStop)
                container.addView(childView)
            }
            container.visibility = View.VISIBLE
        }
    }

    fun removeChildRows() {
        val container: LinearLayout = itemView.findViewById(R.id.childStopsContainer)
        container.removeAllViews()
        container.visibility = View.GONE
    }



}
