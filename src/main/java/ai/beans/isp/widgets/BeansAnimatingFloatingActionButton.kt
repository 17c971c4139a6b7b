/*
 * Floating action button that works as a two-state toggle. Each constructor installs a click
 * listener that flips isButtonPressed, then reports the button's id and the new state to
 * mapButtonlistener if one is set.
 */
package ai.beans.isp.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.animation.Animation

import com.google.android.material.floatingactionbutton.FloatingActionButton

class BeansAnimatingFloatingActionButton : FloatingActionButton {

    var onAnimation : Animation? = null
    var offAnimation : Animation? = null
    /**
     * Starts false, so the first click reports true. Assigning it directly changes the next
     * reported value without notifying the listener.
     */
    var isButtonPressed : Boolean = false
    var mapButtonlistener : RoundMapButton.MapButtonListener? = null

    constructor(context: Context) : super(context) {
        this.setOnClickListener {
            isButtonPressed = !isButtonPressed
            mapButtonlistener?.buttonClicked(this.id,isButtonPressed)
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        this.setOnClickListener {
            isButtonPressed = !isButtonPressed
            mapButtonlistener?.buttonClicked(this.id,isButtonPressed)
        }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        this.setOnClickListener {
            isButtonPressed = !isButtonPressed
            mapButtonlistener?.buttonClicked(this.id,isButtonPressed)
        }
    }

}
