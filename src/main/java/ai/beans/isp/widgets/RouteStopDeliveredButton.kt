/*
 * A delivered-action button that inflates its own layout into itself and switches between a
 * selected and an unselected look. Each constructor inflates the same layout and looks up the same
 * three containers. After that, setSelectedState sets the background, which container shows and
 * the isButtonSet flag together.
 */
package ai.beans.isp.widgets

import ai.beans.isp.R
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

class RouteStopDeliveredButton : RelativeLayout {

    var button: RelativeLayout? = null
    var selected: RelativeLayout? = null
    var unselected: RelativeLayout? = null
    /**
     * Mirrors the last value passed to setSelectedState; it starts false and nothing else in this
     * class changes it.
     */
    var isButtonSet: Boolean = false

    constructor(context: Context) : super(context){
        // With attachToRoot true, inflate returns this view itself, so the cast holds and the
        // lookups search the newly attached children.
        val v = LayoutInflater.from(this.context).inflate(R.layout.beans_stop_btn_delivered, this, true) as RelativeLayout
        button = v.findViewById(R.id.deliveredButtonContainer)
        selected = v.findViewById(R.id.selected_container)
        unselected = v.findViewById(R.id.unselected_container)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs){
        val v = LayoutInflater.from(this.context).inflate(R.layout.beans_stop_btn_delivered, this, true) as RelativeLayout
        button = v.findViewById(R.id.deliveredButtonContainer)
        selected = v.findViewById(R.id.selected_container)
        unselected = v.findViewById(R.id.unselected_container)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr){
        val v = LayoutInflater.from(this.context).inflate(R.layout.beans_stop_btn_delivered, this, true) as RelativeLayout
        button = v.findViewById(R.id.deliveredButtonContainer)
        selected = v.findViewById(R.id.selected_container)
        unselected = v.findViewById(R.id.unselected_container)
    }

    /**
     * The two containers are always set opposite each other, one VISIBLE and one GONE, so at most
     * one of them shows after any call; a container that was not found is skipped by the safe
     * calls.
     */
    fun setSelectedState(isSelected: Boolean){
        if(isSelected){
            button?.setBackgroundDrawable(resources.getDrawable(R.drawable.bg_card_action_button_delivered))
            selected?.visibility = View.VISIBLE
            unselected?.visibility =  View.GONE
            isButtonSet = true
        } else {
            button?.setBackgroundDrawable(resources.getDrawable(R.drawable.bg_card_action_button_unselected))
            selected?.visibility = View.GONE
            unselected?.visibility =  View.VISIBLE
            isButtonSet = false
        }
    }
}
