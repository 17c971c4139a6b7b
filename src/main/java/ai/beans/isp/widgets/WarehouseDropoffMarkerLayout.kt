/*
 * Builds map-marker bitmaps for warehouse drop-off points by setting up an inflated layout and
 * rendering it through an IconGenerator. Each constructor inflates the same layout into this view
 * and caches its two containers, their color layers and the label. getIconBitmap picks the large
 * or small pin, tints that pin's color layer and may fill the text label. It then hands the whole
 * view to the generator, so every view change has to happen before makeIcon.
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

class WarehouseDropoffMarkerLayout: ConstraintLayout {

    /**
     * Each of these is looked up once from the inflated layout. They are nullable because
     * findViewById returns null when an id is absent.
     */
    var containerSmall: ConstraintLayout? = null
    var pinColorLayerSmall: View? = null
    var containerLarge: ConstraintLayout? = null
    var pinColorLayerLarge: View? = null
    var iconLabelText:TextView?=null

    constructor(context: Context): super(context) {
        val markerCard = LayoutInflater.from(context)
            .inflate(R.layout.warehouse_dropoff_marker_layout, this, true) as ConstraintLayout

        containerSmall = markerCard.findViewById(R.id.dropoff_container_small)
        pinColorLayerSmall = markerCard.findViewById(R.id.pinColorLayerSmall)
        containerLarge = markerCard.findViewById(R.id.dropoff_container_large)
        pinColorLayerLarge = markerCard.findViewById(R.id.pinColorLayerLarge)
        iconLabelText = markerCard.findViewById(R.id.icon_label_text)
    }

    constructor(context: Context, attrs: AttributeSet?): super(context, attrs) {
        val markerCard = LayoutInflater.from(context)
            .inflate(R.layout.warehouse_dropoff_marker_layout, this, true) as ConstraintLayout

        containerSmall = markerCard.findViewById(R.id.dropoff_container_small)
        pinColorLayerSmall = markerCard.findViewById(R.id.pinColorLayerSmall)
        containerLarge = markerCard.findViewById(R.id.dropoff_container_large)
        pinColorLayerLarge = markerCard.findViewById(R.id.pinColorLayerLarge)
        iconLabelText = markerCard.findViewById(R.id.icon_label_text)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
        : super(context, attrs, defStyleAttr) {
        val markerCard = LayoutInflater.from(context)
            .inflate(R.layout.warehouse_dropoff_marker_layout, this, true) as ConstraintLayout

        containerSmall = markerCard.findViewById(R.id.dropoff_container_small)
        pinColorLayerSmall = markerCard.findViewById(R.id.pinColorLayerSmall)
        containerLarge = markerCard.findViewById(R.id.dropoff_container_large)
        pinColorLayerLarge = markerCard.findViewById(R.id.pinColorLayerLarge)
        iconLabelText = markerCard.findViewById(R.id.icon_label_text)
    }

    /**
     * The pin color comes from the sid when use_sid_colors is set, otherwise from the status; the
     * lasso flags override both.
     */
    fun getIconBitmap(iconGenerator: IconGenerator, attributes: IconAttributes): Bitmap {
        val pinColor = if (attributes.use_sid_colors) {
            attributes.sid.getSIDColor()
        } else {
            attributes.status.getStatusColor()
        }

        // showSelected shows the large container and makes its color layer the one tinted below.
        // The other container is GONE, so it takes no space in the bitmap.
        var selectedLayer: View? = null
        if (attributes.showSelected) {
            containerLarge?.visibility = VISIBLE
            containerSmall?.visibility = GONE
            selectedLayer = pinColorLayerLarge
        } else {
            containerLarge?.visibility = GONE
            containerSmall?.visibility = VISIBLE
            selectedLayer = pinColorLayerSmall
        }

        // Both lasso cases use the same fixed tint. The !! operators and the cast expect the
        // chosen layer to exist and to have a VectorDrawable background.
        if (attributes.showLassoed) {
            ((selectedLayer!!.background!! as VectorDrawable)).setTint(Color.parseColor("#1B4A77"))
        }else if(attributes.isLastStopInLasso){
            ((selectedLayer!!.background!! as VectorDrawable)).setTint(Color.parseColor("#1B4A77"))
        }else{
            ((selectedLayer!!.background!! as VectorDrawable)).setTint(pinColor)
        }

        // The label is filled only when there is an address and the caller asks for a text label.
        if (attributes.addressString != null && attributes.showMarkerWithTextLabel) {

            iconLabelText?.visibility = VISIBLE
            iconLabelText?.text = attributes.addressString
        }

        // makeIcon draws the view as it is at this moment, which is why every visibility, tint and
        // text change comes first.
        iconGenerator.setContentView(this)
        return iconGenerator.makeIcon()
    }

}
