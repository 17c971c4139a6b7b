/*
 * A bottom-sheet panel that inflates its own layout, turns taps on the routes button into a
 * ShowRoutesPanel event on the default EventBus, and lets an owner expand, collapse or hide it. On
 * the first layout pass it fetches the BottomSheetBehavior from its parent, records the peek
 * height and opens fully. Until that pass runs, expand, collapse and hide only change visibility,
 * because the behaviour is still null.
 */
package ai.beans.isp.fragment.maps.overlays

import ai.beans.common.ui.core.BeansFragment
import ai.beans.isp.R
import ai.beans.isp.events.ShowRoutesPanel
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import org.greenrobot.eventbus.EventBus

class EnterpriseHomePanel : NestedScrollView, PanelControlInterface {
    private var fragment: BeansFragment? = null
    var resizeIcon: ImageView? = null
    var resizeBar: RelativeLayout? = null
    var routesBtn: TextView? = null
    /**
     * Stays null until the first global layout, so the safe calls on it before then do nothing.
     */
    var behaviour: BottomSheetBehavior<View>? = null
    var isExpanded: Boolean = true
    /**
     * The default of 100 holds only until the first layout, which replaces it with the behaviour's
     * own peek height.
     */
    var peekHeight:Int = 100

    constructor(context: Context) : super(context) {
        // With attachToRoot set to true, the inflated children are added straight into this scroll
        // view, and the returned view is this panel.
        val mainView = LayoutInflater.from(context).inflate(R.layout.enterprise_home_panel, this, true)
        resizeIcon = mainView.findViewById<ImageView>(R.id.updownArrow)
        resizeBar = mainView.findViewById(R.id.resizeBar)
        resizeBar?.setOnClickListener {
        }
        routesBtn = mainView.findViewById<TextView>(R.id.routesBtn)
        routesBtn?.setOnClickListener {
            // Any subscriber registered on the default bus for ShowRoutesPanel receives this
            // event.
            EventBus.getDefault().post(ShowRoutesPanel())
        }
        // Attach the bottom sheet behaviour once the view has been laid out
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The parent must be a CoordinatorLayout whose layout params carry a
                // BottomSheetBehavior; otherwise from() throws IllegalArgumentException.
                behaviour = BottomSheetBehavior.from(this@EnterpriseHomePanel)
                peekHeight = behaviour!!.peekHeight
                behaviour?.state = BottomSheetBehavior.STATE_EXPANDED
                // Removing the listener makes this run once; kept, it would force the sheet back
                // to expanded on every layout pass.
                viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    /**
     * Does the same setup as the one-argument constructor; layout inflation from XML calls this
     * form.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val mainView = LayoutInflater.from(context).inflate(R.layout.enterprise_home_panel, this, true)
        resizeIcon = mainView.findViewById<ImageView>(R.id.updownArrow)
        resizeBar = mainView.findViewById(R.id.resizeBar)
        resizeBar?.setOnClickListener {
        }
        routesBtn = mainView.findViewById<TextView>(R.id.routesBtn)
        routesBtn?.setOnClickListener {
            EventBus.getDefault().post(ShowRoutesPanel())
        }
        // Attach the bottom sheet behaviour once the view has been laid out
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                behaviour = BottomSheetBehavior.from(this@EnterpriseHomePanel)
                peekHeight = behaviour!!.peekHeight
                behaviour?.state = BottomSheetBehavior.STATE_EXPANDED
                viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val mainView = LayoutInflater.from(context).inflate(R.layout.enterprise_home_panel, this, true)
        resizeIcon = mainView.findViewById<ImageView>(R.id.updownArrow)
        resizeBar = mainView.findViewById(R.id.resizeBar)
        resizeBar?.setOnClickListener {
        }
        routesBtn = mainView.findViewById<TextView>(R.id.routesBtn)
        routesBtn?.setOnClickListener {
            EventBus.getDefault().post(ShowRoutesPanel())
        }
        // Attach the bottom sheet behaviour once the view has been laid out
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                behaviour = BottomSheetBehavior.from(this@EnterpriseHomePanel)
                peekHeight = behaviour!!.peekHeight
                behaviour?.state = BottomSheetBehavior.STATE_EXPANDED
                viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    override fun expand() {
        visibility = View.VISIBLE
        behaviour?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun collapse() {
        visibility = View.VISIBLE
        behaviour?.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    /**
     * Collapses as well as hiding, so a later expand() or collapse() starts from the collapsed
     * state.
     */
    override fun hide() {
        visibility = View.GONE
        behaviour?.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    override fun setPanelInteractionListener(listener: PanelInteractionListener) {

    }

    override fun setOwnerFragment(ownerFragment: BeansFragment) {
        fragment = ownerFragment
    }

    fun setTaskCount(size: Int?) {
        // A null count shows the text "null", and 5 shows "5".
        routesBtn?.text = size.toString()
    }

}
