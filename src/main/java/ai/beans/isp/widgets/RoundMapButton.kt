package ai.beans.isp.widgets

import android.content.Context
import android.util.AttributeSet

/**
 * The app's round map button: the common one under the app's package name.
 */
class RoundMapButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ai.beans.common.maps.RoundMapButton(context, attrs, defStyleAttr) {

    interface MapButtonListener : ai.beans.common.maps.RoundMapButton.MapButtonListener
}
