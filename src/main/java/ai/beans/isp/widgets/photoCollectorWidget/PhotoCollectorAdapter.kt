/*
 * Shows a list of stop confirmation images as RecyclerView rows. Each row is inflated from
 * image_list_row and gets the shared action listener. On bind, the row stores its position and its
 * image path, then Glide loads the picture. Local images are loaded from a URI or a file path, and
 * remote ones from their url. The list starts empty, and setData swaps it without notifying, so
 * the caller must trigger the refresh.
 */
package ai.beans.isp.widgets.photoCollectorWidget

import ai.beans.isp.R
import ai.beans.isp.fragment.stopConfirmation.StopConfirmationImage
import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import java.io.File

class PhotoCollectorAdapter(var context: Context?, var photoActionListener: PhotoActionListener) :
    RecyclerView.Adapter<PhotoViewHolder>() {

    private var images = ArrayList<StopConfirmationImage>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoViewHolder {
        val v: View = LayoutInflater.from(context).inflate(R.layout.image_list_row, parent, false)
        return PhotoViewHolder(v,photoActionListener)
    }

    override fun getItemCount(): Int {
        return images.size
    }

    /**
     * The path stored on the holder is the same one Glide loads, so a later tap reports the image
     * that is actually shown.
     */
    override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) {
        var imagesCount:Int? = images.size
        var image = images[position]
        holder.setPosition(position)
        holder.setupViewHolder(image)
        if (image.isLocal) {
            holder.imagePath = image.local_url
            // http and content URLs are parsed as URIs; anything else is treated as a file path
            val imageUri: Uri = if (image.local_url!!.startsWith("http:")) {
                Uri.parse(image.local_url)
            } else if (image.local_url!!.startsWith("content:")) {
                Uri.parse(image.local_url)
            } else {
                // A bare path such as /storage/a.jpg is wrapped as a file: URI so Glide treats it
                // like the other URI cases.
                Uri.fromFile(File(image.local_url!!))
            }
            Glide.with(context!!).load(imageUri).into(holder.imageView!!)
        } else {
            holder.imagePath = image.url
            Glide.with(context!!).load(image.url).into(holder.imageView!!)
        }
    }
    /**
     * Keeps the caller's list by reference rather than copying it, so later removals made through
     * the widget's own list show up here on the next rebind.
     */
    fun setData(routes: ArrayList<StopConfirmationImage>) {
        images = routes
    }
}
