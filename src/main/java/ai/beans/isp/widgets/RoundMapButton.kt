package ai.beans.isp.widgets

import ai.beans.common.databinding.RoundMapButtonBinding
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

/**
 * A round map button that keeps a pressed state. A click reports the current state with this
 * view's id; the listener decides whether to toggle it.
 */
class RoundMapButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    interface MapButtonListener {
        fun buttonClicked(btnId: Int, state: Boolean)
    }

    val binding = RoundMapButtonBinding.inflate(LayoutInflater.from(context), this)
    var isButtonPressed = false
    private var mapButtonlistener: MapButtonListener? = null

    init {
        super.setOnClickListener { mapButtonlistener?.buttonClicked(id, isButtonPressed) }
    }

    fun setMapButtonlistener(listener: MapButtonListener?) {
        mapButtonlistener = listener
    }

    fun toggleButton() {
        isButtonPressed = !isButtonPressed
        isSelected = isButtonPressed
    }
}
