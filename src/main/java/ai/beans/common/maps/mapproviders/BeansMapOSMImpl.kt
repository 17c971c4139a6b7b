package ai.beans.common.maps.mapproviders

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The place of the OpenStreetMap map in the map screen's layout: an empty view, as this build has no
 * OpenStreetMap map view. The map screen draws on the HERE map when its setting is on.
 */
class BeansMapOSMImpl @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
