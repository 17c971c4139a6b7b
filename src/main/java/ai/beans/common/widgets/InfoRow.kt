/*
 * A horizontal row that inflates info_row into itself. setLeftImage takes a drawable resource id,
 * and setInfo sets the text.
 */
package ai.beans.common.widgets

import ai.beans.common.databinding.InfoRowBinding
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

/**
 * A row of the drawer and settings: an icon and a text.
 */
class InfoRow @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    init {
        orientation = HORIZONTAL
    }

    /**
     * Runs after init, so the inflated children are laid out horizontally.
     */
    private val binding = InfoRowBinding.inflate(LayoutInflater.from(context), this)

    fun setLeftImage(iconId: Int) {
        binding.leftImageButton.setImageResource(iconId)
    }

    fun setInfo(text: String) {
        binding.info.text = text
    }
}
