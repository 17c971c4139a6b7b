/*
 * A stop-count view that shows successful, failed and pending totals; they start at zero and all
 * three are replaced on each updateInfo call.
 */
package ai.beans.isp.widgets

import ai.beans.isp.databinding.StopCountInfoViewBinding
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout

class StopCountInfoView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr) {

    private var binding: StopCountInfoViewBinding =
        StopCountInfoViewBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.successStopsCount.text = "0"
        binding.failedStopsCount.text = "0"
        binding.pendingStopsCount.text = "0" 
    }

    /**
     * Counts are written as plain decimal text with no range check, so a negative value such as -1
     * is shown as is.
     */
    fun updateInfo(
            successfulCount: Int,
            failedCount: Int,
            pendingCount: Int
    ){
        binding.successStopsCount.text = successfulCount.toString()
        binding.failedStopsCount.text = failedCount.toString()
        binding.pendingStopsCount.text = pendingCount.toString()
    }
}
