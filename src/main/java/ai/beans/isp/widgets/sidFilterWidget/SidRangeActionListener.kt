/*
 * Callbacks a SID range row uses to report a selection tap.
 */
package ai.beans.isp.widgets.sidFilterWidget

interface SidRangeActionListener {
    fun itemSelected()
    fun itemUnSelected()
}
