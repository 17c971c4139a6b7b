/*
 * A section that shows shipper notes when there are any and stays hidden otherwise.
 */
package ai.beans.isp.widgets

import ai.beans.isp.databinding.BeansStopShipperNotesBinding
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

class StopCardShipperNotesSection @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr) {

    private var binding: BeansStopShipperNotesBinding =
        BeansStopShipperNotesBinding.inflate(LayoutInflater.from(context), this, true)


    fun render(shipperNotes: String?){
        // Hidden first on every call; for null or blank notes the old text stays in place but is
        // not visible.
        visibility = View.GONE

        //Set Shipper Notes if Any
        if(!shipperNotes.isNullOrBlank()){
            binding.shipperNotes.text = shipperNotes
            visibility = View.VISIBLE
        }
    }
}
