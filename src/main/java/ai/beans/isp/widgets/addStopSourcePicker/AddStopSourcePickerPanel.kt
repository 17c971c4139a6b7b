/*
 * Shows a bottom-sheet panel offering three ways to add a stop (scan, address entry, transfer) and
 * forwards each tap to a StopSourcePickerListener. Each constructor inflates the layout, wires the
 * click handlers and registers a one-shot global layout listener. Only when that listener runs is
 * the BottomSheetBehavior looked up, the height fixed and the rounded white background applied.
 * Until then behaviour is null, so expand, collapse and hide only change visibility. routeInfo is
 * read at expand time to decide whether address entry is offered.
 */
package ai.beans.isp.widgets.addStopSourcePicker

import ai.beans.common.ui.core.BeansFragment
import ai.beans.isp.databinding.AddStopSourcePanelBinding
import ai.beans.isp.fragment.maps.overlays.PanelControlInterface
import ai.beans.isp.fragment.maps.overlays.PanelInteractionListener
import ai.beans.isp.pojo.BeansRouteInfo

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel

import kotlin.math.roundToInt

class AddStopSourcePickerPanel : NestedScrollView, PanelControlInterface {

    private lateinit var binding: AddStopSourcePanelBinding

    /**
     * Null until the first layout pass, when it is taken from this view's layout params.
     */
    var behaviour : BottomSheetBehavior<View>?  = null

    var peekHeight = 0

    /**
     * May be null, in which case taps on the three options do nothing.
     */
    var listener : StopSourcePickerListener?  = null

    /**
     * Only its add_stop_disabled flag is read, in expand.
     */
    var routeInfo: BeansRouteInfo? = null

    var fragment: BeansFragment? = null

    var layoutManager: LinearLayoutManager? = null

    /**
     * Applied once, in the first layout pass, so callers must set it before the panel is laid out;
     * later changes have no effect.
     */
    var initVisibilityState = BottomSheetBehavior.STATE_HIDDEN

