/*
 * Inflates the address details layout into a scrollable bottom-sheet panel and turns taps on its
 * parts into EventBus events rather than acting on them itself. The resize bar posts CollapseCard
 * or ExpandCard depending on isExpanded, the address section posts PanMapToAddress, the notes
 * panel posts ShowNotesDialog with the current note text, and the navigate button logs an
 * analytics event and posts TriggerNavigation. Each constructor does this same wiring, then waits
 * for the first global layout to look up the BottomSheetBehavior attached to this view. expand,
 * collapse and hide change visibility and, once that lookup has run, drive the behaviour's state.
 */
package ai.beans.isp.fragment.maps.overlays

import ai.beans.common.analytics.fireEvent
import ai.beans.common.ui.core.BeansFragment
import ai.beans.isp.R
import ai.beans.isp.analytics.AnalyticsEvents
import ai.beans.isp.events.CollapseCard
import ai.beans.isp.events.ExpandCard
import ai.beans.isp.events.PanMapToAddress
import ai.beans.isp.events.ShowNotesDialog
import ai.beans.isp.events.TriggerNavigation
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import org.greenrobot.eventbus.EventBus

class SearchResultDetailsPanel : NestedScrollView, PanelControlInterface {
    /**
     * Null until the first global layout, and until then expand, collapse and hide only change
     * visibility.
     */
    var behaviour: BottomSheetBehavior<View>? = null
    private var fragment: BeansFragment? = null
    /**
     * Holds 100 until the first layout replaces it with the behaviour's own peek height.
     */
    var peekHeight = 100
    var resizeIcon: ImageView? = null
    var resizeBar: RelativeLayout? = null
    /**
     * The resize bar reads this on each tap, so while it is true a tap posts CollapseCard.
     */
    var isExpanded = true
    var addressSection: LinearLayout? = null

    /**
     * The !! makes a null context throw here.
     */
    constructor(context: Context?) : super(
        context!!
    ) {
        // With attachToRoot true the layout is added inside this panel, so rootView is this view
        // and the later findViewById calls reach its children.
        val rootView = LayoutInflater.from(getContext()).inflate(
            R.layout.address_details_panel, this, true
        )
        resizeIcon = rootView.findViewById(R.id.updownArrow)
        resizeBar = rootView.findViewById(R.id.resizeBar)
        if (resizeBar != null) {
            resizeBar!!.setOnClickListener {
                if (isExpanded) {
                    EventBus.getDefault().post(CollapseCard())
                } else {
                    EventBus.getDefault().post(ExpandCard())
                }
            }
        }
        // In the constructor the panel has no parent yet, so its layout params carry no behaviour
        // and the lookup has to wait for layout. BottomSheetBehavior.from throws if the params are
        // still not CoordinatorLayout params holding a BottomSheetBehavior.
        getViewTreeObserver().addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                behaviour =
                    BottomSheetBehavior.from(this@SearchResultDetailsPanel)
                peekHeight = behaviour!!.peekHeight
                // Removing the listener makes the lookup run once, so later layouts keep the same
                // behaviour.
                getViewTreeObserver().removeOnGlobalLayoutListener(this)
            }
        })
        setupAddressPanel();
        setupNotesPanel();
        setupNavigateButton();
    }

    private fun setupAddressPanel() {
        addressSection = findViewById(R.id.address_panel)

        // The safe call leaves the panel without a listener if the layout has no address_panel.
        addressSection?.setOnClickListener(OnClickListener {
            EventBus.getDefault().post(PanMapToAddress())
        })

    }

    private fun setupNavigateButton() {
        // Declared non-null, so a layout without navigateBtn makes construction throw.
        val navigateButton: ImageView = findViewById(R.id.navigateBtn);
        navigateButton.setOnClickListener {
            fireEvent(AnalyticsEvents.SELECTED_NAVIGATION_ICON, null);
            EventBus.getDefault().post(TriggerNavigation());
        }
    }

    private fun setupNotesPanel() {
        val notesPanel = findViewById<RelativeLayout>(R.id.notesPanel);
        val note = findViewById<TextView>(R.id.note);
        if (notesPanel != null) {
            notesPanel.setOnClickListener {
                fireEvent(AnalyticsEvents.SELECTED_NOTES, null);
                // The note text is read when tapped, so the dialog gets what the note view shows
                // at that moment.
                EventBus.getDefault().post(ShowNotesDialog(note.text.toString()));
            }
        }
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(
        context!!, attrs
    ) {
        val rootView = LayoutInflater.from(getContext()).inflate(
            R.layout.address_details_panel, this, true
        )
        resizeIcon = rootView.findViewById(R.id.updownArrow)
        resizeBar = rootView.findViewById(R.id.resizeBar)
        if (resizeBar != null) {
            resizeBar!!.setOnClickListener {
                if (isExpanded) {
                    EventBus.getDefault().post(CollapseCard())
                } else {
                    EventBus.getDefault().post(ExpandCard())
                }
            }
        }


        getViewTreeObserver().addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                behaviour =
                    BottomSheetBehavior.from(this@SearchResultDetailsPanel)
                peekHeight = behaviour!!.peekHeight
                getViewTreeObserver().removeOnGlobalLayoutListener(this)
            }
        })
        setupAddressPanel();
        setupNotesPanel();
        setupNavigateButton();
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context!!, attrs, defStyleAttr
    ) {
        val rootView = LayoutInflater.from(getContext()).inflate(
            R.layout.address_details_panel, this, true
        )
        resizeIcon = rootView.findViewById(R.id.updownArrow)
        resizeBar = rootView.findViewById(R.id.resizeBar)
        if (resizeBar != null) {
            resizeBar!!.setOnClickListener {
                if (isExpanded) {
                    EventBus.getDefault().post(CollapseCard())
                } else {
                    EventBus.getDefault().post(ExpandCard())
                }
            }
        }
        getViewTreeObserver().addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                behaviour =
                    BottomSheetBehavior.from(this@SearchResultDetailsPanel)
                peekHeight = behaviour!!.peekHeight
                getViewTreeObserver().removeOnGlobalLayoutListener(this)
            }
        })
        setupAddressPanel();
        setupNotesPanel();
        setupNavigateButton();
    }


    /**
     * Before the first layout the state change is skipped and the panel only becomes visible.
     */
    override fun expand() {
        visibility = View.VISIBLE
        if (behaviour != null) behaviour!!.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun collapse() {
        visibility = View.VISIBLE
        if (behaviour != null) behaviour!!.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    /**
     * Collapsing as well as hiding means the sheet is in the collapsed state when it is shown
     * again.
     */
    override fun hide() {
        visibility = View.GONE
        if (behaviour != null) behaviour!!.state = BottomSheetBehavior.STATE_COLLAPSED
    }
    override fun setOwnerFragment(ownerFragment: BeansFragment) {
        this.fragment = ownerFragment
    }

    override fun setPanelInteractionListener(listener: PanelInteractionListener) {}
}
