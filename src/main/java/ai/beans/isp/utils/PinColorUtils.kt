/*
 * Decides how route-stop map pins look: fill and text colors from IconAttributes and a pin color
 * flag, background layers and badges from a marker icon code, and badge sizes in density-scaled
 * pixels. getSubIconColor lets a FINISHED, FAILED, NOLOCATION or MISLOAD status override
 * everything, otherwise picks an entry of the icon color set and fills gaps through
 * setDefaultColorByPinColorFlag and getColorByStatus.
 */
package ai.beans.isp.utils

import ai.beans.common.pojo.IconColorSet
import ai.beans.common.pojo.SubIconColorSet
import ai.beans.isp.R
import ai.beans.isp.pojo.RouteStopStatus
import ai.beans.isp.widgets.IconAttributes
import android.content.res.Resources
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

object PinColorUtils {
    private const val FINISHED_STOP_DEFAULT_COLOR = "#2ABAA7"
    private const val FAILED_STOP_DEFAULT_COLOR = "#FC4F2A"

    private var No_LOCATION_COLOR = Color.RED.toHexColor()
    private var MIS_LOAD_COLOR = Color.DKGRAY.toHexColor()

    private const val STATUS_AND_PRIORITY_DEFAULT_COLOR = "#1A66D2"
    private const val SID_DEFAULT_COLOR = "#1E8AD2"
    private const val WHITE_COLOR = "#FFFFFF"

    /**
     * Masks off the alpha byte before formatting, so Color.RED (0xFFFF0000) gives "#FF0000"; the
     * result is always '#' plus six uppercase hex digits.
     */
    private fun Int.toHexColor(): String {
        return String.format("#%06X", 0xFFFFFF and this)
    }

    /**
     * pinTextColor is used only when a status override applies; otherwise the text color comes
     * from the chosen entry or white.
     */
    fun getSubIconColor(
        attributes: IconAttributes,
        pinColorFlag: String,
        pinTextColor: String
    ): SubIconColorSet {
        // With no color set at all, both colors come from the flag and status defaults and the
        // text is white.
        val iconColorSet = attributes.iconColorSet ?: return getDefaultColor(
            pinColorFlag,
            attributes.status
        )

        // These four statuses win over the icon color set and give the same color for default and
        // selected.
        val overridingColor = when (attributes.status) {
            RouteStopStatus.FINISHED -> FINISHED_STOP_DEFAULT_COLOR
            RouteStopStatus.FAILED -> FAILED_STOP_DEFAULT_COLOR
            RouteStopStatus.NOLOCATION -> No_LOCATION_COLOR
            RouteStopStatus.MISLOAD -> MIS_LOAD_COLOR
            else -> null
        }

        if (overridingColor != null) {
            return SubIconColorSet(
                default = overridingColor,
                selected = overridingColor,
                text_color = pinTextColor,
                type = "default"
            )
        }

        // Priority and sid fall back to the default entry when their own entry is missing; status
        // and any unknown flag use the default entry directly.
        val base = when (pinColorFlag) {
            "status" -> iconColorSet.default ?: SubIconColorSet()
            "priority" -> iconColorSet.category ?: iconColorSet.default ?: SubIconColorSet()
            "sid" -> iconColorSet.sid ?: iconColorSet.default ?: SubIconColorSet()
            else -> iconColorSet.default ?: SubIconColorSet()
        }

        // Overriding statuses already returned above, so here this is just the flag's base color:
        // with flag "priority" and an entry lacking colors, both colors become "#1A66D2" and type
        // becomes "priority".
        val fallbackColor = setDefaultColorByPinColorFlag(pinColorFlag, attributes.status)

        return SubIconColorSet(
            default = base.default ?: fallbackColor,
            selected = base.selected ?: fallbackColor,
            text_color = base.text_color ?: WHITE_COLOR,
            type = base.type ?: pinColorFlag
        )
    }

