package ai.beans.common.maps

import ai.beans.common.databinding.RoundMapButtonBinding
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

/**
 * A round button holding one image (round_map_button).
 */
class RoundMapButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    val binding = RoundMapButtonBinding.inflate(LayoutInflater.from(context), this)
}
