/*
 * A FrameLayout that inflates its own layout and fills a RecyclerView with a row for each IconItem
 * that initMarkerList supplies. Tapping a row runs pick, which sends that item to whoever listens
 * on the owner fragment's bus and then hides the panel. setOwnerFragment has to run before any
 * pick, or the choice goes nowhere. Visibility alone shows and hides the panel, and the list stays
 * loaded between showings.
 */
package ai.beans.common.custom_markers

import ai.beans.common.beanbusstation.BeansBusStation
import ai.beans.common.databinding.MarkerPanelBinding
import ai.beans.common.pojo.IconItem
import ai.beans.common.ui.core.BeansFragment
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * The custom-marker picker: a list of the marker types; a picked type is posted as its IconItem on
 * the owner fragment's bus and the panel hides.
 */
class BeansMarkerPanel @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = MarkerPanelBinding.inflate(LayoutInflater.from(context), this, true)
    private var ownerFragment: BeansFragment? = null
    private val items = ArrayList<IconItem>()

    init {
        binding.markerRV.layoutManager = LinearLayoutManager(context)
        binding.markerRV.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            // Each row is a plain TextView with 24 pixels of padding on each side, and its text is
            // the icon type.
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(TextView(parent.context).apply { setPadding(24, 24, 24, 24) }) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val item = items[position]
                (holder.itemView as TextView).text = item.type
                // The click handler captures this row's item, so a recycled holder gets a new
                // listener with the right item each time it is bound.
                holder.itemView.setOnClickListener { pick(item) }
            }

            override fun getItemCount() = items.size
        }
        binding.closeBtn.setOnClickListener { hide() }
    }

    fun setOwnerFragment(fragment: BeansFragment) {
        ownerFragment = fragment
    }

    /**
     * The caller's elements are copied into this panel's own list, so later changes to the
     * caller's list do not show until this is called again.
     */
    fun initMarkerList(list: ArrayList<IconItem>) {
        items.clear()
        items.addAll(list)
        binding.markerRV.adapter?.notifyDataSetChanged()
    }

    fun pick(item: IconItem) {
        // With no owner set, or an owner whose fragmentId is null, nothing is posted, but the
        // panel still hides. getBus creates the bus when none exists yet for that id.
        ownerFragment?.fragmentId?.let { BeansBusStation.getBus(it)?.post(item) }
        hide()
    }

    fun hide() {
        visibility = View.GONE
    }

    fun expand() {
        visibility = View.VISIBLE
    }
}
