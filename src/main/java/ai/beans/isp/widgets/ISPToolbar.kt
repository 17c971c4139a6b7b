/*
 * A custom toolbar view that inflates its own layout, shows titles, one of three left-side
 * buttons, a route search widget and an optional pre-dispatch scan button. It keeps the search
 * text in a RouteStopsViewModel scoped to the host activity, so screens in that activity share the
 * same search. The view model is only obtained when parentFragment is set. Until then, typed text
 * and cancel events are not stored. Opening the search hides the left buttons, the titles and the
 * scan button, and cancelling shows them again. setPreDispatchButton must be called before tapping
 * the scan button does anything.
 */
package ai.beans.isp.widgets

import ai.beans.common.ui.core.BeansFragment
import ai.beans.isp.R
import ai.beans.isp.application.IspApplication
import ai.beans.isp.application.viewModels.RouteInfoHolder
import ai.beans.isp.application.viewModels.RouteStopsViewModel
import ai.beans.isp.barcodescanner.BarcodeCameraViewFragment
import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class ISPToolbar : ConstraintLayout {
    /**
     * Setting this fetches the activity-scoped view model and, if that model already holds a
     * non-empty search, reopens the search widget with that text. If the fragment or its
     * mainActivity is null, the view model stays as it was.
     */
    var parentFragment: BeansFragment? = null
        set(value) {
            field = value
            // Scoping to the activity instead of the fragment is what lets a search typed on one
            // screen still show when another screen's toolbar attaches.
            value?.mainActivity?.let { activity ->
                searchStringViewModel = ViewModelProviders.of(
                    activity,
                    ViewModelProvider.AndroidViewModelFactory(IspApplication.instance!!)
                ).get(RouteStopsViewModel::class.java)
                val searchString = searchStringViewModel?.getSearchString()

                // Restore a search that is still active in the shared view model
                if (searchString?.isNotEmpty() == true) {
                    // Setting the query text may fire onQueryTextChange. The equality check there
                    // stops the same string from being written back to the model.
                    searchView?.setQueryText(searchString)
                    searchView?.expandWidget()

                    leftButtonContainer?.visibility = GONE
                    titleContainer?.visibility = GONE
                    // These are the same three views hidden by the search-click listener, so a
                    // restored search looks as if the user had opened it.
                    preDispatchScan.visibility = GONE
                }
            }

        }

    var majorTitle: TextView? = null
    var minorTitle: TextView? = null
    var backButton: ImageView? = null
    var hamburgerButton: RelativeLayout? = null
    var switchButton: TextView? = null
    var searchView: BeansRouteSearchWidget? = null
    /**
     * Declared lateinit because every constructor assigns it. A missing id in the layout would
     * surface here instead of as a silent null.
     */
    lateinit var preDispatchScan: ImageView
    var leftButtonContainer: ConstraintLayout? = null
    var titleContainer: ConstraintLayout? = null
    lateinit var stopsCountInfoToggle: ImageView
    /**
     * Null until parentFragment is set. All listeners reach it through safe calls, so earlier
     * input is ignored instead of crashing.
     */
    var searchStringViewModel: RouteStopsViewModel? = null
    constructor(context: Context) : super(context) {
        // With attachToRoot true, inflate returns the root, which is this toolbar. That is why the
        // cast to ConstraintLayout holds.
        val view = LayoutInflater.from(context).inflate(R.layout.isp_toolbar_layout, this, true) as ConstraintLayout
        majorTitle = view.findViewById(R.id.text_action_bar)
        minorTitle = view.findViewById(R.id.minor_text_action_bar)
        backButton = view.findViewById(R.id.backButton)
        hamburgerButton = view.findViewById(R.id.hamburger)
        switchButton = view.findViewById(R.id.text_switch_view)
        searchView = view.findViewById(R.id.searchView)
        preDispatchScan = view.findViewById(R.id.pre_dispatch_scan)
        leftButtonContainer = view.findViewById(R.id.leftButtonContainer)
        titleContainer = view.findViewById(R.id.titleContainer)
        stopsCountInfoToggle = view.findViewById(R.id.stops_count_info_toggle)

        // Read once at construction and captured by the cancel listener. A later change in
        // RouteInfoHolder does not change whether cancel re-shows the scan button.
        var isPreDispatchEnabled = false

        RouteInfoHolder.get()?.let {
            isPreDispatchEnabled = it.require_predispatch_scan
            
        }

        if (isPreDispatchEnabled) {
            preDispatchScan.visibility = VISIBLE
        }

        // Opening the search gives the widget the whole toolbar width by hiding everything else.
        searchView?.setOnSearchClickListener {
            leftButtonContainer?.visibility = GONE
            titleContainer?.visibility = GONE
            preDispatchScan.visibility = GONE
        }

        // Cancelling restores the left buttons and titles and clears the shared search to null.
        // The scan button comes back only if the route requires a pre-dispatch scan.
        searchView?.setOnCancelClickListener {
            leftButtonContainer?.visibility = VISIBLE
            titleContainer?.visibility = VISIBLE
            searchStringViewModel?.setSearchString(null)
            if(isPreDispatchEnabled)
                preDispatchScan.visibility = VISIBLE
        }

        searchView?.setOnQueryTextListener(object : OnSearchQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                // Submitting only drops focus; filtering is already driven by each text change
                // below.
                searchView?.clearFocus()
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                // String?.equals handles null on both sides, so null versus null counts as equal.
                // For example, typing "a" when the model already holds "a" writes nothing.
                if (!newText.equals(searchStringViewModel?.getSearchString()))
                    searchStringViewModel?.setSearchString(newText)
                return true
            }
        })
    }

    /**
     * Constructor used when the toolbar is inflated from XML. It performs the same setup as the
     * one-argument constructor.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val view = LayoutInflater.from(context).inflate(R.layout.isp_toolbar_layout, this, true) as ConstraintLayout
        majorTitle = view.findViewById(R.id.text_action_bar)
        minorTitle = view.findViewById(R.id.minor_text_action_bar)
        backButton = view.findViewById(R.id.backButton)
        hamburgerButton = view.findViewById(R.id.hamburger)
        switchButton = view.findViewById(R.id.text_switch_view)
        searchView  = view.findViewById(R.id.searchView)
        preDispatchScan = view.findViewById(R.id.pre_dispatch_scan)
        leftButtonContainer = view.findViewById(R.id.leftButtonContainer)
        titleContainer = view.findViewById(R.id.titleContainer)
        stopsCountInfoToggle = view.findViewById(R.id.stops_count_info_toggle)

        var isPreDispatchEnabled = false

        RouteInfoHolder.get()?.let {
            isPreDispatchEnabled = it.require_predispatch_scan
            
        }

        if (isPreDispatchEnabled) {
            preDispatchScan.visibility = VISIBLE
        }

        searchView?.setOnSearchClickListener {
            leftButtonContainer?.visibility = GONE
            titleContainer?.visibility = GONE
            preDispatchScan.visibility = GONE
        }

        searchView?.setOnCancelClickListener {
            leftButtonContainer?.visibility = VISIBLE
            titleContainer?.visibility = VISIBLE
            searchStringViewModel?.setSearchString(null)
            if(isPreDispatchEnabled)
                preDispatchScan.visibility = VISIBLE
        }

        searchView?.setOnQueryTextListener(object : OnSearchQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                searchView?.clearFocus()
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                if (!newText.equals(searchStringViewModel?.getSearchString()))
                    searchStringViewModel?.setSearchString(newText)
                return true
            }
        })
    }

    /**
     * Constructor with a style attribute. Its setup matches the other two constructors, so a
     * behaviour change must be made in all three.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        val view = LayoutInflater.from(context).inflate(R.layout.isp_toolbar_layout, this, true) as ConstraintLayout
        majorTitle = view.findViewById(R.id.text_action_bar)
        minorTitle = view.findViewById(R.id.minor_text_action_bar)
        backButton = view.findViewById(R.id.backButton)
        hamburgerButton = view.findViewById(R.id.hamburger)
        switchButton = view.findViewById(R.id.text_switch_view)
        searchView  = view.findViewById(R.id.searchView)
        preDispatchScan = view.findViewById(R.id.pre_dispatch_scan)
        leftButtonContainer = view.findViewById(R.id.leftButtonContainer)
        titleContainer = view.findViewById(R.id.titleContainer)
        stopsCountInfoToggle = view.findViewById(R.id.stops_count_info_toggle)

        var isPreDispatchEnabled = false

        RouteInfoHolder.get()?.let {
            isPreDispatchEnabled = it.require_predispatch_scan
            
        }

        if (isPreDispatchEnabled) {
            preDispatchScan.visibility = VISIBLE
        }

        searchView?.setOnSearchClickListener {
            leftButtonContainer?.visibility = GONE
            titleContainer?.visibility = GONE
            preDispatchScan.visibility = GONE

        }

        searchView?.setOnCancelClickListener {
            leftButtonContainer?.visibility = VISIBLE
            titleContainer?.visibility = VISIBLE
            searchStringViewModel?.setSearchString(null)
            if(isPreDispatchEnabled)
                preDispatchScan.visibility = VISIBLE
        }

        searchView?.setOnQueryTextListener(object : OnSearchQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                searchView?.clearFocus()
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                if (!newText.equals(searchStringViewModel?.getSearchString()))
                    searchStringViewModel?.setSearchString(newText)
                return true
            }
        })
    }

    fun setTitle(title: String) {
        // The title view is made visible on each call, so a layout that hides it by default shows
        // it once a title is given.
        majorTitle?.visibility = VISIBLE
        majorTitle?.text = title
    }

    fun setMinorTitle(title: String) {
        minorTitle?.visibility = VISIBLE
        minorTitle?.text = title
    }

    /**
     * The hamburger, back and switch buttons share the left slot. This shows only the hamburger
     * and hides the other two.
     */
    fun setLeftHamburgerButton(listener: OnClickListener?) {
        backButton?.visibility = GONE
        switchButton?.visibility = GONE

        hamburgerButton?.visibility = VISIBLE
        hamburgerButton?.setOnClickListener(listener)

    }

    /**
     * Same slot rule as setLeftHamburgerButton, but with a text button whose label is given by the
     * caller.
     */
    fun setLeftSwitchButton(text:String,listener: OnClickListener?) {
        backButton?.visibility = GONE
        hamburgerButton?.visibility = GONE

        switchButton?.text = text
        switchButton?.visibility = VISIBLE
        switchButton?.setOnClickListener(listener)
    }

    fun setPreDispatchButton(){
        // Clicks do nothing when parentFragment or its mainActivity is null.
        preDispatchScan.setOnClickListener {
            parentFragment?.let {
                it.mainActivity?.let {mainActivity->
                    mainActivity.lifecycleScope.launch {
                        // With no view model yet, this falls back to false and the user sees the
                        // no-packages toast.
                        val hasPackagesToReconcile = searchStringViewModel?.hasPackagesToReconcile() ?: false

                        if(hasPackagesToReconcile){
                            val bundle = Bundle()
                            // Tells the scanner fragment it is opened for a pre-dispatch scan.
                            bundle.putBoolean("IS_PRE_DISPATCH", true)
                            mainActivity.launchFragment(BarcodeCameraViewFragment::class.java, bundle)
                        }else{
                            Toast.makeText(mainActivity, "This route has no packages to reconcile.", Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
        }
    }

}
