/*
 * Draws a warehouse pickup map marker as a bitmap. Each constructor inflates the same layout into
 * this view and caches its small and large pin containers, their color layers and a label.
 * getIconBitmap picks the pin size, tints the visible pin and fills the label from an
 * IconAttributes, then hands this whole view to a maps IconGenerator to render. Visibility and
 * tint changes stay on the view, so one call's state carries into the next unless that call
 * overwrites it.
 */
package ai.beans.isp.widgets

import ai.beans.isp.R
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.VectorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.maps.android.ui.IconGenerator

class WarehousePickupMarkerLayout : ConstraintLayout {
    var containerSmall: ConstraintLayout? = null
    var pinColorLayerSmall: View? = null
    var containerLarge: ConstraintLayout? = null
    var pinColorLayerLarge: View? = null
    var iconLabelText: TextView? = null

    constructor (context: Context) : super(context) {
        // With this view as root and attachToRoot true, inflate returns this view itself, so the
        // lookups find the marker's own children.
        val v = LayoutInflater.from(context).inflate(R.layout.warehouse_pickup_marker_layout, this, true) as ConstraintLayout
        containerSmall = v.findViewById( R.id.pickup_container_small)
        pinColorLayerSmall = v.findViewById(R.id.pinColorLayerSmall)
        containerLarge = v.findViewById( R.id.pickup_container_large)
        pinColorLayerLarge = v.findViewById(R.id.pinColorLayerLarge)
        iconLabelText = v.findViewById(R.id.icon_label_text)
    }

    constructor (context: Context,  attrs: AttributeSet? ) : super(context, attrs ) {
        val v = LayoutInflater.from(context).inflate(R.layout.warehouse_pickup_marker_layout, this, true) as ConstraintLayout
        containerSmall = v.findViewById( R.id.pickup_container_small)
        pinColorLayerSmall = v.findViewById( R.id.pinColorLayerSmall)
        containerLarge = v.findViewById( R.id.pickup_container_large)
        pinColorLayerLarge = v.findViewById(R.id.pinColorLayerLarge)
        iconLabelText = v.findViewById(R.id.icon_label_text)
    }

    constructor (context: Context,  attrs: AttributeSet? , defStyleAttr: Int) : super(context, attrs, defStyleAttr ) {
        val v = LayoutInflater.from(context).inflate(R.layout.warehouse_pickup_marker_layout, this, true) as ConstraintLayout
        containerSmall = v.findViewById( R.id.pickup_container_small)
        pinColorLayerSmall = v.findViewById(R.id.pinColorLayerSmall)
        containerLarge = v.findViewById( R.id.pickup_container_large)
        pinColorLayerLarge = v.findViewById(R.id.pinColorLayerLarge)
        iconLabelText = v.findViewById(R.id.icon_label_text)
    }

    fun getIconBitmap(iconGenerator: IconGenerator, attributes: IconAttributes) : Bitmap {
        // use_sid_colors chooses the sid color over the status color; this is only the fallback
        // tint, since both lasso cases below override it.
        val colorInt: Int = if (attributes.use_sid_colors) {
            attributes.sid.getSIDColor()
        } else {
            attributes.status.getStatusColor()
        }

        // Show the large pin when selected, the small one otherwise, and tint the visible one
        val pinView: View? = if (attributes.showSelected) {
            containerLarge?.visibility = View.VISIBLE
            containerSmall?.visibility = View.GONE
            pinColorLayerLarge
        } else {
            containerLarge?.visibility = View.GONE
            containerSmall?.visibility = View.VISIBLE
            pinColorLayerSmall
        }

        // Both lasso cases apply the same fixed tint in place of the computed color; pinView!! and
        // the cast throw if the chosen color layer is missing or its background is not a
        // VectorDrawable.
        if (attributes.showLassoed) {
            (pinView!!.background as VectorDrawable).setTint(Color.parseColor("#1B4A77"))
        } else if (attributes.isLastStopInLasso) {
            (pinView!!.background as VectorDrawable).setTint(Color.parseColor("#1B4A77"))
        } else {
            (pinView!!.background as VectorDrawable).setTint(colorInt)
        }

        // The label is shown only when there is an address and text labels are requested;
        // otherwise it keeps whatever visibility and text it already had.
        if (attributes.addressString != null && attributes.showMarkerWithTextLabel) {
            iconLabelText?.visibility = View.VISIBLE
            iconLabelText?.text = attributes.addressString
        }

        // Must come after all the setup above, because makeIcon measures and draws the content
        // view as it stands at this point.
        iconGenerator.setContentView(this)
        return iconGenerator.makeIcon()
    }

}
