/*
 * Shows a fixed list of PositionType values as RecyclerView rows and passes the tapped one to
 * onClick. Each ViewHolder sets its click listener once, and onBindViewHolder updates the item it
 * holds, so a tap reports whichever item was last bound to that recycled row.
 */
package ai.beans.isp.fragment.stopConfirmation

import ai.beans.isp.databinding.PositionTypeListItemBinding
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class PositionTypeListAdapter (
    private val data : List<PositionType>, private val onClick: (PositionType) -> Unit
):
    RecyclerView.Adapter<PositionTypeListAdapter.ViewHolder>() {

    /**
     * Overwritten on every onCreateViewHolder call, so it only refers to the most recently
     * inflated row; each ViewHolder keeps its own binding.
     */
    lateinit var binding : PositionTypeListItemBinding

    class ViewHolder (private val binding: PositionTypeListItemBinding,
        onClick: (PositionType) -> Unit)
        : RecyclerView.ViewHolder(binding.root) {

        /**
         * bind must run before any click, or reading this lateinit property throws.
         */
        lateinit var positionTypePicked : PositionType

        init {
            // Reads positionTypePicked when the click happens rather than capturing an item, so
            // the same listener stays correct after the holder is rebound.
            binding.positionText.setOnClickListener {
                onClick(positionTypePicked)
            }
        }
        fun bind (positionType: PositionType){
            positionTypePicked = positionType
            binding.positionText.text = positionType.name
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        binding = PositionTypeListItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(binding, onClick)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Indexes data directly; the list is never changed here, so position always falls between
        // 0 and data.size - 1.
        holder.bind(data[position])
    }

    override fun getItemCount(): Int {
        // An empty list gives zero rows, so no holders are created or bound.
        return data.size
    }


}
