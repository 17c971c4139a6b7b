package ai.beans.common.widgets.autocomplete

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatAutoCompleteTextView

/**
 * The text field of auto_complete_widget. With showDefaultValues set, an empty field is filtered
 * too, so the adapter's default rows are listed before anything is typed.
 */
class BeansAutoCompleteTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatAutoCompleteTextView(context, attrs) {
    var showDefaultValues = false

    override fun enoughToFilter(): Boolean = showDefaultValues || super.enoughToFilter()
}
