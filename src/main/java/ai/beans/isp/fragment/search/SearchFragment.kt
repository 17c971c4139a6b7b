/*
 * Drives a search UI with three panels: a compact launcher that shows the committed address and
 * unit, a full-screen address autocomplete, and a full-screen unit picker. While a pick is in
 * progress, the choice is held in the temp fields. It is copied into the current fields only when
 * an address or unit is committed, and then a FireSearch event is posted on parentBus with the
 * address, the unit and the tracking-number text. Picking an address first runs a background unit
 * lookup, and its result in hasUnits decides whether the unit picker opens or the search fires at
 * once. currentMode records the open panel so onResume can reopen the keyboard, and the adapters
 * built in onCreate must exist before onCreateView hands them to the widgets.
 */
package ai.beans.isp.fragment.search

import ai.beans.common.analytics.fireEvent
import ai.beans.common.location.LocationHolder
import ai.beans.common.pojo.GeoPoint
import ai.beans.common.ui.core.BeansFragment
import ai.beans.common.widgets.autocomplete.AutocompleteWidgetListener
import ai.beans.common.widgets.autocomplete.BeansAutocompleteWidget
import ai.beans.isp.R
import ai.beans.isp.analytics.AnalyticsEvents
import ai.beans.isp.application.IspApplication
import ai.beans.isp.events.ClearMap
import ai.beans.isp.events.FinishSearch
import ai.beans.isp.events.FireSearch
import ai.beans.isp.events.HideCard
import ai.beans.isp.events.LaunchSearch
import ai.beans.isp.events.ShowCard
import ai.beans.isp.events.ToggleDrawer
import ai.beans.isp.networking.getUnitsForAddress
import ai.beans.isp.pojo.AddressUnitInfo
import ai.beans.isp.pojo.AddressUnitsResponse
import ai.beans.isp.pojo.AutocompleteSuggestion

import android.app.Application
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus

class SearchFragment: BeansFragment() {
    var motherContainer: RelativeLayout? = null
    var autoCompleteWidget: BeansAutocompleteWidget? = null
    var unitCompleteWidget: BeansAutocompleteWidget? = null

    var addressSearchAdapter: ConsumerAutoCompleteAdapter? = null
    var unitSearchAdapter: UnitListAdapter? = null

    /**
     * Set by the unit lookup after an address pick, or by showLauncherPanel(address, unit,
     * showUnitPicker). The launcher shows the unit sub-panel only while this is true.
     */
    var hasUnits: Boolean = false
    var locationHolder: LocationHolder? = null

    var launcherContainerPanel: ConstraintLayout? = null
    var searchWidgetPanel: RelativeLayout? = null
    var unitSelectionPanel: RelativeLayout? = null
    var selectedUnitSubPanel: RelativeLayout? = null

    var drawerButton: ImageView? = null
    var unitSelectionBackButton: ImageView? = null
    var goToAddressButton: ImageView? = null
    var clearSelectionButton: RelativeLayout? = null
    var leftArrow: ImageView? = null

    var unitPanelAddressTextView1: TextView? = null
    var unitPanelAddressTextView2: TextView? = null
    var currentSelectionTextView: TextView? = null

    var selectedUnit: TextView? = null

    var trackingNumEditText: EditText? = null

    /**
     * Read from the START_HIDDEN argument. When true, the container starts gone, and the back
     * arrow hides the launcher instead of returning to it.
     */
    var launchHidden: Boolean = false
    /**
     * Of these modes, only ADDRESS_SEARCH changes behaviour, through setFocusOnPanel on resume.
     */
    var currentMode: MODE = MODE.LAUNCH

    /**
     * In-progress choice while the address or unit panel is open. Backing out leaves these values
     * behind without touching the committed pair below.
     */
    var tempSelectedAddress: String? = null
    var tempSelectedUnit: String? = null

    /**
     * Committed selection that the launcher displays and FireSearch sends. A null address means
     * nothing is selected, so the clear button and unit row are hidden.
     */
    var currentSelectedAddress: String? = null
    var currentSelectedUnit: String? = null

