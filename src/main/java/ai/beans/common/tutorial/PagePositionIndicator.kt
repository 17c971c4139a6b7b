/*
 * A horizontal row of dots that marks which page is showing. setup fills the row with one dot per
 * page, and update then tints each dot's background. The dot at the given index gets the selected
 * color and every other dot gets the unselected color. The colors are read from layout attributes
 * only in the two-argument constructor.
 */
package ai.beans.common.tutorial

import ai.beans.common.R
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout

class PagePositionIndicator : LinearLayout {

    /**
     * Both colors stay null unless the attribute constructor ran, and update needs them non-null.
     */
    var selected_Color: Int? = null
    var unselect_color: Int? = null

    constructor(context: Context) : super(context) {
        orientation = HORIZONTAL
    }

    constructor(context: Context?, attrs: AttributeSet?)
            : super(context, attrs) {
        orientation = HORIZONTAL
        // The defaults are black for the selected dot and white for the unselected dot when the
        // attributes are absent.
        val typedArray = context?.obtainStyledAttributes(attrs, R.styleable.PagePositionIndicator, 0, 0)
        selected_Color = typedArray?.getColor(R.styleable.PagePositionIndicator_selected_dot_color,
                this.resources.getColor(R.color.colorBlack))
        unselect_color = typedArray?.getColor(R.styleable.PagePositionIndicator_unselected_dot_color,
                this.resources.getColor(R.color.colorWhite))
        typedArray?.recycle()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        orientation = HORIZONTAL
    }

    /**
     * Old dots are removed first, so calling setup again rebuilds the row instead of appending to
     * it. New dots stay untinted until update runs.
     */
    fun setup(size: Int, ) {
        removeAllViews()
        for (i in 0 until size) {
            val indicatorCircle = View(context)
            val params = LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
            )
            // Each dot is 10dp square with a 6dp margin on every side; at density 2 that is 20px
            // with 12px margins, truncated by toInt.
            params.height = dipToPixels(context, 10f).toInt()
            params.width = dipToPixels(context, 10f).toInt()
            params.setMargins(dipToPixels(context, 6f).toInt(),
                    dipToPixels(context, 6f).toInt(),
                    dipToPixels(context, 6f).toInt(),
                    dipToPixels(context, 6f).toInt())
            indicatorCircle.layoutParams = params
            indicatorCircle.background = context.getDrawable(R.drawable.indicator_circle)
            addView(indicatorCircle)
        }
    }

    /**
     * Scales dp by the screen density from the display metrics.
     */
    fun dipToPixels(context: Context, dipValue: Float): Float {
        val metrics: DisplayMetrics = context.resources.displayMetrics
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics)
    }

    /**
     * A position outside 0 until childCount leaves every dot unselected, and an empty row does
     * nothing.
     */
    fun update(position: Int) {
        val childrenCount: Int = childCount
        for (i in 0 until childrenCount) {
            val indicatorCircle = getChildAt(i)
            val background: Drawable? = indicatorCircle.background
            // With 3 dots, update(1) tints dot 1 selected and dots 0 and 2 unselected.
            if (i == position) {
                background?.colorFilter = PorterDuffColorFilter(selected_Color!!, PorterDuff.Mode.SRC_IN)
            } else {
                background?.colorFilter = PorterDuffColorFilter(unselect_color!!, PorterDuff.Mode.SRC_IN)
            }
        }
    }

}
