package ai.beans.common.maps

import ai.beans.common.databinding.RoundMapButtonBinding
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

/**
 * A round button over the map or camera. A tap reports the view id and the toggle state to the
 * listener; toggleButton flips that state (shown as the selected state of the view).
 */
open class RoundMapButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    interface MapButtonListener {
        fun buttonClicked(btnId: Int, state: Boolean)
    }

    val binding: RoundMapButtonBinding = RoundMapButtonBinding.inflate(LayoutInflater.from(context), this)
    private var mapButtonListener: MapButtonListener? = null
    var isButtonPressed: Boolean = false
        private set

    init {
        isClickable = true
        // The layouts give each button its word as android:text, which a FrameLayout does not draw.
        context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text)).run {
            findViewById<android.widget.TextView>(ai.beans.common.R.id.round_button_label).text = getText(0)
            recycle()
        }
        setOnClickListener { mapButtonListener?.buttonClicked(id, isButtonPressed) }
    }

    fun setMapButtonlistener(listener: MapButtonListener?) {
        mapButtonListener = listener
    }

    fun toggleButton() {
        isButtonPressed = !isButtonPressed
        isSelected = isButtonPressed
    }
}
