package ai.beans.common.widgets.autocomplete

/**
 * Hears which row of a BeansAutocompleteWidget's list was picked.
 */
interface AutocompleteWidgetListener {
    fun onItemSelected(position: Int)
}
