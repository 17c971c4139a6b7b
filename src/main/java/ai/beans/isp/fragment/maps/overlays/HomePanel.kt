/*
 * A scrollable panel that acts as a bottom sheet: it inflates its own layout, then after the first
 * layout pass binds to the BottomSheetBehavior of its parent, records that behaviour's peek height
 * and opens the sheet. expand, collapse and hide change the view's visibility and then the sheet
 * state through that behaviour. Before the first layout, behaviour is still null, so these calls
 * only change visibility.
 */
package ai.beans.isp.fragment.maps.overlays

import ai.beans.common.ui.core.BeansFragment
import ai.beans.isp.R

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.core.widget.NestedScrollView

import com.google.android.material.bottomsheet.BottomSheetBehavior

class HomePanel : NestedScrollView, PanelControlInterface {
    /**
     * Holds 100 until the first layout pass, when it is replaced by the peek height configured on
     * the sheet's behaviour.
     */
    var peekHeight = 100
    var isExpanded = true
    var resizeIcon: ImageView? = null
    var behaviour: BottomSheetBehavior<View>? = null
    var resizeBar: RelativeLayout? = null
    private var fragment: BeansFragment? = null

    constructor(context: Context?) : super(context!!)

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) :
        super(context!!, attrs, defStyleAttr)

    init {
        // With attachToRoot true the layout is added into this panel, and the returned root is the
        // panel itself, so the lookups below search the inflated children.
        val root: View = LayoutInflater.from(context).inflate(R.layout.home_panel, this, true)
        resizeIcon = root.findViewById(R.id.updownArrow)
        resizeBar = root.findViewById(R.id.resizeBar)
        resizeBar?.setOnClickListener { }
        // The behaviour is looked up after layout rather than directly in init, because
        // BottomSheetBehavior.from reads the view's layout params, which the parent has not yet
        // assigned during construction.
        viewTreeObserver
            .addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // from throws IllegalArgumentException unless the panel sits in a
                    // CoordinatorLayout with a BottomSheetBehavior in its layout params.
                    behaviour = BottomSheetBehavior.from(this@HomePanel)
                    peekHeight = behaviour!!.peekHeight
                    behaviour?.state = BottomSheetBehavior.STATE_EXPANDED
                    // The listener removes itself, so the sheet is forced open once and not again
                    // on every later relayout.
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            })
    }

    override fun expand() {
        this.setVisibility(View.VISIBLE)
        behaviour?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun collapse() {
        this.setVisibility(View.VISIBLE)
        behaviour?.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    override fun hide() {
        // The sheet is also collapsed, so a later expand or collapse makes the panel visible again
        // from a known state.
        this.setVisibility(View.GONE)
        behaviour?.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    override fun setOwnerFragment(ownerFragment: BeansFragment) {
        this.fragment = ownerFragment
    }

    override fun setPanelInteractionListener(listener: PanelInteractionListener) {
    }
}