    /**
     * Read from the ENABLE_LAUNCHER_PANEL argument. When false, showLauncherPanel() reopens
     * address search instead of the compact launcher.
     */
    var showLauncherPanel: Boolean = true

    override fun setScreenName() {

    }

    override fun setTitle() {

    }

    override fun hideBottomBar(): Boolean = true

    enum class MODE {
        LAUNCH_HIDDEN,
        LAUNCH,
        ADDRESS_SEARCH,
        UNIT_SEARCH
    }

    /**
     * Handles a tap on an address suggestion: it looks up units for that address, then either
     * opens the unit picker or commits the address and fires the search.
     */
    var addressSelectionListener: AutocompleteWidgetListener = object: AutocompleteWidgetListener {
        override fun onItemSelected(position: Int) {
            // The adapter must exist here, because a null item fails the cast to the non-nullable
            // AutocompleteSuggestion.
            val address = addressSearchAdapter?.getItem(position) as AutocompleteSuggestion
            tempSelectedAddress = address.address
            // Resets the unit so that a unit chosen for an earlier address is not carried into the
            // new one.
            tempSelectedUnit = null
            MainScope().launch {
                showHUD()
                // The unit lookup runs on the IO dispatcher and is awaited, so hasUnits is updated
                // before the branch below reads it. If the envelope is null or unsuccessful,
                // hasUnits is false.
                MainScope().async(Dispatchers.IO) {
                    this@SearchFragment.hasUnits = false
                    val envelope = getUnitsForAddress(tempSelectedAddress!!, null)
                    if (envelope != null && envelope.success) {
                        val addressInfo = envelope.data as AddressUnitsResponse
                        this@SearchFragment.hasUnits = addressInfo.hasUnits()
                    }
                }.await()
                hideHUD()
                // The fragment may have been detached while the lookup was awaited, so all view
                // work and string lookups below are skipped in that case.
                if (!isAdded) return@launch
                if (hasUnits) {
                    // The address is not committed yet on this branch. It becomes current only
                    // when a unit or the go-to-address button is chosen in the unit picker.
                    currentSelectionTextView?.text = ""
                    currentMode = MODE.UNIT_SEARCH
                    showUnitSelectionPanel()
                } else {
                    // An address without units is committed directly, and the launcher is shown
                    // before the search event is posted.
                    currentMode = MODE.LAUNCH
                    currentSelectedAddress = tempSelectedAddress!!
                    currentSelectedUnit = null
                    showLauncherPanel()

                    //Fire search
                    parentBus?.post(FireSearch(
                        currentSelectedAddress!!, currentSelectedUnit,
                        false, trackingNumEditText?.text?.toString()))
                }
            }
        }
    }

    /**
     * Handles a tap in the unit list, committing the temp address together with the chosen unit.
     */
    var unitSelectionListener: AutocompleteWidgetListener = object: AutocompleteWidgetListener {
        override fun onItemSelected(position: Int) {
            fireEvent(AnalyticsEvents.SELECTED_UNIT, null)
            val unit = unitSearchAdapter?.getItem(position) as AddressUnitInfo
            // Entries with a null unit are ignored entirely, so nothing is committed and the
            // picker stays open.
            if (unit.unit != null) {
                // Position 0 commits the address with no unit, even though that entry has a unit
                // value. For example, tapping index 0 leaves currentSelectedUnit null, while
                // tapping index 3 commits that entry's unit string.
                if (position > 0) {
                    currentSelectedUnit = unit.unit
                } else {
                    currentSelectedUnit = null
                }
                currentMode = MODE.LAUNCH
                currentSelectedAddress = tempSelectedAddress!!
                // When the unit entry carries its own address, that address replaces the one typed
                // earlier, so the search uses the unit's address string.
                if (unit.address != null) {
                    currentSelectedAddress = unit.address
                }
                showLauncherPanel()

                //Fire search
                parentBus?.post(FireSearch(
                    currentSelectedAddress!!, currentSelectedUnit,
                    false, trackingNumEditText?.text?.toString()))
            }
        }
    }

