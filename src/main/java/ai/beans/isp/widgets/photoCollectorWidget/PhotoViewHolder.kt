/*
 * Holds the views of one image row and forwards its taps to the PhotoActionListener. The adapter
 * sets the position and image path on each bind. The click listeners read those fields only when
 * tapped, so they always use the latest bind's values.
 */
package ai.beans.isp.widgets.photoCollectorWidget

import ai.beans.isp.R
import ai.beans.isp.fragment.stopConfirmation.StopConfirmationImage
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView

class PhotoViewHolder(itemView: View, private var imageActionListener: PhotoActionListener) :
    RecyclerView.ViewHolder(itemView) {
    var imageView: ImageView? = null
    var cancelBtn: ImageView? = null
    var rejectedBtn: ImageView? = null
    var acceptedBtn: ImageView? = null
    var imagePath: String? = null
    var position: Int? = null

    init {
        imageView = itemView.findViewById(R.id.image) as ImageView?
        cancelBtn = itemView.findViewById(R.id.removeImage) as ImageView?
        rejectedBtn = (itemView.findViewById(R.id.rejectedImage) as ImageView?)
        acceptedBtn = (itemView.findViewById(R.id.acceptedImage) as ImageView?)
    }

    fun setPosition(position: Int) {
        this.position = position
    }

    /**
     * Hides all three badges and then shows only the remove button. This resets the state a
     * recycled row may carry over from an earlier bind.
     */
    fun setupViewHolder(image: StopConfirmationImage){
        cancelBtn?.visibility = View.GONE
        rejectedBtn?.visibility = View.GONE
        acceptedBtn?.visibility = View.GONE
        cancelBtn?.visibility = View.VISIBLE
        cancelBtn?.setOnClickListener {
            // Passes the position stored at bind time; the listener checks it against its own list
            // before removing.
            this.imageActionListener.removeImage(position)
        }
        imageView?.setOnClickListener {
            this.imageActionListener.showFullImage(imagePath,position)
        }
    }

}
