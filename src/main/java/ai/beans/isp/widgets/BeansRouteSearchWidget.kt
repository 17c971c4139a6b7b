/*
 * Implements a collapsible search bar: a search icon expands into a text field with back and clear
 * buttons, and the back button collapses it again. Taps and text edits are passed to
 * caller-supplied callbacks held in lateinit fields, so their setters must run before any tap or
 * text change. expandWidget opens the bar from code without notifying the search callback.
 */
package ai.beans.isp.widgets

import ai.beans.isp.R
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout

class BeansRouteSearchWidget : ConstraintLayout {
    var searchEditText: EditText? = null
    var backButton: ImageView? = null
    var searchButton: ImageView? = null
    var searchBoxContainer: ConstraintLayout? = null
    /**
     * Read without a null check by the search and back handlers, so an unset value throws
     * UninitializedPropertyAccessException on the first tap.
     */
    lateinit var searchClickListener: () -> Unit // Click listener for search
    lateinit var cancelClickListener: () -> Unit // Click listener for cancel
    lateinit var textListener: OnSearchQueryTextListener // Listener for query text changes
    var clearTextButton: ImageView? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle,
    )

    init {
        (LayoutInflater.from(context).inflate(R.layout.isp_search_widget, this, true) as ConstraintLayout).apply {
            searchEditText = findViewById(R.id.searchText)
            // Turns off automatic state saving, so the typed query is not restored after
            // recreation; callers can restore it with setQueryText.
            searchEditText?.isSaveEnabled = false
            backButton = findViewById(R.id.backButton)
            searchButton = findViewById(R.id.searchIcon)
            searchBoxContainer = findViewById(R.id.textContainer)
            clearTextButton = findViewById(R.id.clearSearchBtn)
            clearTextButton?.setOnClickListener {
                searchEditText?.text = null
            }

            backButton?.setOnClickListener {
                // Clearing fires onTextChanged first, so the query listener receives an empty
                // string before cancelClickListener runs.
                searchEditText?.text = null
                cancelClickListener.invoke()
                searchBoxContainer?.visibility = GONE
                searchButton?.visibility = VISIBLE
                hideKeyboard()
            }

            searchButton?.setOnClickListener {
                searchClickListener.invoke()
                searchBoxContainer?.visibility = VISIBLE
                searchButton?.visibility = GONE
                // Focusing the field first gives showSoftInput a focused view to attach the
                // keyboard to.
                searchEditText?.requestFocus()
                val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.showSoftInput(searchEditText, InputMethodManager.SHOW_IMPLICIT)
            }
            searchEditText?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Fires for every edit, including setQueryText and the clear and back buttons,
                    // so textListener must be set before any of them.
                    textListener.onQueryTextChange(s?.toString())
                    // Show the clear button only while there is text to clear
                    if (!s.isNullOrEmpty()) {
                        clearTextButton?.visibility = VISIBLE
                    } else {
                        // INVISIBLE rather than GONE keeps the button's space reserved in the
                        // layout.
                        clearTextButton?.visibility = INVISIBLE
                    }
                }

                override fun afterTextChanged(s: Editable?) {
                }
            })
        }
    }

    fun setOnSearchClickListener(listener: () -> Unit) {
        searchClickListener = listener
    }

    fun setOnCancelClickListener(listener: () -> Unit) {
        cancelClickListener = listener
    }

    fun setOnQueryTextListener(listener: OnSearchQueryTextListener) {
        textListener = listener
    }

    /**
     * Goes through the TextWatcher, so the query listener and the clear-button visibility update
     * just as they do for typed text.
     */
    fun setQueryText(text: String?) {
        searchEditText?.setText(text)
    }

    fun hideKeyboard() {
        val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(searchEditText?.windowToken, 0)
    }

    /**
     * Repeats the search-button handler's steps but does not invoke searchClickListener, so it
     * works before that listener is set.
     */
    fun expandWidget() {
        searchBoxContainer?.visibility = VISIBLE
        searchButton?.visibility = GONE
        searchEditText?.requestFocus()
        val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.showSoftInput(searchEditText, InputMethodManager.SHOW_IMPLICIT)
    }
}
