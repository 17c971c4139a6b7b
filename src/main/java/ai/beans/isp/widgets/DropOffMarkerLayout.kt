/*
 * Renders a drop-off stop as a map marker bitmap. A hidden view tree is inflated once and holds a
 * small and a large pin variant, badge icons, an address label and a commit-time block.
 * getIconBitmap picks the variant from the selected flag, tints it, decides which of number, check
 * or cross shows, then lets setDropOffStopCommitTimeUI adjust the time views. Finally it gives the
 * binding root to the IconGenerator, which draws the bitmap. The root is never added as a child of
 * this layout; it exists only to be drawn.
 */
package ai.beans.isp.widgets

import ai.beans.isp.databinding.BeansStopMarkerDropoffBinding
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
import com.google.maps.android.ui.IconGenerator

class DropOffMarkerLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private lateinit var binding: BeansStopMarkerDropoffBinding

    private lateinit var containerSmall: ConstraintLayout
    private lateinit var pinColorLayerSmall: View
    private lateinit var stopNumberSmall: TextView
    private lateinit var crossSmall: View
    private lateinit var checkSmall: View
    private lateinit var containerLarge: ConstraintLayout
    private lateinit var pinColorLayerLarge: View
    private lateinit var stopNumberLarge: TextView
    private lateinit var crossLarge: View
    private lateinit var checkLarge: View

    private lateinit var dropOffBadgeIcon: ImageView
    private lateinit var dropOffBadgeIcon2: ImageView

    private lateinit var iconLabelText: TextView

    init {

        // Inflated without a parent, so the tree stays detached and is only measured and drawn by
        // IconGenerator.
        binding = BeansStopMarkerDropoffBinding.inflate(LayoutInflater.from(context))

        containerSmall = binding.dropoffContainerSmall

        pinColorLayerSmall = binding.pinColorLayerSmall
        stopNumberSmall = binding.textNumberSmall
        crossSmall = binding.crossSmall
        checkSmall = binding.checkSmall

        containerLarge = binding.dropoffContainerLarge

        pinColorLayerLarge = binding.pinColorLayerLarge
        stopNumberLarge = binding.textNumberLarge
        crossLarge = binding.crossLarge
        checkLarge = binding.checkLarge

        dropOffBadgeIcon = binding.dropOffBadgeIcon
        dropOffBadgeIcon2 = binding.dropOffBadgeIcon2

        iconLabelText = binding.iconLabelText


    }

    fun getIconBitmap(iconGenerator: IconGenerator, attributes: IconAttributes): Bitmap {
        // A null pinColorFlag falls back to "sid". The returned strings feed Color.parseColor
        // below, which throws on a malformed value.
        val subIcons = PinColorUtils.getSubIconColor(attributes, attributes.pinColorFlag ?: "sid", PinColorUtils.setPinTextColor(attributes))
        val currentLayer: View
        val currentStopNumber : TextView
        val currentCross : View
        val currentCheck : View
        val pinColorCode : Int

        if (attributes.showSelected){
            containerLarge.visibility = VISIBLE
            containerSmall.visibility = GONE

            // Both variants pass the same first and last values here; the small one differs only
            // in its middle value (-8 against -14).
            PinColorUtils.updateBadgeIconParam(dropOffBadgeIcon,10,-14,-6)
            PinColorUtils.setMarkerPinIcon(pinColorLayerLarge, dropOffBadgeIcon, dropOffBadgeIcon2, attributes.markerIcon, false)

            currentLayer = pinColorLayerLarge
            currentStopNumber = stopNumberLarge
            currentCross = crossLarge
            currentCheck = checkLarge
            pinColorCode = Color.parseColor(subIcons.selected)
        }else{
            containerLarge.visibility = GONE
            containerSmall.visibility = VISIBLE

            PinColorUtils.updateBadgeIconParam(dropOffBadgeIcon,10,-8,-6)
            PinColorUtils.setMarkerPinIcon(pinColorLayerSmall, dropOffBadgeIcon,dropOffBadgeIcon2,
                attributes.markerIcon,false)

            currentLayer = pinColorLayerSmall
            currentStopNumber = stopNumberSmall
            currentCross = crossSmall
            currentCheck = checkSmall
            pinColorCode = Color.parseColor(subIcons.default)
        }

        val colorTextAndIcons = Color.parseColor(subIcons.text_color)

        // Requires the cross, check and pin layer backgrounds to be VectorDrawables; any other
        // drawable fails this cast.
        val crossBackground = currentCross.background as VectorDrawable
        crossBackground.setTint(colorTextAndIcons)

        val wrappedCross = currentCheck.background as VectorDrawable
        wrappedCross.setTint(colorTextAndIcons)

        currentStopNumber.setTextColor(colorTextAndIcons)

        val layerDrawable = currentLayer.background as VectorDrawable

        // Lasso states take precedence over status and number and share one fixed tint. Only the
        // last stop in a lasso also shows the check.
        if (attributes.showLassoed){
            layerDrawable.setTint(Color.parseColor("#1B4A77"))
        } else if (attributes.isLastStopInLasso){
            layerDrawable.setTint(Color.parseColor("#1B4A77"))
            currentCheck.visibility = VISIBLE
        } else {
            layerDrawable.setTint(pinColorCode)
            // With sid colors, status picks the glyph: FINISHED shows the check, FAILED shows the
            // cross, any other status shows the number. Without sid colors, the number is shown
            // whenever it is non-null.
            if (attributes.use_sid_colors) {
                when(attributes.status) {
                    RouteStopStatus.FINISHED -> currentCheck.visibility = VISIBLE
                    RouteStopStatus.FAILED -> currentCross.visibility = VISIBLE
                    else -> if (attributes.number != null) {
                        currentStopNumber.text = attributes.number.toString()
                    }
                }
            } else {
                if (attributes.number != null) {
                    currentStopNumber.text = attributes.number.toString()
                }
            }
        }

        if (attributes.addressString != null) {
            // The label appears only when an address exists and text labels are enabled.
            if (attributes.showMarkerWithTextLabel) {
                iconLabelText.visibility = VISIBLE
                iconLabelText.text = attributes.addressString
            }
        }

        // Runs after setMarkerPinIcon, so the badge hiding done here is the last write to that
        // view in this call.
        setDropOffStopCommitTimeUI(attributes)

        // The generator draws whatever state the views hold at this moment, so every change must
        // be finished before this line.
        iconGenerator.setContentView(binding.root)
        return iconGenerator.makeIcon()

    }

    private fun setDropOffStopCommitTimeUI(iconAttributes: IconAttributes) {
        val showTime = iconAttributes.showMarkerWithClock
        // Only markerIcon "dt9" or "dt0" may show the time container. The badge is still hidden
        // for any icon while showTime is set.
        val isPickupDrop = iconAttributes.markerIcon == "dt9" || iconAttributes.markerIcon == "dt0"

        binding.timeContainer.visibility = if (showTime && isPickupDrop) VISIBLE else GONE

        if(showTime) {
            binding.dropOffBadgeIcon.visibility = GONE
            if(iconAttributes.showSelected) {
                // For the selected variant, the time block is anchored above the large pin and
                // starts at its end. Reassigning layoutParams applies the changed constraints.
                val timeContainerParams = binding.timeContainer.layoutParams as LayoutParams
                timeContainerParams.startToEnd = binding.dropoffContainerLarge.id
                timeContainerParams.bottomToTop = binding.dropoffContainerLarge.id
                binding.timeContainer.layoutParams = timeContainerParams
            }
        }
        binding.timeInfo.apply {
            text = iconAttributes.stopCommitTime ?: ""
            // Needs showTime, showMarkerWithTime and a non-empty text. For example, a null
            // stopCommitTime becomes "", so the time stays GONE even when both flags are true.
            visibility = if(showTime && iconAttributes.showMarkerWithTime) {
                if (text.isNotEmpty()) VISIBLE else GONE
            } else GONE
        }
    }

}
