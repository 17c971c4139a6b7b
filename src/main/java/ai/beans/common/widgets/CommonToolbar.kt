/*
 * Inflates common_toolbar into this FrameLayout and exposes its title view. Each setter makes its
 * button visible and replaces that button's click listener. Nothing here hides a button again.
 */
package ai.beans.common.widgets

import ai.beans.common.databinding.CommonToolbarBinding
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

/**
 * A screen's toolbar: the title, a back button, and a text button on either side.
 */
class CommonToolbar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    /**
     * Attaches the layout's views directly as children of this toolbar.
     */
    private val binding = CommonToolbarBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Screens write the title through this view, as BeansFragment subclasses do with title.text.
     */
    var title: TextView? = binding.textActionBar

    fun setLeftBackButton(listener: () -> Unit) {
        // Wraps the Kotlin lambda so the clicked view is not passed on.
        binding.backButton.visibility = View.VISIBLE
        binding.backButton.setOnClickListener { listener() }
    }

    fun setLeftButtonTitle(text: String, listener: () -> Unit) {
        binding.leftToolbarButton.text = text
        binding.leftToolbarButton.visibility = View.VISIBLE
        binding.leftToolbarButton.setOnClickListener { listener() }
    }

    fun setRightButtonTitle(text: String, listener: () -> Unit) {
        binding.rightToolbarButton.text = text
        binding.rightToolbarButton.visibility = View.VISIBLE
        binding.rightToolbarButton.setOnClickListener { listener() }
    }
}
