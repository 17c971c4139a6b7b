/*
 * Holds one reason-code row: it finds the text view once, and a tap on the row passes the
 * EventCode set at bind time to the listener.
 */
package ai.beans.isp.fragment.stopConfirmation

import ai.beans.isp.R
import ai.beans.isp.fragment.stopConfirmation.interfaces.EventCodeAndReasonsFieldSelectionListener

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

class ReasonCodeViewHolder(itemView: View, listener: EventCodeAndReasonsFieldSelectionListener?) :
    RecyclerView.ViewHolder(itemView) {
    var reasonCodeText: TextView? = null
    /**
     * This is reassigned on each bind, so a tap reports the code the row currently shows.
     */
    var code: EventCode? = null

    init {
        reasonCodeText = itemView.findViewById(R.id.tvReasonCode)

        itemView.setOnClickListener{
            listener?.onEventCodeSelected(code!!)
        }
    }
}
