/*
 * Shows event codes as RecyclerView rows inflated from reason_code_list_item. The caller supplies
 * codes through setData and may set the three carrier flags to choose the label format. Each bound
 * row receives its EventCode, so its view holder can pass taps to the shared listener.
 */
package ai.beans.isp.fragment.stopConfirmation

import ai.beans.isp.R
import ai.beans.isp.fragment.stopConfirmation.interfaces.EventCodeAndReasonsFieldSelectionListener
import ai.beans.isp.utils.LocalizationUtil

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

class ReasonCodeListAdapter(
    var context: Context?,
    var listener: EventCodeAndReasonsFieldSelectionListener
) : RecyclerView.Adapter<ReasonCodeViewHolder?>() {
    /**
     * Starts empty, so getItemCount returns zero until setData supplies codes.
     */
    private var eventCodes: List<EventCode> = emptyList()
    var isOptima: Boolean = false
    var isDutchX: Boolean = false
    var isRegional: Boolean = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReasonCodeViewHolder {
        val itemView =
            LayoutInflater.from(context)?.inflate(R.layout.reason_code_list_item, parent, false)
        return ReasonCodeViewHolder(itemView!!, listener)
    }

    override fun onBindViewHolder(holder: ReasonCodeViewHolder, position: Int) {
        val n: Int = eventCodes.size
        val code = eventCodes[position]
        holder.code = (code)
        // The localized lookup runs only when the code has i18n data and a context exists;
        // otherwise the code's name is shown.
        val localizedCode = if (code.i18n != null) context?.let { LocalizationUtil.geLocalizedEventCode(code.i18n!!, it) } else null
        // Plain carrier mode prefixes the code; Optima, DutchX and Regional show only the text
        holder.reasonCodeText?.setText(if (!localizedCode.isNullOrEmpty()) {
            // For example, code A1 with localized text Door is shown as "A1  Door" in plain mode.
            if (isOptima == false && isDutchX == false && isRegional == false) "${code.code}  ${localizedCode}" else localizedCode
        } else {
            if (isOptima == false && isDutchX == false && isRegional == false) "${code.code}  ${code.name}" else code.name
        })

    }

    override fun getItemCount(): Int {
        return eventCodes.size
    }

    /**
     * A null list is ignored, and the previous codes stay.
     */
    fun setData(codes: List<EventCode>?) {
        if (codes != null) {
            this.eventCodes = codes
        }
    }
}