    private fun getDefaultColor(pinColorFlag: String, status: RouteStopStatus?): SubIconColorSet {
        val color = setDefaultColorByPinColorFlag(pinColorFlag, status)
        return SubIconColorSet(
            default = color,
            selected = color,
            text_color = WHITE_COLOR,
            type = pinColorFlag
        )
    }

    private fun setDefaultColorByPinColorFlag(
        pinColorFlag: String,
        status: RouteStopStatus?
    ): String {
        // Any flag other than status or priority, unknown ones included, gets the sid color.
        val baseColor = if (pinColorFlag == "status" || pinColorFlag == "priority") {
            STATUS_AND_PRIORITY_DEFAULT_COLOR
        } else {
            SID_DEFAULT_COLOR
        }

        return getColorByStatus(status, baseColor)
    }

    /**
     * A null or any other status keeps the supplied default color.
     */
    private fun getColorByStatus(status: RouteStopStatus?, defaultColor: String): String {
        return when (status) {
            RouteStopStatus.FINISHED -> FINISHED_STOP_DEFAULT_COLOR
            RouteStopStatus.FAILED -> FAILED_STOP_DEFAULT_COLOR
            RouteStopStatus.NOLOCATION -> No_LOCATION_COLOR
            RouteStopStatus.MISLOAD -> MIS_LOAD_COLOR
            else -> defaultColor
        }
    }


    /**
     * Sizes and margins are given in dp and converted here; width and height both get size, so the
     * badge stays square.
     */
    fun updateBadgeIconParam(imageView: ImageView, size: Int, marginStart: Int, marginBottom: Int) {
        val layoutParams = imageView.layoutParams
        layoutParams.width = size.dpToPx()
        layoutParams.height = size.dpToPx()
        // Assigning through setLayoutParams makes the view request a new layout with the changed
        // size.
        imageView.layoutParams = layoutParams

        // Set MarginStart and MarginBottom
        val marginLayoutParams = imageView.layoutParams as? ViewGroup.MarginLayoutParams
        // Margins are applied only when the parent's params support them; otherwise only the size
        // changes.
        if (marginLayoutParams != null) {
            marginLayoutParams.marginStart = marginStart.dpToPx()
            marginLayoutParams.bottomMargin = marginBottom.dpToPx()
            imageView.layoutParams = marginLayoutParams
        }
    }

    // Extension function to convert dp to pixels
    private fun Int.dpToPx(): Int {
        val density = Resources.getSystem().displayMetrics.density
        // Truncates rather than rounds: 25 dp at density 2.75 gives 68.75, so 68 px.
        return (this * density).toInt()
    }



