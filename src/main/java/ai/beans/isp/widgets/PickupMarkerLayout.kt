/*
 * Renders a pickup-stop map marker into a Bitmap. Each constructor inflates the same marker layout
 * into this view and caches its child views in nullable fields. getIconBitmap chooses the large or
 * small pin set from IconAttributes.showSelected and tints it with colours from PinColorUtils. It
 * then sets the number, check or cross by status and lasso state, and runs
 * setPickUpStopCommitTimeUI. Last, it passes this whole view to IconGenerator to draw. The child
 * views keep the state each call gives them, so one instance carries its settings into the next
 * call.
 */
package ai.beans.isp.widgets

import ai.beans.isp.R
import ai.beans.isp.pojo.RouteStopStatus
import ai.beans.isp.utils.PinColorUtils
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.VectorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.card.MaterialCardView
import com.google.maps.android.ui.IconGenerator

class PickupMarkerLayout : ConstraintLayout {

    /**
     * The small fields mirror the large ones below; getIconBitmap uses the large set when
     * showSelected is true and the small set otherwise.
     */
    var containerSmall: ConstraintLayout? = null

    var pinColorLayerSmall: View? = null

    var stopNumberSmall: TextView? = null

    var crossSmall: View? = null

    var checkSmall: View? = null

    var containerLarge: ConstraintLayout? = null

    var pinColorLayerLarge: View? = null

    var stopNumberLarge: TextView? = null

    var crossLarge: View? = null

    var checkLarge: View? = null

    var iconLabelText: TextView? = null

    var timeContainer: MaterialCardView? = null

    var timeInfo: TextView? = null

    /**
     * Badge icons shared by both pin sizes; PinColorUtils.setMarkerPinIcon gets them and
     * setPickUpStopCommitTimeUI hides the first one when a clock is shown.
     */
    private var pickUpBadgeIcon: ImageView? = null

    private var pickUpBadgeIcon2: ImageView? = null

    constructor(context: Context) : super(context) {
        // With attachToRoot true, inflate returns the root it was given, which is this view, so
        // the cast to ConstraintLayout holds.
        val root = LayoutInflater.from(context).inflate(
            R.layout.beans_stop_marker_pickup, this, true
        ) as ConstraintLayout
        // findViewById returns null for an id not in the inflated layout, leaving that field null;
        // later code skips null fields through safe calls, but the pin layer, cross and check are
        // dereferenced with !!.
        containerSmall = root.findViewById(R.id.pickup_container_small)
        pinColorLayerSmall = root.findViewById(R.id.pinColorLayerSmall)
        stopNumberSmall = root.findViewById(R.id.text_number_small)
        crossSmall = root.findViewById(R.id.cross_small)
        checkSmall = root.findViewById(R.id.check_small)
        containerLarge = root.findViewById(R.id.pickup_container_large)
        pinColorLayerLarge = root.findViewById(R.id.pinColorLayerLarge)
        stopNumberLarge = root.findViewById(R.id.text_number_large)
        crossLarge = root.findViewById(R.id.cross_large)
        checkLarge = root.findViewById(R.id.check_large)
        iconLabelText = root.findViewById(R.id.icon_label_text)

        timeContainer = root.findViewById(R.id.time_container)
        timeInfo = root.findViewById(R.id.time_info)
        pickUpBadgeIcon = root.findViewById(R.id.pickup_bedge_icon)
        pickUpBadgeIcon2 = root.findViewById(R.id.pickup_bedge_icon2)

    }

