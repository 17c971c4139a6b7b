/*
 * Shows a route stop's street address and optional unit in a panel inflated through view binding.
 * Each constructor inflates the same layout and keeps references to its two text views. render
 * fills the main line from the stop's formatted address, or its raw address when that is missing,
 * and shows or hides the unit line.
 */
package ai.beans.isp.widgets

import ai.beans.isp.databinding.BeansStopPnlAddressBinding
import ai.beans.isp.routesdb.RouteStop
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView

class RouteStopCardAddressPanel : RelativeLayout {
    var addressMainLine: TextView? = null
    var addressUnitLine: TextView? = null

    /**
     * Inflating with attachToRoot set to true makes the bound views children of this panel. The
     * three constructors do the same steps, so the panel can be created from code or from XML.
     */
    constructor(context: Context) : super(context) {
        binding = BeansStopPnlAddressBinding.inflate(LayoutInflater.from(getContext()),this, true)

        this.addressMainLine = binding.addressMain
        this.addressUnitLine = binding.addressUnit
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = BeansStopPnlAddressBinding.inflate(LayoutInflater.from(getContext()),this, true)

        this.addressMainLine = binding.addressMain
        this.addressUnitLine = binding.addressUnit
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        binding = BeansStopPnlAddressBinding.inflate(LayoutInflater.from(getContext()),this, true)

        this.addressMainLine = binding.addressMain
        this.addressUnitLine = binding.addressUnit
    }

    /**
     * This is assigned in every constructor, so it is set before render can be called.
     */
    private lateinit var binding: BeansStopPnlAddressBinding

    fun render(routeStopData: RouteStop?) {
        // A null stop returns early and leaves whatever an earlier render put in the views.
        if (routeStopData == null) return

        if (routeStopData.formatted_address.isNullOrEmpty()) {
            this.addressMainLine?.text = routeStopData.address
        }
        else {
            this.addressMainLine?.text = routeStopData.formatted_address

            // The zipcode is only appended on the formatted-address branch. For example, "12 Main
            // St" with zipcode "94107" becomes "12 Main St, 94107". The raw-address fallback never
            // gets a zipcode.
            routeStopData.address_components?.let { components ->
                components.zipcode?.let { zipcode ->
                    this.addressMainLine?.let {
                        this.addressMainLine?.text = it.text.toString() + ", " + zipcode
                    }
                }
            }
        }

        // A null or empty unit sets the line to GONE, so it takes no layout space. A unit of "4B"
        // shows "Unit: 4B".
        if (routeStopData.unit != null && routeStopData.unit!!.isNotEmpty()) {
            this.addressUnitLine?.text = "Unit: " + routeStopData.unit
            this.addressUnitLine?.visibility = VISIBLE
        }
        else {
            this.addressUnitLine?.visibility = GONE
        }

    }
}