    /**
     * A null or unlisted marker code gets the pickup or dropoff layer chosen by isPickUp and hides
     * both badges.
     */
    fun setMarkerPinIcon(pinLayer: View?, badgeIcon1: ImageView?, badgeIcon2: ImageView?, markerIcon: String?, isPickUp: Boolean) {
        val pickupPinLayer = R.drawable.ic_pickup_pin_layer_1
        val dropoffPinLayer = R.drawable.ic_dropoff_pin_layer_1

        val defaultPinLayer = if (isPickUp) pickupPinLayer else dropoffPinLayer

        // Codes mapping to the plain layers are listed so they ignore isPickUp; "p0" stays a
        // pickup pin even when isPickUp is false.
        val iconMap = mapOf(
            "p0" to pickupPinLayer,
            "p3" to pickupPinLayer,
            "p2" to R.drawable.ic_icon_v2_default_dropoff,

            "pb0" to pickupPinLayer,
            "pb2" to R.drawable.ic_icon_v2_default_dropoff,
            "pb3" to R.drawable.ic_icon_v3_non_residential,

            "db3" to R.drawable.ic_icon_v3_non_residential,

            "pt0" to pickupPinLayer,
            "pt2" to R.drawable.ic_icon_v2_default_dropoff,
            "pt3" to R.drawable.ic_icon_v3_time_commit,

            "dt3" to R.drawable.ic_icon_v3_time_commit,

            "ph0" to pickupPinLayer,
            "ph2" to R.drawable.ic_icon_v2_default_dropoff,
            "ph3" to R.drawable.ic_icon_v3_high_priority,

            "p9" to pickupPinLayer,

            "d0" to dropoffPinLayer,
            "d3" to dropoffPinLayer,
            "d2" to R.drawable.ic_icon_v2_default_dropoff,

            "db0" to dropoffPinLayer,
            "db2" to R.drawable.ic_icon_v2_default_dropoff,
            "db3" to R.drawable.ic_icon_v3_non_residential,

            "dt0" to dropoffPinLayer,
            "dt2" to R.drawable.ic_icon_v2_default_dropoff,
            "dt3" to R.drawable.ic_icon_v3_time_commit,

            "dh0" to dropoffPinLayer,
            "dh2" to R.drawable.ic_icon_v2_default_dropoff,
            "dh3" to R.drawable.ic_icon_v3_high_priority,

            "d9" to dropoffPinLayer
        )

        pinLayer?.setBackgroundResource(iconMap[markerIcon] ?: defaultPinLayer)

        // Codes such as "dt9" get a badge here but have no entry in iconMap, so their pin uses the
        // isPickUp default.
        val badgeIconMap = mapOf(
            "db0" to (badgeIcon1 to R.drawable.ic_icon_v3_bedge_grouped_non_residential),
            "dt0" to (badgeIcon1 to R.drawable.ic_icon_v3_bedge_timer_commit),
            "dt9" to (badgeIcon1 to R.drawable.ic_icon_v3_bedge_timer_commit),
            "dt2" to (badgeIcon2 to R.drawable.ic_icon_v3_bedge_timer_commit),

            "db2" to (badgeIcon2 to R.drawable.ic_icon_v2_bedge_non_residential),

            "dh0" to (badgeIcon1 to R.drawable.ic_icon_v3_bedge_high_priority),
            "dh2" to (badgeIcon2 to R.drawable.ic_icon_v2_bedge_high_priority),

            "pb0" to (badgeIcon1 to R.drawable.ic_icon_v3_bedge_grouped_non_residential),
            "pt0" to (badgeIcon1 to R.drawable.ic_icon_v3_bedge_timer_commit),
            "pt9" to (badgeIcon1 to R.drawable.ic_icon_v3_bedge_timer_commit),
            "ph0" to (badgeIcon1 to R.drawable.ic_icon_v3_bedge_high_priority),

            "p2" to (badgeIcon1 to R.drawable.ic_icon_v2_bedge_pickup),
            "pb2" to (badgeIcon1 to R.drawable.ic_icon_v2_bedge_pickup),
            "pt2" to (badgeIcon1 to R.drawable.ic_icon_v2_bedge_pickup),
            "ph2" to (badgeIcon1 to R.drawable.ic_icon_v2_bedge_pickup),
        )
        // An unlisted code, or a matched badge view passed as null, leads to the else branch.
        val (imageView, iconRes) = badgeIconMap[markerIcon] ?: (null to null)
        if (imageView != null && iconRes != null) {
            // Only the matched view is made visible; the other badge keeps whatever visibility it
            // already had.
            imageView.visibility = View.VISIBLE
            imageView.setImageResource(iconRes)
        } else {
            badgeIcon1?.visibility = View.GONE
            badgeIcon2?.visibility = View.GONE
        }
    }


    /**
     * Reads the entry getSubIconColor prefers for each flag but without its fallback to the
     * default entry; a missing value or unknown flag gives white.
     */
    fun setPinTextColor(attributes: IconAttributes) = when (attributes.pinColorFlag) {
        "status" -> attributes.iconColorSet?.default?.text_color
        "priority" -> attributes.iconColorSet?.category?.text_color
        "sid" -> attributes.iconColorSet?.sid?.text_color
        else -> null
    } ?: WHITE_COLOR
}
