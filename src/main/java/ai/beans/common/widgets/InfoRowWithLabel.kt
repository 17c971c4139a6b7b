package ai.beans.common.widgets

import ai.beans.common.databinding.InfoRowWithLabelBinding
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

/**
 * A labelled row (e.g. a contact): the label, the text and an action icon on the right.
 */
class InfoRowWithLabel @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    init {
        orientation = HORIZONTAL
    }

    private val binding = InfoRowWithLabelBinding.inflate(LayoutInflater.from(context), this)

    fun setLabel(text: String) {
        binding.label.text = text
    }

    fun setInfo(text: String) {
        binding.info.text = text
    }

    fun setButtonImage(iconId: Int) {
        binding.rightImageButton.setImageResource(iconId)
    }
}
