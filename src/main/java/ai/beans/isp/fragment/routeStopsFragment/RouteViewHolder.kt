/*
 * Base RecyclerView holder whose subclasses draw their row from rowViewModel, set before render.
 */
package ai.beans.isp.fragment.routeStopsFragment

import android.view.View

import androidx.recyclerview.widget.RecyclerView

abstract class RouteViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var rowViewModel: RouteListDisplayModel? = null
    abstract fun render()
}
