package ai.beans.common.widgets.autocomplete

import ai.beans.common.databinding.AutoCompleteWidgetBinding
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ArrayAdapter
import android.widget.RelativeLayout

/**
 * A text field with a clear button whose list comes from the adapter given to setup; the picked
 * row's position goes to the widget listener.
 */
class BeansAutocompleteWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RelativeLayout(context, attrs) {
    private val binding = AutoCompleteWidgetBinding.inflate(LayoutInflater.from(context), this)
    val beansAutocompleteTextView: BeansAutoCompleteTextView? = binding.autocompleteTextView
    private var listener: AutocompleteWidgetListener? = null

    var hintText: String? = null
        set(value) {
            field = value
            beansAutocompleteTextView?.hint = value
        }

    init {
        binding.clearBtn.setOnClickListener { setText("") }
        beansAutocompleteTextView?.setOnItemClickListener { _, _, position, _ -> listener?.onItemSelected(position) }
    }

    fun setWidgetListener(listener: AutocompleteWidgetListener) {
        this.listener = listener
    }

    fun setup(adapter: ArrayAdapter<*>) {
        beansAutocompleteTextView?.setAdapter(adapter)
    }

    fun setText(text: String) {
        beansAutocompleteTextView?.setText(text)
    }

    /** On true, the list is filtered at once for the current text, even when it is empty. */
    fun setShowDefaultValues(show: Boolean) {
        val textView = beansAutocompleteTextView ?: return
        textView.showDefaultValues = show
        if (show) (textView.adapter as? ArrayAdapter<*>)?.filter?.filter(textView.text, textView)
    }

    fun setFocus() {
        beansAutocompleteTextView?.requestFocus()
    }
}