    /**
     * Used when the panel is built in code. The three constructors run identical setup, so a
     * change to one must be copied to the others.
     */
    constructor(context: Context) : super(context) {
        binding = AddStopSourcePanelBinding.inflate(LayoutInflater.from(context), this, true)

        // Deferred to the first global layout because BottomSheetBehavior.from throws unless the
        // view sits in a CoordinatorLayout with a BottomSheetBehavior on its params.
        viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                behaviour = BottomSheetBehavior.from(this@AddStopSourcePickerPanel)

                // Height is 23% of the full device display height, rounded to the nearest pixel;
                // for example, 2000 px gives 460 px. It uses system metrics, not the window's.
                val pixelHeight = (Resources.getSystem()
                    .displayMetrics.heightPixels * 0.23).roundToInt()

                val params = layoutParams
                params.height = pixelHeight
                layoutParams = params

                // Puts the sheet into the requested starting state, hidden by default.
                behaviour?.apply {
                    state =  initVisibilityState
                    peekHeight = 0
                    peekHeight = behaviour!!.peekHeight
                }

                // Corner radius in pixels. It is applied only to the two top corners, so the
                // bottom edge stays square.
                val roundSize = 50f

                val shapeAppearanceModel = ShapeAppearanceModel
                    .builder()
                    .setTopLeftCorner(CornerFamily.ROUNDED, roundSize)
                    .setTopRightCorner(CornerFamily.ROUNDED, roundSize)
                    .build()

                val shapeMaterial = MaterialShapeDrawable(shapeAppearanceModel)
                shapeMaterial.fillColor = ColorStateList.valueOf(Color.WHITE)
                background = shapeMaterial
                // Clips child content to the rounded outline so it does not draw over the corners.
                clipToOutline = true

                // Removing itself makes this setup run once; otherwise every later layout would
                // reset the height and the sheet state.
                viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })

        layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.VERTICAL
        }

        setupViews()
    }

    /**
     * Used for XML inflation; runs the same setup as the code-only constructor.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = AddStopSourcePanelBinding.inflate(LayoutInflater.from(context), this, true)

        viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                behaviour = BottomSheetBehavior.from(this@AddStopSourcePickerPanel)

                val pixelHeight = (Resources.getSystem()
                    .displayMetrics.heightPixels * 0.23).roundToInt()

                val params = layoutParams
                params.height = pixelHeight
                layoutParams = params

                behaviour?.apply {
                    state =  initVisibilityState
                    peekHeight = 0
                    peekHeight = behaviour!!.peekHeight
                }

                val roundSize = 50f

                val shapeAppearanceModel = ShapeAppearanceModel
                    .builder()
                    .setTopLeftCorner(CornerFamily.ROUNDED, roundSize)
                    .setTopRightCorner(CornerFamily.ROUNDED, roundSize)
                    .build()

                val shapeMaterial = MaterialShapeDrawable(shapeAppearanceModel)
                shapeMaterial.fillColor = ColorStateList.valueOf(Color.WHITE)
                background = shapeMaterial
                clipToOutline = true

                viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })

        layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.VERTICAL
        }

        setupViews()
    }

    /**
     * Same setup, with a default style attribute passed to the parent.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr){
        binding = AddStopSourcePanelBinding.inflate(LayoutInflater.from(context), this, true)

        viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                behaviour = BottomSheetBehavior.from(this@AddStopSourcePickerPanel)

                val pixelHeight = (Resources.getSystem()
                    .displayMetrics.heightPixels * 0.23).roundToInt()

                val params = layoutParams
                params.height = pixelHeight
                layoutParams = params

                behaviour?.apply {
                    state =  initVisibilityState
                    peekHeight = 0
                    peekHeight = behaviour!!.peekHeight
                }

                val roundSize = 50f

                val shapeAppearanceModel = ShapeAppearanceModel
                    .builder()
                    .setTopLeftCorner(CornerFamily.ROUNDED, roundSize)
                    .setTopRightCorner(CornerFamily.ROUNDED, roundSize)
                    .build()

                val shapeMaterial = MaterialShapeDrawable(shapeAppearanceModel)
                shapeMaterial.fillColor = ColorStateList.valueOf(Color.WHITE)
                background = shapeMaterial
                clipToOutline = true

                viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })

        layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.VERTICAL
        }

        setupViews()
    }

    /**
     * Tints the cancel icon black and routes each option tap to the listener. Cancel hides the
     * panel itself rather than notifying the listener.
     */
    private fun setupViews() {
        binding.apply {
            cancelAddToStop.setColorFilter(
                Color.BLACK, PorterDuff.Mode.SRC_IN)

            cancelAddToStop.setOnClickListener {
                hide()
            }

            scanLabelContainer.setOnClickListener {
                listener?.addStopViaScan()
            }

            enterAddressContainer.setOnClickListener {
                listener?.addStopViaAddressEntry()
            }

            stopTransferContainer.setOnClickListener {
                listener?.addStopViaTransfer()
            }
        }
    }

    override fun setOwnerFragment(ownerFragment: BeansFragment) {
        this.fragment = ownerFragment
    }

    override fun setPanelInteractionListener(listener: PanelInteractionListener) {
        TODO("Not yet implemented")
    }

    override fun expand() {
        // When the route forbids adding stops, the address-entry option is removed. No code here
        // sets it back to VISIBLE, so it stays gone on later expands of this instance.
        if(routeInfo?.add_stop_disabled == true){
            binding.apply {
                enterAddressContainer.visibility = View.GONE
            }
        }

        this.visibility = View.VISIBLE
        // Fixed 500 px peek height, so a later collapse stops at that height.
        behaviour?.peekHeight = 500
        behaviour?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun collapse() {
        this.visibility = View.VISIBLE
        // Collapses to the current peek height, which is 500 after any expand.
        behaviour?.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    /**
     * Hides by setting visibility to GONE rather than using STATE_HIDDEN. The state goes to
     * collapsed, so the next expand or collapse starts from there.
     */
    override fun hide() {
        this.visibility = View.GONE
        behaviour?.state = BottomSheetBehavior.STATE_COLLAPSED
    }

}
