/*
 * A selectable action button whose layout holds a background container and two child containers,
 * one for each state. setSelectedState swaps the background drawable and shows exactly one of the
 * selected and unselected containers, and it stores the state in isButtonSet. Until the first
 * call, the containers keep whatever visibility the layout gives them.
 */
package ai.beans.isp.widgets

import ai.beans.isp.R

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

class RouteStopAttemptedButton : RelativeLayout {
    /**
     * All three constructors inflate the same layout and find the same three containers.
     */
    constructor(context: Context) : super(context) {
        val layout = LayoutInflater.from(context).inflate(R.layout.beans_stop_btn_attempted, this, true) as RelativeLayout
        button = layout.findViewById(R.id.attemptedButtonContainer)
        selected = layout.findViewById(R.id.selected_container)
        unselected = layout.findViewById(R.id.unselected_container)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val layout = LayoutInflater.from(context).inflate(R.layout.beans_stop_btn_attempted, this, true) as RelativeLayout
        button = layout.findViewById(R.id.attemptedButtonContainer)
        selected = layout.findViewById(R.id.selected_container)
        unselected = layout.findViewById(R.id.unselected_container)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val layout = LayoutInflater.from(context).inflate(R.layout.beans_stop_btn_attempted, this, true) as RelativeLayout
        button = layout.findViewById(R.id.attemptedButtonContainer)
        selected = layout.findViewById(R.id.selected_container)
        unselected = layout.findViewById(R.id.unselected_container)
    }

    /**
     * These initializers run before the constructor bodies, so the lookups made there are not
     * cleared.
     */
    var button: RelativeLayout? = null
    var selected: RelativeLayout? = null
    var unselected: RelativeLayout? = null
    /**
     * Holds the last value passed to setSelectedState; it is false before any call.
     */
    var isButtonSet = false

    /**
     * For example, true sets the attempted background, shows the selected container and hides the
     * unselected one, and false does the reverse.
     */
    fun setSelectedState(isSelected: Boolean) {
        button?.setBackgroundResource(if (isSelected) R.drawable.bg_card_action_button_attempted else R.drawable.bg_card_action_button_unselected)
        selected?.visibility = if (isSelected) View.VISIBLE else View.GONE
        unselected?.visibility = if (isSelected) View.GONE else View.VISIBLE
        isButtonSet = isSelected
    }
}
