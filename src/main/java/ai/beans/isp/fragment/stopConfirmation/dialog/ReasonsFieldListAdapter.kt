/*
 * Shows a list of ReasonsField entries as one text row each and reports a tapped row to the
 * selection listener. New data comes in through setReasonsFieldData, which swaps the whole list
 * and redraws every row. onBindViewHolder takes each row's label from the localized i18n lookup
 * when present, or from the name otherwise.
 */
package ai.beans.isp.fragment.stopConfirmation.dialog

import ai.beans.isp.R
import ai.beans.isp.fragment.stopConfirmation.ReasonsField
import ai.beans.isp.fragment.stopConfirmation.interfaces.EventCodeAndReasonsFieldSelectionListener
import ai.beans.isp.utils.LocalizationUtil

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

class ReasonsFieldListAdapter(private val context: Context, private val listener: EventCodeAndReasonsFieldSelectionListener) :
    RecyclerView.Adapter<ReasonsFieldListAdapter.ReasonCodeViewHolder>() {
    /**
     * Starts empty, so getItemCount returns 0 and no rows appear until data is set.
     */
    private var reasonField: List<ReasonsField> = listOf()

    class ReasonCodeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val reasonCodeText: TextView = itemView.findViewById(R.id.tvReasonCode)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReasonCodeViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.reason_code_list_item, parent, false)
        return ReasonCodeViewHolder(view)
    }

    override fun getItemCount(): Int = reasonField.size

    override fun onBindViewHolder(holder: ReasonCodeViewHolder, position: Int) {
        val eventCode = reasonField[position]
        // Display the localized event code description or fall back to the name if not available
        val localizedDescription = eventCode.i18n?.let { LocalizationUtil.geLocalizedEventCode(it, context) } ?: eventCode.name
        // If neither the localized lookup nor the name gives a value, the row shows empty text
        // instead of keeping a recycled row's earlier label.
        holder.reasonCodeText.text = localizedDescription ?: ""
        // Set click listener for each item
        holder.itemView.setOnClickListener {
            listener.onReasonSelected(eventCode)
        }
    }

    /**
     * A null argument is ignored and the current list stays; any non-null list, even an empty one,
     * replaces it.
     */
    fun setReasonsFieldData(newData: List<ReasonsField>?) {
        newData?.let {
            reasonField = it
            notifyDataSetChanged()
        }
    }
}
