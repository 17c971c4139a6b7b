/*
 * A package-info section that shows a stop's tracking text, package count and signature flag. For
 * stops without apartments it also shows a reconciled marker that is looked up asynchronously. The
 * section is hidden unless the stop has a tracking id. reconcileRequest ties each asynchronous
 * lookup to the render call that started it, so only the latest lookup may change the view.
 */
package ai.beans.isp.widgets

import ai.beans.isp.R
import ai.beans.isp.application.viewModels.RouteInfoHolder
import ai.beans.isp.application.viewModels.RouteStopsManager
import ai.beans.isp.databinding.BeansStopPackageInfoBinding
import ai.beans.isp.pojo.RouteStopStatus
import ai.beans.isp.routesdb.RouteStop
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class StopCardPackageInfoSection @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr) {

    internal val binding: BeansStopPackageInfoBinding =
        BeansStopPackageInfoBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Bumped on every render; a launched lookup compares the value it captured against this one
     * and drops its result if a newer render has started.
     */
    private var reconcileRequest = 0

    fun render(routeStop: RouteStop?) {
        val request = ++reconcileRequest
        visibility = View.GONE
        binding.trackingId?.text = context.getString(R.string.no_tracking_id)
        if (routeStop == null) return
        if (routeStop.tracking_id.isNullOrBlank()) {
            visibility = View.GONE
        } else {
            visibility = View.VISIBLE
            // For a stop with apartments and, say, 3 packages, the multiple-packages text replaces
            // the tracking id; with 1 package or a null count, the id is shown.
            var trackingTxt = if ( routeStop.num_packages != null && routeStop.num_packages!! > 1 && routeStop.has_apartments){
                context.getString(R.string.multiple_packages)
            } else {
                routeStop.tracking_id
            }

            binding.trackingId?.text = trackingTxt

            if (!routeStop.placement.isNullOrBlank()) {
                // For tracking id T1 and placement door, the text becomes "T1 | door".
                trackingTxt += " | ${routeStop.placement}"
                binding.trackingId?.text = trackingTxt
            }

            // A null package count is shown as x1.
            binding.packageAmt.text = "x${routeStop.num_packages ?: 1}"
        }


        binding.signatureRequiredIcon.visibility=
        if (routeStop.signature_required) View.VISIBLE else View.GONE

        // The reconciled icon is updated here only for stops without apartments and only when
        // route info is available; otherwise it keeps its previous visibility.
        if (!routeStop.has_apartments)
            RouteInfoHolder.get()?.run {
                if(require_predispatch_scan) {
                    MainScope().launch {
                        val reconciled = RouteStopsManager.isStopReconciled(routeStop.list_item_id)
                        if (request != reconcileRequest) return@launch
                        if (reconciled || routeStop.status == RouteStopStatus.IN_PROCESS) {
                            binding.reconciledIcon.visibility = View.VISIBLE

                        } else {
                            binding.reconciledIcon.visibility = View.GONE
                        }
                    }
                } else binding.reconciledIcon.visibility = View.GONE
            }
    }
}
