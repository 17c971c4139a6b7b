/*
 * Binds one SID range row and flips that range's selection on tap. The adapter sets sidRange and
 * position while binding; the click handler flips isSelected on the adapter's copy, then calls
 * itemSelected.
 */
package ai.beans.isp.widgets.sidFilterWidget

import ai.beans.isp.R
import ai.beans.isp.pojo.SidRange
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class SidRangeViewHolder(itemView: View, actionListener: SidRangeActionListener) : RecyclerView.ViewHolder(itemView) {

    var rangeText: TextView? = itemView.findViewById(R.id.sidRange)
    var colorView: View? = itemView.findViewById(R.id.colorCircle)
    var checkMarkView: View? = itemView.findViewById(R.id.checkMark)
    // getter renamed so it does not clash with the final ViewHolder.getPosition()
    @get:JvmName("getPosition_2")
    var position: Int? = null
    var sidRange: SidRange? = null

   init {
       // A tap before sidRange is bound throws on the non-null assertion.
       itemView.setOnClickListener(View.OnClickListener { view ->
           sidRange?.isSelected = !sidRange!!.isSelected
           actionListener.itemSelected()
       })
   }
}
