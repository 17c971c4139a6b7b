/*
 * A FrameLayout with no added behavior, built only through the XML-inflation constructor.
 */
package ai.beans.isp.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class TouchTrapperFrameLayout: FrameLayout {
    constructor(context: Context, attrs: AttributeSet?): super(context, attrs)
}
