/*
 * A notes panel that starts hidden and, on each render, shows itself, its icon and its text only
 * when the stop carries non-blank notes.
 */
package ai.beans.isp.widgets

import ai.beans.isp.databinding.BeansStopPnlNotesBinding
import ai.beans.isp.routesdb.RouteStop
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

class RouteStopNotesPanel @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = BeansStopPnlNotesBinding.inflate(LayoutInflater.from(context), this, true)
    init {
        visibility = View.GONE
    }
    fun render(routeStop: RouteStop?){
        // A null stop or null notes becomes an empty string, so the panel, icon and text all end
        // up GONE; whitespace-only notes are hidden the same way.
        val notes = routeStop?.notes ?: ""
        isVisible = notes.isNotBlank()
    binding.notesIcon.isVisible = notes.isNotBlank()
        binding.notes.run {
            text = notes
            isVisible = notes.isNotBlank()
        }
    }

    // Visible maps to VISIBLE, hidden maps to GONE
    private var View.isVisible: Boolean
        get() = visibility == View.VISIBLE
        set(value) {
            visibility = if (value) View.VISIBLE else View.GONE
        }
}