    /**
     * Adapters are built here because onCreateView passes them to the widgets. LocationHolder is
     * scoped to the activity, so the same instance is returned to anything else that asks with
     * that activity.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createAdapter()
        locationHolder = ViewModelProviders.of(activity!!,
                ViewModelProvider.AndroidViewModelFactory(IspApplication.instance!! as Application)
        ).get(LocationHolder::class.java)
    }

    private fun createAdapter() {
        addressSearchAdapter = ConsumerAutoCompleteAdapter(context!!, R.layout.address_suggestion, R.id.address_string)
        unitSearchAdapter = UnitListAdapter(context!!, R.layout.unit_suggestion, R.id.unit_string)
    }

    /**
     * The panels are wired first, and the arguments are read afterwards. The visibility chosen
     * from launchHidden therefore overrides any state the setup left.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val v: View = inflater.inflate(R.layout.fragment_search, container, false)
        motherContainer = v.findViewById(R.id.motherContainer)
        setupAutocompleteWidget(v)
        setupAutocompleteLauncher(v)
        setupUnitSelectionPanel(v)
        setupTrackingNumberPanel(v)

        arguments?.let {
            launchHidden = it.getBoolean("START_HIDDEN", false)
            showLauncherPanel = it.getBoolean("ENABLE_LAUNCHER_PANEL", true)
        }

        if (launchHidden) {
            motherContainer?.visibility = View.GONE
            launcherContainerPanel?.visibility = View.GONE
        } else {
            motherContainer?.visibility = View.VISIBLE
            launcherContainerPanel?.visibility = View.VISIBLE
        }

        return v
    }

    private fun setupTrackingNumberPanel(v: View?) {
        trackingNumEditText = v?.findViewById(R.id.trackingNumber)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    /**
     * ADJUST_PAN makes the keyboard pan the window rather than resize it. setFocusOnPanel then
     * reopens the keyboard if address search was open.
     */
    override fun onResume() {
        super.onResume()
        mainActivity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        setFocusOnPanel()
    }

    private fun setupAutocompleteLauncher(v: View) {
        launcherContainerPanel = v.findViewById(R.id.searchDisplayContainer)
        drawerButton = v.findViewById(R.id.drawerButton)
        clearSelectionButton = v.findViewById(R.id.clearSearchBtn)
        currentSelectionTextView = v.findViewById(R.id.currentSelection)

        // ToggleDrawer goes to the default EventBus, while every other event in this class goes to
        // parentBus.
        drawerButton?.setOnClickListener {
            EventBus.getDefault().post(ToggleDrawer())
        }

        // Only the committed pair is cleared, and the temp fields keep their values. The launcher
        // redraws empty, and ClearMap is posted.
        clearSelectionButton?.setOnClickListener {
            currentSelectedAddress = null
            currentSelectedUnit = null
            showLauncherPanel()

            //clear map
            parentBus?.post(ClearMap())
        }

        selectedUnitSubPanel = v.findViewById(R.id.unitSelectionSubPanel)
        selectedUnit = v.findViewById(R.id.selectedUnit)

        // Reopens the unit picker for the committed address. showUnitSelectionPanel requires a
        // non-null tempSelectedAddress, and the launcher shows this row only when an address is
        // committed.
        selectedUnitSubPanel?.setOnClickListener {
            if (currentSelectedAddress != null) {
                tempSelectedAddress = currentSelectedAddress
            } else {
                tempSelectedAddress = null
            }

            if (currentSelectedUnit != null) {
                tempSelectedUnit = currentSelectedUnit
            } else {
                tempSelectedUnit = null
            }

            //WE DO NOT HIDE KEYBOARD HERE
            showUnitSelectionPanel()
            parentBus?.post(LaunchSearch())
            parentBus?.post(HideCard())
        }

        // Reopens address search prefilled with the committed address. The temp unit is cleared so
        // the next address pick starts without a unit.
        currentSelectionTextView?.setOnClickListener {
            currentMode = MODE.ADDRESS_SEARCH
            if (currentSelectedAddress != null) {
                tempSelectedAddress = currentSelectedAddress
            } else {
                tempSelectedAddress = null
            }

            tempSelectedUnit = null

            //WE DO NOT HIDE KEYBOARD HERE
            showAddressSelectionPanel(true)
            parentBus?.post(LaunchSearch())
            parentBus?.post(HideCard())
        }

        // Sets the clear button from any address committed before this view was built, for example
        // when the view is recreated.
        if (currentSelectedAddress != null) {
            clearSelectionButton?.visibility = View.VISIBLE
        } else {
            clearSelectionButton?.visibility = View.GONE
        }

    }

