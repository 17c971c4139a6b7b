/*
 * Shows SID ranges in a list and lets the user toggle them without changing the caller's list
 * until asked. setData keeps the caller's list and builds a list of copies, and the rows display
 * and toggle only those copies. applyChangesSIDRangeList writes the copies' selection back onto
 * the caller's objects by index. resetSIDRangeList discards pending toggles by copying again, and
 * clearSIDRangeList deselects everything in both lists; setData must come before any of these.
 */
package ai.beans.isp.widgets.sidFilterWidget

import ai.beans.isp.R
import ai.beans.isp.pojo.SidRange
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class SidRangePickerAdapter(context: Context?, actionListener: SidRangeActionListener) : RecyclerView.Adapter<SidRangeViewHolder>() {
        lateinit var actionListener: SidRangeActionListener
        /**
         * Holds the very list passed to setData, so setting isSelected here changes the caller's
         * objects.
         */
        private var sidRangeList: ArrayList<SidRange> = ArrayList()
        /**
         * Copies that the rows edit; this is what the list shows and what getSelectedCount counts.
         */
        private var tempSidRangeList: ArrayList<SidRange> = ArrayList()
        var context: Context? = context

    init {
        this.actionListener = actionListener
    }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SidRangeViewHolder {
            val sidRangeRow: View? = LayoutInflater.from(context)?.inflate(R.layout.sid_range_row, parent, false)
            return SidRangeViewHolder(sidRangeRow!!, actionListener)
        }

        override fun getItemCount(): Int {
            return tempSidRangeList.size
        }

        override fun onBindViewHolder(holder: SidRangeViewHolder, position: Int) {
            val sidRange: SidRange = tempSidRangeList[position]
            holder.sidRange = sidRange
            holder.rangeText?.text = sidRange.rangeDisplayText
            if (sidRange.isSelected) {
                holder.checkMarkView?.visibility = View.VISIBLE
            } else {
                holder.checkMarkView?.visibility = View.GONE
            }
            (holder.colorView!!.background as Drawable).setTint(sidRange.rangeColor!!)
            holder.position = position
        }

        fun setData(ranges: ArrayList<SidRange>) {
            this.sidRangeList = ranges
            this.tempSidRangeList = ArrayList(ranges.map { sid -> sid.copy() })
            notifyDataSetChanged()
        }

        fun getSelectedCount(): Int {
            val selectedSidList  = tempSidRangeList.filter { sidRange -> sidRange.isSelected }
            return selectedSidList.size
        }

        /**
         * Pairs items by index, so both lists must hold the same ranges in the same order, as
         * setData and resetSIDRangeList leave them. No notify is needed because the shown copies
         * do not change.
         */
        fun applyChangesSIDRangeList() {
            // updates value references.
            sidRangeList.forEachIndexed { index, s ->  s.isSelected = tempSidRangeList[index].isSelected}
        }

        /**
         * Drops toggles that were not applied by copying the caller's current state again.
         */
        fun resetSIDRangeList() {
            // Here, we are cloning to avoid overwriting the reference.
            tempSidRangeList.clear()
            tempSidRangeList.addAll(sidRangeList.map { sidRange -> sidRange.copy() })
            notifyDataSetChanged()
        }

        /**
         * Deselects every range in the caller's list at once, with no apply step, then copies
         * again so the display matches.
         */
        fun clearSIDRangeList() {
            // avoid overwriting the reference.
            sidRangeList.forEach { sidRange -> sidRange.isSelected = false }
            tempSidRangeList.clear()
            tempSidRangeList.addAll(sidRangeList.map { sidRange -> sidRange.copy() })
            notifyDataSetChanged()
        }
}