    /**
     * Used when the view is inflated from XML; sets up the same child fields as the
     * single-argument constructor.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val root = LayoutInflater.from(context).inflate(
            R.layout.beans_stop_marker_pickup, this, true
        ) as ConstraintLayout
        containerSmall = root.findViewById(R.id.pickup_container_small)
        pinColorLayerSmall = root.findViewById(R.id.pinColorLayerSmall)
        stopNumberSmall = root.findViewById(R.id.text_number_small)
        crossSmall = root.findViewById(R.id.cross_small)
        checkSmall = root.findViewById(R.id.check_small)
        containerLarge = root.findViewById(R.id.pickup_container_large)
        pinColorLayerLarge = root.findViewById(R.id.pinColorLayerLarge)
        stopNumberLarge = root.findViewById(R.id.text_number_large)
        crossLarge = root.findViewById(R.id.cross_large)
        checkLarge = root.findViewById(R.id.check_large)
        iconLabelText = root.findViewById(R.id.icon_label_text)

        timeContainer = root.findViewById(R.id.time_container)
        timeInfo = root.findViewById(R.id.time_info)
        pickUpBadgeIcon = root.findViewById(R.id.pickup_bedge_icon)
        pickUpBadgeIcon2 = root.findViewById(R.id.pickup_bedge_icon2)
    }

    /**
     * Same setup as the other constructors, with a default style attribute passed to the
     * superclass.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context, attrs, defStyle
    ) {
        val root = LayoutInflater.from(context).inflate(
            R.layout.beans_stop_marker_pickup, this, true
        ) as ConstraintLayout
        containerSmall = root.findViewById(R.id.pickup_container_small)
        pinColorLayerSmall = root.findViewById(R.id.pinColorLayerSmall)
        stopNumberSmall = root.findViewById(R.id.text_number_small)
        crossSmall = root.findViewById(R.id.cross_small)
        checkSmall = root.findViewById(R.id.check_small)
        containerLarge = root.findViewById(R.id.pickup_container_large)
        pinColorLayerLarge = root.findViewById(R.id.pinColorLayerLarge)
        stopNumberLarge = root.findViewById(R.id.text_number_large)
        crossLarge = root.findViewById(R.id.cross_large)
        checkLarge = root.findViewById(R.id.check_large)
        iconLabelText = root.findViewById(R.id.icon_label_text)

        timeContainer = root.findViewById(R.id.time_container)
        timeInfo = root.findViewById(R.id.time_info)
        pickUpBadgeIcon = root.findViewById(R.id.pickup_bedge_icon)
        pickUpBadgeIcon2 = root.findViewById(R.id.pickup_bedge_icon2)
    }


    /**
     * Changes this view's children in place to match attributes, then snapshots the view. For
     * example, a selected, unlassoed stop with number 7, use_sid_colors false, shows the large pin
     * tinted with the selected colour and the text "7".
     */
    fun getIconBitmap(iconGenerator: IconGenerator, attributes: IconAttributes): Bitmap {
        var pinColorLayer: View? = null
        var numberText: TextView? = null
        var crossImage: View? = null
        var checkImage: View? = null
        var pinTint: Int = Color.WHITE

        // pinColorFlag falls back to "sid" when null; Color.parseColor throws
        // IllegalArgumentException if any returned colour string cannot be parsed.
        val subIconColorSet =
            PinColorUtils.getSubIconColor(
                attributes = attributes,
                pinColorFlag = attributes.pinColorFlag ?: "sid",
                pinTextColor = PinColorUtils.setPinTextColor(
                    attributes
                )
            )

        if (attributes.showSelected) {
            containerLarge?.visibility = View.VISIBLE
            containerSmall?.visibility = View.GONE
            pinColorLayer = pinColorLayerLarge
            numberText = stopNumberLarge
            crossImage = crossLarge
            checkImage = checkLarge
            pinTint = Color.parseColor(subIconColorSet.selected)
            // Runs once per branch so the badge icons follow the pin layer of the size being
            // shown.
            PinColorUtils.setMarkerPinIcon(
                pinColorLayerLarge,
                pickUpBadgeIcon,
                pickUpBadgeIcon2,
                attributes.markerIcon,
                true
            )
        } else {
            containerLarge?.visibility = View.GONE
            containerSmall?.visibility = View.VISIBLE
            pinColorLayer = pinColorLayerSmall
            numberText = stopNumberSmall
            crossImage = crossSmall
            checkImage = checkSmall
            pinTint = Color.parseColor(subIconColorSet.default)

            PinColorUtils.setMarkerPinIcon(
                pinColorLayerSmall,
                pickUpBadgeIcon,
                pickUpBadgeIcon2,
                attributes.markerIcon,
                true
            )
        }
        // One text colour is used for the cross, the check and the number. The casts throw
        // ClassCastException if a background is not a VectorDrawable.
        val textTint = Color.parseColor(subIconColorSet.text_color);
        (crossImage!!.background as VectorDrawable).setTint(textTint)
        (checkImage!!.background as VectorDrawable).setTint(textTint)
        numberText?.setTextColor(textTint)

        // Lassoed stops get a fixed pin colour instead of the status colour
        if (attributes.showLassoed) {
            (pinColorLayer!!.background as VectorDrawable).setTint(Color.parseColor("#1B4A77"))
        } else if (attributes.isLastStopInLasso) {
            (pinColorLayer!!.background as VectorDrawable).setTint(Color.parseColor("#1B4A77"))
            // The last stop in a lasso shows the check whatever its status, on the fixed lasso
            // colour.
            checkImage.visibility = View.VISIBLE
        } else {
            (pinColorLayer!!.background as VectorDrawable).setTint(pinTint)
            // With sid colours, FINISHED shows the check and FAILED shows the cross in place of
            // the number; any other status, or no sid colours, shows the number.
            if (attributes.use_sid_colors) {
                if (attributes.status == RouteStopStatus.FINISHED) {
                    checkImage.visibility = View.VISIBLE
                } else if (attributes.status == RouteStopStatus.FAILED) {
                    crossImage.visibility = View.VISIBLE
                } else {
                    // A null number leaves whatever text the view already holds, from the layout
                    // or an earlier call.
                    if (attributes.number != null && numberText != null) {
                        numberText.text = attributes.number.toString()
                    }
                }
            } else {
                if (attributes.number != null && numberText != null) {
                    numberText.text = attributes.number.toString()
                }
            }
        }


        // The label needs both an address and the label flag; when either is missing, its
        // visibility is left as it was.
        if (null != attributes.addressString && attributes.showMarkerWithTextLabel) {
            iconLabelText?.visibility = View.VISIBLE
            iconLabelText?.text = attributes.addressString
        }

        // Runs after setMarkerPinIcon, so its hiding of the first badge icon wins over what that
        // call set.
        setPickUpStopCommitTimeUI(attributes)

        // IconGenerator measures and draws the content view inside makeIcon, so every view change
        // must come before this line.
        iconGenerator.setContentView(this)
        return iconGenerator.makeIcon()
    }

