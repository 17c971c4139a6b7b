/*
 * A horizontal strip of stop confirmation images with a camera button and a photo-picker button.
 * Each constructor inflates the same layout, wires a PhotoCollectorAdapter that calls back into
 * this widget, and makes the camera button post a LaunchFragment event for CameraFragment on the
 * EventBus. Data flows in through setImageData, which gives the widget and the adapter one shared
 * list. Row taps come back through PhotoActionListener, where a remove deletes from that shared
 * list and rebinds every row. The picker button has no behaviour until a caller supplies one
 * through handlePhotoPickerBtnClick.
 */
package ai.beans.isp.widgets.photoCollectorWidget

import ai.beans.common.widgets.camera.CameraFragment
import ai.beans.isp.R
import ai.beans.isp.events.LaunchFragment
import ai.beans.isp.fragment.stopConfirmation.StopConfirmationImage
import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class PhotoCollectorWidget: RelativeLayout, PhotoActionListener {

    /**
     * Holds the same list instance the adapter reads once setImageData has run, so any change here
     * changes what the adapter shows.
     */
    var images:ArrayList<StopConfirmationImage> = ArrayList<StopConfirmationImage>()
    lateinit var photoRecyclerView: RecyclerView
    lateinit var layoutManager: LinearLayoutManager
    lateinit var imageAdapter: PhotoCollectorAdapter
    private var  cameraButton: RelativeLayout? = null
    private lateinit var photoPickerBtn: Button

    /**
     * Code-only constructor; it performs the same setup as the two XML inflation constructors
     * below.
     */
    constructor(context: Context) : super(context) {
        val view = LayoutInflater.from(context).inflate(R.layout.photo_collector_wiget_layout, this, true)
        photoRecyclerView = (view as RelativeLayout).findViewById(R.id.photoCollectorRecyclerView) as RecyclerView
        cameraButton = (view as RelativeLayout).findViewById(R.id.captureImageBtnContainer) as RelativeLayout
        val layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        photoRecyclerView.layoutManager = layoutManager
        imageAdapter = PhotoCollectorAdapter(context,this)
        photoRecyclerView.adapter = imageAdapter
        cameraButton?.setOnClickListener{
            // The event is posted from a main-thread coroutine, so subscribers are reached from
            // the main thread. The bundle carries an Image_id entry for the launched fragment.
            MainScope().launch {
                var b = Bundle()
                b.putInt("Image_id", 1)
                EventBus.getDefault().post(
                    LaunchFragment(CameraFragment::class, bundle = b,
                    asDialog = false))
            }
        }
        photoPickerBtn = view.findViewById(R.id.photo_picker_button) as Button
    }

    /**
     * Constructor used for XML inflation; the view setup is identical to the code-only
     * constructor.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val view = LayoutInflater.from(context).inflate(R.layout.photo_collector_wiget_layout, this, true)
        photoRecyclerView = (view as RelativeLayout).findViewById(R.id.photoCollectorRecyclerView) as RecyclerView
        cameraButton = (view as RelativeLayout).findViewById(R.id.captureImageBtnContainer) as RelativeLayout
        val layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        photoRecyclerView.layoutManager = layoutManager
        imageAdapter = PhotoCollectorAdapter(context,this)
        photoRecyclerView.adapter = imageAdapter
        cameraButton?.setOnClickListener{
            MainScope().launch {
                var b = Bundle()
                b.putInt("Image_id", 1)
                EventBus.getDefault().post(
                    LaunchFragment(CameraFragment::class, bundle = b,
                        asDialog = false))
            }
        }
        photoPickerBtn = view.findViewById(R.id.photo_picker_button) as Button
    }

    /**
     * Constructor for XML inflation with a default style attribute; the setup is the same as the
     * other two constructors.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr) {
        val view = LayoutInflater.from(context).inflate(R.layout.photo_collector_wiget_layout, this, true)
        photoRecyclerView = (view as RelativeLayout).findViewById(R.id.photoCollectorRecyclerView) as RecyclerView
        cameraButton = (view as RelativeLayout).findViewById(R.id.captureImageBtnContainer) as RelativeLayout
        val layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        photoRecyclerView.layoutManager = layoutManager
        imageAdapter = PhotoCollectorAdapter(context,this)
        photoRecyclerView.adapter = imageAdapter
        cameraButton?.setOnClickListener{
            MainScope().launch {
                var b = Bundle()
                b.putInt("Image_id", 1)
                EventBus.getDefault().post(
                    LaunchFragment(CameraFragment::class, bundle = b,
                        asDialog = false))
            }
        }
        photoPickerBtn = view.findViewById(R.id.photo_picker_button) as Button
    }

    /**
     * Hands the same list to the adapter, then requests a full rebind so every row reflects the
     * new contents.
     */
    fun setImageData(imageArray:ArrayList<StopConfirmationImage>){
        this.images = imageArray
        this.imageAdapter.setData(imageArray)
        this.imageAdapter.notifyDataSetChanged()
    }

    override fun addImage() {

    }

    override fun removeImage(position: Int?) {
        // An out-of-range index is ignored, as is a null one. With 3 images, position 3 does
        // nothing, while position 1 removes the middle image.
        if(position != null && position < images.size) {
            this.images.removeAt(position)
            // A full rebind, not a single-item removal, so every remaining holder gets its shifted
            // position re-stored. Otherwise a later tap would report the old index.
            this.imageAdapter.notifyDataSetChanged()
        }
    }

    override fun showFullImage(imagePath: String?, position: Int?) {

    }

    override fun showImageInfo(position: Int?) {

    }

    /**
     * Click handling for the picker is left to the caller. The button is found in every
     * constructor, so this is usable right after construction.
     */
    fun handlePhotoPickerBtnClick(listener: View.OnClickListener) {
        this.photoPickerBtn.setOnClickListener(listener)
    }
}
