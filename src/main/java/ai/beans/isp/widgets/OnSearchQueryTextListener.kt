/*
 * Callback contract for search text changes and submissions, each returning Boolean.
 */
package ai.beans.isp.widgets

interface OnSearchQueryTextListener {
    fun onQueryTextChange(newText: String?): Boolean
    fun onQueryTextSubmit(query: String?): Boolean
}