    /**
     * Shows the time badge only for the markerIcon values "pt9" and "pt0" when showMarkerWithClock
     * is set, and fills in the commit time text when showMarkerWithTime is also set.
     */
    private fun setPickUpStopCommitTimeUI(iconAttributes: IconAttributes) {

        val showTimeMarker =
            iconAttributes.showMarkerWithClock
        // Example: with showMarkerWithClock true, "pt9" makes the container visible, while "pt1"
        // hides it. The first badge icon is still hidden in both cases, because that step checks
        // only showTimeMarker.
        val showSpecificMarker =
             (iconAttributes.markerIcon == "pt9" || iconAttributes.markerIcon == "pt0")

        timeContainer?.let { timeContainer ->
            timeContainer.visibility =
                if (showTimeMarker && showSpecificMarker) View.VISIBLE else View.GONE
            if (showTimeMarker) {
                pickUpBadgeIcon?.visibility = View.GONE

                // The constraints change only for the selected pin; for the small pin they stay as
                // the layout or an earlier call left them.
                if (iconAttributes.showSelected) {
                    // Anchor the time badge to the top-end corner of the large pin
                    (timeContainer.layoutParams as ConstraintLayout.LayoutParams).apply {
                        containerLarge?.let { containerLarge ->
                            this.bottomToTop = containerLarge.id
                            this.startToEnd = containerLarge.id
                        }
                        // Assigning the params back asks for a new layout pass, so the new
                        // constraints take effect before IconGenerator measures the view.
                        timeContainer.layoutParams = this
                    }
                }
            }
        }
        // A null stopCommitTime becomes an empty string, and empty text hides the view. For
        // example, flags on with "10:30" shows it, and flags on with null hides it.
        timeInfo?.let { timeInfo ->
            if (showTimeMarker && iconAttributes.showMarkerWithTime) {
                timeInfo.text = iconAttributes.stopCommitTime ?: ""
                timeInfo.visibility =
                    if (timeInfo.text.isNotEmpty()) View.VISIBLE else View.GONE
            } else {
                timeInfo.visibility = View.GONE
            }
        }

    }
}
