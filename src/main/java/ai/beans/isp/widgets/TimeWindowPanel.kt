/*
 * Shows a stop's delivery time window as one line of text, and hides itself when there is nothing
 * to show. The host calls render with a RouteStop, or null, each time the stop changes. render
 * fills the text view from the binding that every constructor inflates.
 */
package ai.beans.isp.widgets

import ai.beans.isp.R
import ai.beans.isp.databinding.BeansStopPnlTimeWindowBinding
import ai.beans.isp.routesdb.RouteStop
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.google.android.gms.common.util.Strings

class TimeWindowPanel: RelativeLayout {
    private val binding: BeansStopPnlTimeWindowBinding

    constructor(context: Context): super(context) {
        this.binding = BeansStopPnlTimeWindowBinding
            .inflate(LayoutInflater.from(context), this, true)
    }

    constructor(context: Context, attrs: AttributeSet?): super(context, attrs) {
        this.binding = BeansStopPnlTimeWindowBinding
            .inflate(LayoutInflater.from(context), this, true)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr) {
        this.binding = BeansStopPnlTimeWindowBinding
            .inflate(LayoutInflater.from(context), this, true)
    }

    fun render(routeStop: RouteStop?) {

        // Hiding first means a null stop, or a stop with no window, leaves the panel gone even if
        // an earlier call had shown it.
        this.visibility = View.GONE

        routeStop ?: return
        // Null, empty and whitespace-only strings all count as absent, so "  " counts as no start
        // time.
        var deliverFrom = routeStop.deliver_from_str.let {
            if (it == null || Strings.isEmptyOrWhitespace(it)) null else it
        }
        var deliverBy = routeStop.deliver_by_str.let {
            if (it == null || Strings.isEmptyOrWhitespace(it)) null else it
        }
        deliverFrom ?: deliverBy ?: return

        this.visibility = View.VISIBLE
        binding.timeWindowText.text = when {
            deliverFrom != null && deliverBy != null -> "$deliverFrom - $deliverBy"
            deliverFrom != null -> context.getString(R.string.after, deliverFrom)
            else -> context.getString(R.string.before, deliverBy!!)
        }
    }
}