    private fun setupAutocompleteWidget(v: View) {
        searchWidgetPanel = v.findViewById(R.id.searchContainer)
        autoCompleteWidget = v.findViewById(R.id.autoCompleteWidget)
        autoCompleteWidget?.setWidgetListener(addressSelectionListener)
        autoCompleteWidget?.setup(addressSearchAdapter as ArrayAdapter<AutocompleteSuggestion>)
        leftArrow = v.findViewById(R.id.backButton)
        // Leaves address search without committing, so the temp address is dropped and the
        // previous committed selection is shown again.
        leftArrow?.setOnClickListener {
            currentMode = MODE.LAUNCH
            if (launchHidden) {
                hideLauncherPanel()
            } else {
                showLauncherPanel()
            }
        }
        // Both views must exist in the layout. The suggestion dropdown is anchored to the whole
        // search panel instead of the text field alone.
        autoCompleteWidget!!.beansAutocompleteTextView!!.setDropDownAnchor(
            searchWidgetPanel!!.id
        )

        autoCompleteWidget?.beansAutocompleteTextView?.hint = getString(R.string.search_location)
    }


    /**
     * Used when a search panel opens: the fragment fills its parent with an opaque white
     * background.
     */
    fun makeFullScreen() {
        val params = view?.layoutParams
        params?.height = ViewGroup.LayoutParams.MATCH_PARENT
        view?.layoutParams = params
        view?.setBackgroundColor(Color.WHITE)
    }

    /**
     * Reverses makeFullScreen when the launcher returns: the height wraps content, and a
     * transparent background lets whatever is behind show through.
     */
    fun makeSmall() {
        val params = view?.layoutParams
        params?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        view?.layoutParams = params
        view?.setBackgroundColor(Color.TRANSPARENT)

    }

    fun show() {
        view?.visibility = View.VISIBLE
    }

    fun hide() {
        view?.visibility = View.GONE
    }

