/*
 * Renders a gate's map-marker bitmap: it inflates a small marker layout, fetches the icon image by
 * URL through Glide, tints the circular background with the item's colour and draws the whole view
 * through the Maps utility IconGenerator. getBitmap drives the work. It waits for
 * loadMarkerBitmap, which turns Glide's callbacks into a suspending call, then makes this view the
 * generator's content and calls makeIcon. setNoteText only changes the note label, so it must run
 * before getBitmap for the note to appear in the rendered bitmap.
 */
package ai.beans.isp.widgets

import ai.beans.common.pojo.IconItem
import ai.beans.isp.R
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.maps.android.ui.IconGenerator
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.suspendCancellableCoroutine

class GateMarkerIcon : ConstraintLayout {
    var markerIconIV: ImageView? = null
    var circularView: View? = null
    var cardView: CardView? = null
    var selectedCircularView: View? = null
    var normalMarkerRL: RelativeLayout? = null
    var selectedMarkerRL: RelativeLayout? = null
    /**
     * Passed to the generator as its background, so that only the layout's own shapes are drawn
     * around the icon.
     */
    val TRANSPARENT_DRAWABLE = ColorDrawable(Color.TRANSPARENT)
    /**
     * Non-null because every constructor assigns it after inflating the layout.
     */
    private var markerNoteView: TextView

    /**
     * All three constructors inflate the same layout, attached to this view, and cache its
     * children. They differ only in the arguments passed to super.
     */
    constructor(context: Context) : super(context) {
        val inflater = LayoutInflater.from(context)
        val mView = inflater.inflate(R.layout.view_custom_marker_small, this, true) as ConstraintLayout
        markerIconIV = mView.findViewById(R.id.markerIconView)
        circularView = mView.findViewById(R.id.circularView)
        cardView = mView.findViewById(R.id.container)
        selectedCircularView = mView.findViewById(R.id.selectedBgView)
        normalMarkerRL = mView.findViewById(R.id.normalMarkerView)
        selectedMarkerRL = mView.findViewById(R.id.selectedMarkerView)
        markerNoteView = mView.findViewById(R.id.marker_note)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(
        context, attrs
    ) {
        val inflater = LayoutInflater.from(context)
        val mView = inflater.inflate(R.layout.view_custom_marker_small, this, true) as ConstraintLayout
        markerIconIV = mView.findViewById(R.id.markerIconView)
        circularView = mView.findViewById(R.id.circularView)
        cardView = mView.findViewById(R.id.container)
        selectedCircularView = mView.findViewById(R.id.selectedBgView)
        normalMarkerRL = mView.findViewById(R.id.normalMarkerView)
        selectedMarkerRL = mView.findViewById(R.id.selectedMarkerView)
        markerNoteView = mView.findViewById(R.id.marker_note)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        val inflater = LayoutInflater.from(context)
        val mView = inflater.inflate(R.layout.view_custom_marker_small, this, true) as ConstraintLayout
        markerIconIV = mView.findViewById(R.id.markerIconView)
        circularView = mView.findViewById(R.id.circularView)
        cardView = mView.findViewById(R.id.container)
        selectedCircularView = mView.findViewById(R.id.selectedBgView)
        normalMarkerRL = mView.findViewById(R.id.normalMarkerView)
        selectedMarkerRL = mView.findViewById(R.id.selectedMarkerView)
        markerNoteView = mView.findViewById(R.id.marker_note)
    }

    /**
     * A null iconGenerator makes the final makeIcon call end in a NullPointerException. A null
     * iconData.icon also throws a NullPointerException, and because it is not an IOException it
     * passes through await to the caller.
     */
    suspend fun getBitmap(iconGenerator: IconGenerator?, iconData: IconItem): Bitmap {
        this.markerIconIV?.visibility = View.VISIBLE
        this.circularView?.visibility = View.VISIBLE

        iconGenerator?.setBackground(TRANSPARENT_DRAWABLE)

        var bitmap: Bitmap? = null
        // Load the marker image off the main thread and wait for it
        val getBmp = MainScope().async(Dispatchers.IO) {
            // A failed load is caught here and leaves bitmap null. The icon view then keeps
            // whatever image it already showed, and no tint is applied.
            bitmap = try {
                loadMarkerBitmap(iconData.icon!!)
            } catch (e: IOException) {
                null
            }
        }
        // Waiting here ensures bitmap has been assigned before it is read below.
        getBmp.await()
        if (bitmap != null) {
            if (iconData.color_code != null) {
                // Adds the missing hash, so "1E88E5" becomes "#1E88E5" before Color.parseColor
                // reads it. The caller's IconItem is changed in place.
                if (!iconData.color_code!!.startsWith("#"))
                    iconData.color_code = "#" + iconData.color_code;
                // ADD mode adds the colour's channels to those of the background drawable,
                // lightening it towards the given colour.
                this.circularView?.background?.setColorFilter(Color.parseColor(iconData.color_code), PorterDuff.Mode.ADD)
            }
            markerIconIV?.setImageBitmap(bitmap)
        }
        iconGenerator?.setContentView(this)
        return iconGenerator?.makeIcon()!!
    }

    /**
     * Suspends until Glide delivers the bitmap or reports a failure. A failure resumes the caller
     * with an IOException, which getBitmap treats as no image. Every disk-cache strategy is
     * enabled for the request.
     */
    suspend fun loadMarkerBitmap(url: String): Bitmap {
        return suspendCancellableCoroutine { continuation ->
            val requestOptions = RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
            Glide.with(this)
                .asBitmap()
                .load(url)
                .apply(requestOptions)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        continuation.resume(resource)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        // The check skips resuming a continuation that was cancelled or already
                        // resumed.
                        if (continuation.isActive) {
                            continuation.resumeWithException(IOException("Marker image failed to load: $url"))
                        }
                    }
                })
        }
    }

    fun setNoteText(markerNote: String) {
        // Blank or whitespace-only text sets the note to GONE, so it takes no space in the marker.
        if (!markerNote.isBlank()) {
            markerNoteView.visibility = View.VISIBLE
            markerNoteView.text = markerNote
        } else {
            markerNoteView.visibility = View.GONE
        }
    }
}
