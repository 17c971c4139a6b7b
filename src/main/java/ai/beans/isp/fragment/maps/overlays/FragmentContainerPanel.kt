/*
 * A bottom-sheet panel view that fills its own fragment container with a single root fragment,
 * held in an owner fragment's child fragment manager, and routes panel requests to that root. On
 * the first layout pass it binds a BottomSheetBehavior to itself, copies the peek height, installs
 * the state callback and applies initVisibilityState; expand or collapse calls made earlier only
 * record the wanted state there. setOwnerFragment must run first, because until it does
 * rootFragment is null, the launch and lookup methods do nothing and handleBack returns true. The
 * sheet callback keeps initVisibilityState in step with the sheet and reports each change to the
 * listener.
 */
package ai.beans.isp.fragment.maps.overlays

import ai.beans.common.ui.core.BeansFragment
import ai.beans.isp.R
import ai.beans.isp.fragment.maps.overlays.overlayFragments.EnterpriseHomePanelFragment
import ai.beans.isp.fragment.maps.overlays.overlayFragments.RouteStopFragment
import ai.beans.isp.fragment.maps.overlays.overlayFragments.SearchResultsPanelFragment

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver

import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment

import com.google.android.material.bottomsheet.BottomSheetBehavior

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class FragmentContainerPanel : NestedScrollView, PanelControlInterface {
    /**
     * Stays null until the first global layout, so every use goes through a safe call.
     */
    var behaviour: BottomSheetBehavior<View>? = null
    var listener: PanelInteractionListener? = null
    var fragment: BeansFragment? = null
    var rootFragment: PanelRootFragment? = null
    /**
     * Holds 100 only until the first layout replaces it with the behaviour's own peek height.
     */
    var peekHeight = 100

    /**
     *  Tags and state variables
     */

    var panel_root_fragment = "PANEL_ROOT"
    /**
     * Serves two roles: the state applied at first layout, and afterwards the last state the
     * callback reported, which stops repeats from being reported.
     */
    var initVisibilityState = BottomSheetBehavior.STATE_HIDDEN

    var fragmentContainer: NestedScrollView?

    constructor(context: Context?) : super(context!!)

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context!!,
        attrs,
        defStyleAttr
    )

    init {
        val view: View =
            LayoutInflater.from(context).inflate(R.layout.fragment_container_panel, this, true)
        fragmentContainer = view.findViewById(R.id.fragment_container)

        // BottomSheetBehavior.from needs the view's layout params to carry the behaviour, so
        // binding waits for layout, when the view is attached.
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                behaviour = BottomSheetBehavior.from<View>(this@FragmentContainerPanel)
                peekHeight = behaviour!!.peekHeight
                behaviour?.setBottomSheetCallback(sheetCallback)
                behaviour?.state = initVisibilityState
                // Removing the listener makes this setup run once per view.
                viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    enum class PANEL_TYPE {
        HOME,
        ENTERPRISE_HOME,
        STOP_LIST,
        ROUTE_STOP_DETAILS,
        SEARCH_RESULTS
    }

    /**
     * Public control implementations
     */

    override fun expand() {
        this.visibility = View.VISIBLE
        // Before binding, only the target state is stored; the layout listener applies it later.
        if (behaviour == null) initVisibilityState = BottomSheetBehavior.STATE_EXPANDED
        behaviour?.setState(BottomSheetBehavior.STATE_EXPANDED)
    }

    override fun collapse() {
        this.visibility = View.VISIBLE
        if (behaviour == null) initVisibilityState = BottomSheetBehavior.STATE_COLLAPSED
        behaviour?.setState(BottomSheetBehavior.STATE_COLLAPSED)
    }

    override fun hide() {
        // hide does not touch initVisibilityState, so before binding a hide leaves whatever state
        // was stored earlier.
        this.visibility = View.GONE
        behaviour?.setState(BottomSheetBehavior.STATE_COLLAPSED)
    }

    override fun setPanelInteractionListener(listener: PanelInteractionListener) {
        this.listener = listener
    }


    /** Fragment Management **/
    override fun setOwnerFragment(ownerFragment: BeansFragment) {
        fragment = ownerFragment

        val fragmentManager = fragment?.childFragmentManager
        val transaction = fragmentManager?.beginTransaction()

        /***
         * This block ensures that the panel root fragment is created
         * when the panel is first initialized and also prevents recreation of
         * the panel root fragment.
         */
        val fragment: Fragment? =
            this.fragment?.childFragmentManager?.findFragmentByTag(panel_root_fragment)

        // A root found under the tag is reused rather than rebuilt, being attached if it is not
        // added, so repeated calls keep a single root.
        if (fragment != null) {
            rootFragment = fragment as PanelRootFragment

            if (!rootFragment!!.isAdded) {
                transaction?.attach(rootFragment!!)
                transaction?.show(rootFragment!!)
            } else {
                transaction?.show(rootFragment!!)
            }
        } else {
            // The new root gets the current behaviour, which is still null if this runs before the
            // first layout.
            rootFragment = Fragment.instantiate(
                context, PanelRootFragment::class.java.name
            ) as PanelRootFragment
            rootFragment?.setBottomSheetBehaviour(behaviour)

            transaction?.add(
                R.id.fragment_container,
                rootFragment!!,
                panel_root_fragment
            )
        }

        // commit is asynchronous, so the root is not added yet when this method returns.
        transaction?.commit()
    }

    fun showFragment(klass: Class<*>, panelType: PANEL_TYPE) {
        // The launch is queued on the main dispatcher and runs after the current call returns; the
        // tag is the simple class name, so every launch of a class shares one tag.
        MainScope().launch {
            rootFragment?.launchFragment(klass, klass.simpleName)
        }
    }

    fun launchPanel(panelType: PANEL_TYPE) {
        // HOME opens EnterpriseHomePanelFragment, and ENTERPRISE_HOME and ROUTE_STOP_DETAILS fall
        // into the empty branch.
        when (panelType) {
            PANEL_TYPE.HOME -> showFragment(EnterpriseHomePanelFragment::class.java, panelType)

            PANEL_TYPE.STOP_LIST -> showFragment(RouteStopFragment::class.java, panelType)

            PANEL_TYPE.SEARCH_RESULTS -> showFragment(
                SearchResultsPanelFragment::class.java,
                panelType
            )

            else -> {
            }
        }
    }


    fun launchPanel() {
        // A null root yields null, which is not 0, so the stop list opens only when a root exists
        // with an empty back stack.
        if (rootFragment?.childFragmentManager?.backStackEntryCount == 0) {
            launchPanel(PANEL_TYPE.STOP_LIST)
        }
    }

    fun handleBack(): Boolean {
        if (rootFragment == null) {
            // With no root, true is returned without further work.
            return true
        }
        return rootFragment!!.handleBack()
    }

    fun getCurrentPanelVisibilityState(): Int {
        // This returns View visibility constants, not bottom-sheet states.
        return this.visibility
    }

    fun setCurrentPanelVisibilityState(state: Int) {
        this.visibility = state
    }

    fun findPanelFragmentByTag(fragmentTag: String?): BeansFragment? {
       return rootFragment?.findFragmentByTag(fragmentTag)
    }

    fun launchFragment(klass: Class<*>, tag: String, bundle: Bundle? = null) {
        rootFragment?.launchFragment(klass, tag, bundle)
    }


    /**
     * Handlers
     */
    var sheetCallback: BottomSheetBehavior.BottomSheetCallback =
        object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    // Dragging is ignored, while settling passes through like any other state.
                    BottomSheetBehavior.STATE_DRAGGING -> { /* NOOP */
                    }
                    else -> {
                        // For example, after expand() the first STATE_EXPANDED is reported and a
                        // second STATE_EXPANDED is dropped.
                        if (initVisibilityState != newState) {
                            initVisibilityState = newState
                            listener?.onPanelStateChanged(newState)
                        }

                        if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                            // Entering the expanded state triggers a fresh layout pass.
                            requestLayout()
                        }
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit
        }
}