    /**
     * Converts density-independent pixels to pixels, truncating the fraction. For example, 10 dp
     * at density 2.625 gives 26.25, which becomes 26.
     */
    fun dipToPixels(
        context: Context,
        dipValue: Float
    ): Int {
        val metrics = context.resources.displayMetrics
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics).toInt()
    }

    /**
     * Wires the unit picker. Its list is filled per address in showUnitSelectionPanel.
     */
    private fun setupUnitSelectionPanel(v: View) {
        unitSelectionPanel = v.findViewById(R.id.unitSelectionPanel)
        unitCompleteWidget = v.findViewById(R.id.unitAutocompleteWidget)
        unitCompleteWidget?.hintText = getString(R.string.select_unit)
        unitCompleteWidget?.setWidgetListener(unitSelectionListener)
        unitCompleteWidget?.setup(unitSearchAdapter as ArrayAdapter<AutocompleteSuggestion>)
        unitSelectionBackButton = v.findViewById(R.id.backToSearchButton)
        goToAddressButton = v.findViewById(R.id.launchDirectionsBtn)
        unitPanelAddressTextView1 = v.findViewById(R.id.address_string_1)
        unitPanelAddressTextView2 = v.findViewById(R.id.address_string_2)

        // If a temp unit exists, the picker was entered from the launcher's unit row, so back
        // returns to the launcher with nothing new committed. Otherwise it goes back to address
        // search.
        unitSelectionBackButton?.setOnClickListener {
            if (tempSelectedAddress != null && tempSelectedUnit != null) {
                currentMode = MODE.LAUNCH
                showLauncherPanel()

            } else {
                currentMode = MODE.ADDRESS_SEARCH
                showAddressSelectionPanel(true)
            }
        }

        unitCompleteWidget!!.beansAutocompleteTextView!!.setDropDownAnchor(
            unitSelectionPanel!!.id
        )

        // Commits the temp address with no unit and fires the search. tempSelectedAddress must be
        // non-null here.
        goToAddressButton?.setOnClickListener {
            //Select the address without a unit
            currentSelectedUnit = null
            currentMode = MODE.LAUNCH
            currentSelectedAddress = tempSelectedAddress!!
            showLauncherPanel()
            parentBus?.post(FireSearch(currentSelectedAddress!!, currentSelectedUnit, false, trackingNumEditText?.text?.toString()))
        }

    }

    /**
     * Requires tempSelectedAddress to be non-null. AddressParts supplies the two header lines, and
     * then the launcher and search panels give way to the full-screen unit panel.
     */
    fun showUnitSelectionPanel() {
        //Update all text fields
        val addressParts = AddressParts(tempSelectedAddress!!)
        unitPanelAddressTextView1?.text = addressParts.line1
        unitPanelAddressTextView2?.text = addressParts.line2

        launcherContainerPanel?.visibility = View.GONE
        searchWidgetPanel?.visibility = View.GONE
        unitSelectionPanel?.visibility = View.VISIBLE

        makeFullScreen()

        //Load unit list for the address
        unitSearchAdapter?.address = tempSelectedAddress
        unitCompleteWidget?.setText("")
        unitCompleteWidget?.setShowDefaultValues(true)

        unitCompleteWidget!!.beansAutocompleteTextView!!.requestFocus()
    }

    /**
     * Lets other code commit a selection from outside. showUnitPicker decides, through hasUnits,
     * whether the unit row appears.
     */
    fun showLauncherPanel(address: String, unit: String?, showUnitPicker: Boolean) {
        currentSelectedAddress = address
        currentSelectedUnit = unit
        hasUnits = showUnitPicker
        showLauncherPanel()
    }

    /**
     * Hides the whole search UI and the keyboard, then posts FinishSearch. The committed address
     * and unit are kept, and only the displayed text is blanked.
     */
    fun hideLauncherPanel() {
        currentSelectionTextView?.text = ""
        selectedUnitSubPanel?.visibility = View.GONE
        clearSelectionButton?.visibility = View.GONE
        motherContainer?.visibility = View.GONE
        launcherContainerPanel?.visibility = View.GONE
        // The safe cast means a missing activity just skips hiding the keyboard instead of
        // failing.
        val imm: InputMethodManager? = this.activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        if (imm != null && imm.isAcceptingText) {
            imm.hideSoftInputFromWindow(autoCompleteWidget!!.beansAutocompleteTextView!!.windowToken, 0)
        }
        //fire event to finish search
        parentBus?.post(FinishSearch())
    }

    /**
     * Clears only the committed data. No view changes and no event is posted, so the visible text
     * stays until the launcher is next redrawn.
     */
    fun clearAddressData() {
        currentSelectedAddress = null
        currentSelectedUnit = null
    }

    /**
     * Redraws the compact launcher from the committed pair, or falls through to address search
     * when the launcher is disabled.
     */
    fun showLauncherPanel() {
        //Make container panel visible
        motherContainer?.visibility = View.VISIBLE

        if (showLauncherPanel) {
            makeSmall()
            //Hide keyboard
            val imm: InputMethodManager =
                activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            if (imm.isAcceptingText) {
                imm.hideSoftInputFromWindow(autoCompleteWidget!!.beansAutocompleteTextView!!.windowToken, 0)
            }

            //Set appropriate state for the panel
            unitSelectionPanel?.visibility = View.GONE
            searchWidgetPanel?.visibility = View.GONE
            launcherContainerPanel?.visibility = View.VISIBLE
            if (currentSelectedAddress != null) {
                currentSelectionTextView?.text = currentSelectedAddress
                // The unit row shows the chosen unit, or the select-unit prompt when an address
                // with units has no unit yet.
                if (hasUnits) {
                    selectedUnitSubPanel?.visibility = View.VISIBLE
                    if (currentSelectedUnit != null) {
                        selectedUnit?.text = currentSelectedUnit
                    } else {
                        selectedUnit?.text = getString(R.string.select_unit)
                    }
                }
                clearSelectionButton?.visibility = View.VISIBLE
            } else {
                currentSelectionTextView?.text = ""
                selectedUnitSubPanel?.visibility = View.GONE
                clearSelectionButton?.visibility = View.GONE
            }
            //fire event to finish search
            parentBus?.post(FinishSearch())
            parentBus?.post(ShowCard())
        } else {
            // With the launcher disabled, the address search reopens instead, prefilled with the
            // temp address.
            showAddressSelectionPanel(true)
        }
    }

    /**
     * Starts address search from outside the fragment. The container is made visible first, which
     * is needed when the fragment started hidden.
     */
    fun launchAddressSelectionFlow() {

        motherContainer?.visibility = View.VISIBLE

        currentMode = MODE.ADDRESS_SEARCH
        if (currentSelectedAddress != null) {
            tempSelectedAddress = currentSelectedAddress
        } else {
            tempSelectedAddress = null
        }

        tempSelectedUnit = null

        //WE DO NOT HIDE KEYBOARD HERE
        showAddressSelectionPanel(true)
        parentBus?.post(LaunchSearch())
        parentBus?.post(HideCard())
    }

    /**
     * With the default false, the field opens empty. With true, it shows tempSelectedAddress, or
     * stays empty when that is null.
     */
    fun showAddressSelectionPanel(showSelectedAddress: Boolean = false) {
        launcherContainerPanel?.visibility = View.GONE
        unitSelectionPanel?.visibility = View.GONE
        selectedUnitSubPanel?.visibility = View.GONE
        searchWidgetPanel?.visibility = View.VISIBLE
        autoCompleteWidget?.setFocus()
        autoCompleteWidget?.setShowDefaultValues(true)

        makeFullScreen()

        // Without an activity, the keyboard, location and text steps are all skipped, leaving only
        // the visibility changes above.
        activity?.let { currentActivity ->
            //Show Keyboard
            val imm: InputMethodManager =
                currentActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            autoCompleteWidget?.let { widget ->
                imm.showSoftInput(widget.beansAutocompleteTextView, InputMethodManager.SHOW_IMPLICIT)

                //Set lat/lng for search adapter
                val currentLocation = locationHolder?.currentLocation
                // The last known location becomes the adapter's center. When no location is known,
                // the previous center is kept.
                if (currentLocation != null) {
                    val centerPoint = GeoPoint()
                    centerPoint.lat = currentLocation.latitude
                    centerPoint.lng = currentLocation.longitude
                    addressSearchAdapter?.center = centerPoint
                }

                if (showSelectedAddress) {
                    if (tempSelectedAddress != null) {
                        widget.setText(tempSelectedAddress!!)
                    } else {
                        widget.setText("")
                    }
                } else {
                    widget.setText("")
                }
            }
        }
    }

    /**
     * Called from onResume. The keyboard request is launched on the main dispatcher, so it runs in
     * a later main-thread pass rather than inside onResume itself.
     */
    fun setFocusOnPanel() {
        when (currentMode) {
            MODE.ADDRESS_SEARCH -> {
                MainScope().launch {
                    val imm: InputMethodManager =
                            activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.showSoftInput(autoCompleteWidget!!.beansAutocompleteTextView, InputMethodManager.SHOW_IMPLICIT)
                }
            }
            else -> {
                //nothing to do
            }
        }
    }

    /**
     * The tracking field's text is read into every FireSearch, so a value set here goes with the
     * next committed search.
     */
    fun enableTrackingNumberEntry(uspsTrackingNumber: String?) {
        trackingNumEditText?.setText(uspsTrackingNumber)
    }

    /**
     * Setting null empties the field, so later searches send an empty tracking string.
     */
    fun clearTrackingNumberEntry() {
        trackingNumEditText?.setText(null)
    }
}
