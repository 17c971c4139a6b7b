/*
 * A stop card variant for transfers that builds on RouteStopCard and narrows what it shows. The
 * remove-transfer button follows the skinny mode, while the user panel, notes panel and actions
 * panel are kept hidden. Rendering and skinny mode go through the parent first and are then
 * trimmed, and both actions-panel overrides replace the parent's behaviour.
 */
package ai.beans.isp.widgets

import ai.beans.isp.routesdb.RouteStop
import android.content.Context
import android.util.AttributeSet
import android.view.View

class RouteStopTransferCard : RouteStopCard {

    constructor(context: Context) : super(context){
        removeTransferButton?.setOnClickListener {
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs){
        removeTransferButton?.setOnClickListener {
        }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle){
        removeTransferButton?.setOnClickListener {
        }
    }

    override fun makeSkinny(skinny: Boolean, currentStop: RouteStop?){
        super.makeSkinny(skinny, currentStop)

        if(skinny){
            removeTransferButton?.visibility = View.GONE
        } else {
            // When not skinny, currentStop must be non-null, since the !! throws otherwise; both
            // branches show the button.
            if(currentStop!!.has_apartments){
                removeTransferButton?.visibility = View.VISIBLE
            } else {
                removeTransferButton?.visibility = View.VISIBLE
            }
        }


    }

    override fun hideActionsPanel(){
        actionsPanel?.visibility = View.GONE
        actionsPanel?.hide()
    }

    override fun renderStop(currentStop: RouteStop?, isStopSelected: Boolean){
        super.renderStop(currentStop, isStopSelected)

        // These are hidden after super.renderStop so they take precedence over whatever visibility
        // the parent set.
        userPanel?.visibility = View.GONE
        notesPanel?.visibility = View.GONE
    }

    override fun showActionsPanel(){
        actionsPanel?.visibility = View.GONE
        actionsPanel?.hide()
    }

}
