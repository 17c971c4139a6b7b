/*
 * Displays a route stop's address and unit in two text views from an inflated layout. Each of the
 * three constructors inflates the same layout into this panel and looks up both views, so creating
 * the panel from code or from XML gives the same result.
 */
package ai.beans.isp.widgets

import ai.beans.isp.R
import ai.beans.isp.routesdb.RouteStop

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView

import org.greenrobot.eventbus.EventBus

class RouteStopApartmentAddressPanel : RelativeLayout {

    var buttonsHidden = false
    fun setBus(localBus: EventBus) {
    }

    constructor(context: Context) : super(context) {
        // With attachToRoot true, inflate returns the panel itself, so the cast to RelativeLayout
        // holds.
        val layout = LayoutInflater.from(context).inflate(R.layout.beans_stop_pnl_address_apartment, this, true) as RelativeLayout
        address = layout.findViewById(R.id.address_line1)
        name = layout.findViewById(R.id.unit)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val layout = LayoutInflater.from(context).inflate(R.layout.beans_stop_pnl_address_apartment, this, true) as RelativeLayout
        address = layout.findViewById(R.id.address_line1)
        name = layout.findViewById(R.id.unit)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val layout = LayoutInflater.from(context).inflate(R.layout.beans_stop_pnl_address_apartment, this, true) as RelativeLayout
        address = layout.findViewById(R.id.address_line1)
        name = layout.findViewById(R.id.unit)
    }

    /**
     * With no primary constructor, these = null initializers run before each constructor body, so
     * the lookups made there are kept.
     */
    var address: TextView? = null
    var name: TextView? = null

    /**
     * A null stop leaves the text already shown in place.
     */
    fun render(routeStop: RouteStop?) {
        routeStop?.let {
            address?.text = it.address
            name?.text = it.unit
        }
    }
}
