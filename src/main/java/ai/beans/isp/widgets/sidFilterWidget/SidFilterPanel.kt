/*
 * Shows a bottom-sheet filter with two tabs, a minute-of-day range slider for a time window and a
 * list of SID ranges, and writes the chosen filter into a RouteStopsViewModel shared at activity
 * scope. The constructors inflate the layout, wire the list adapter and listeners, and wait for
 * the first layout pass to attach the BottomSheetBehavior. Slider edits go into temporary fields
 * and reach the view model only when Apply is pressed; Clear resets both the view model and the
 * panel. Hiding without Apply or Clear restores the panel from the view model's committed values,
 * and expanding reloads the slider from them. The owner fragment must be set before the panel is
 * detached, since detaching unregisters from that fragment's bus.
 */
package ai.beans.isp.widgets.sidFilterWidget

import ai.beans.common.beanbusstation.BeansBusStation
import ai.beans.common.ui.core.BeansFragment
import ai.beans.isp.R
import ai.beans.isp.application.IspApplication
import ai.beans.isp.application.viewModels.RouteStopsViewModel
import ai.beans.isp.databinding.SidFilterPanelBinding
import ai.beans.isp.events.StopConfirmationDataCompleted
import ai.beans.isp.fragment.maps.overlays.PanelControlInterface
import ai.beans.isp.fragment.maps.overlays.PanelInteractionListener

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.button.MaterialButton
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel

import kotlin.math.roundToInt

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The owner drives it through PanelControlInterface (expand, collapse, hide). The SID range
 * adapter calls back through SidRangeActionListener when the user picks a range.
 */
class SidFilterPanel : FrameLayout, PanelControlInterface, SidRangeActionListener {

    /**
     * Stays null until the first global layout. Until then, expand, collapse and hide only change
     * visibility.
     */
    var behaviour: BottomSheetBehavior<View>? = null
    var bottomSheetStateListener: BottomSheetStateListener? = null
    /**
     * The setter reads the backing field it has just written, so passing null throws at the bus
     * lookup. Registration happens on every assignment. If the fragment has no mainActivity, the
     * view model and the adapter data are left as they were.
     */
    var fragment: BeansFragment? = null
        set(value) {
            field = value
            BeansBusStation.BusStation.getBus(fragment!!.fragmentId!!)?.register(this)

            val mainActivity = fragment?.mainActivity
            if (mainActivity != null) {
                // The provider is keyed on the activity, so any other code that asks the same
                // activity for RouteStopsViewModel gets this same instance and sees the filter it
                // holds.
                routeStopsViewModel =
                    ViewModelProviders.of(
                        mainActivity,
                        ViewModelProvider.AndroidViewModelFactory(IspApplication.instance!!)
                    ).get(RouteStopsViewModel::class.java)

                // The list is filled only here, so SID ranges appear only after an owner fragment
                // with an activity has been set. A null result from getAllSidRanges throws.
                sidRangeAdapter?.setData(
                    this@SidFilterPanel.routeStopsViewModel?.getAllSidRanges()!!
                )
            }
        }
    var listener: PanelInteractionListener? = null
    var peekHeight = 0
    var routeStopsViewModel: RouteStopsViewModel? = null
    var sidRangeAdapter: SidRangePickerAdapter? = null
    /**
     * Set by Apply and Clear just before they call hide(), so hide() skips onSheetClose and keeps
     * the state those buttons produced. It is cleared again inside hide().
     */
    var isApplyOrClearButtonPressed: Boolean = false
    var sidRangeListView: RecyclerView? = null
    var sidRangeSelectedCount: Int = 0
    /**
     * Uncommitted "HH:mm" slider values. They stay null until the slider changes or the panel is
     * reset or closed, and Apply copies them into the view model as they stand.
     */
    private var tempFromTime: String? = null
    private var tempByTime: String? = null
    /**
     * The latest selection count read from the adapter. Apply treats any value above zero as an
     * active SID filter.
     */
    var tempSIDRangeSelectedCount: Int = 0

    /**
     * Holds the state applied on the first layout. After that it tracks the last non-settling
     * state, so the listener hears only real changes.
     */
    var initVisibilityState = BottomSheetBehavior.STATE_HIDDEN
    private val binding: SidFilterPanelBinding
    /**
     * The window shown when the sheet expands. Expanding overwrites it from the view model when
     * both view model times are set, and resetView puts back the full-day values.
     */
    var defaultFromTime: String = "00:00"
    var defaultByTime: String = "23:55"

    constructor(context: Context?) : super(
        context!!
    ) {
        binding = SidFilterPanelBinding.inflate(LayoutInflater.from(context), this, true)
        // BottomSheetBehavior.from needs this view's layout params to carry that behavior, which
        // is only certain once the view is attached and laid out. The listener removes itself, so
        // this block runs once.
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                behaviour = BottomSheetBehavior.from(this@SidFilterPanel as View)
                // Sets the height to 60% of the full display height, for example 0.6 × 2000 px =
                // 1200 px.
                val desiredHeight = (Resources.getSystem().displayMetrics.heightPixels * 0.6).roundToInt()
                val params = this@SidFilterPanel.layoutParams
                params.height = desiredHeight
                this@SidFilterPanel.layoutParams = params
                if (behaviour != null) {
                    behaviour?.state = initVisibilityState
                    // A peek height of 0 means the collapsed state shows nothing of the sheet.
                    behaviour?.setPeekHeight(0)
                    behaviour?.addBottomSheetCallback(sheetCallback)
                    behaviour?.peekHeight = behaviour!!.peekHeight
                }
                val backgroundDrawable = MaterialShapeDrawable()
                // Rounds only the top corners, by 60 px. Together with clipToOutline, this keeps
                // children from drawing past the curve.
                backgroundDrawable.shapeAppearanceModel = ShapeAppearanceModel.builder()
                    .setTopLeftCorner(CornerFamily.ROUNDED, 60f)
                    .setTopRightCorner(CornerFamily.ROUNDED, 60f) // Adjust corner radius as needed
                    .build()
                backgroundDrawable.fillColor = ColorStateList.valueOf(Color.WHITE)
                this@SidFilterPanel.background = backgroundDrawable
                this@SidFilterPanel.clipToOutline = true
                this@SidFilterPanel.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })

        layoutManager = LinearLayoutManager(context)
        layoutManager?.orientation = LinearLayoutManager.VERTICAL
        setupViewsWithBinding()
    }

    var layoutManager: LinearLayoutManager? = null

    /**
     * Repeats the setup of the single-argument constructor. A change to that setup has to be made
     * in all three constructors.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {
        binding = SidFilterPanelBinding.inflate(LayoutInflater.from(context), this, true)
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                behaviour = BottomSheetBehavior.from(this@SidFilterPanel as View)
                val desiredHeight = (Resources.getSystem().displayMetrics.heightPixels * 0.6).roundToInt()
                val params = this@SidFilterPanel.layoutParams
                params.height = desiredHeight
                this@SidFilterPanel.layoutParams = params
                if (behaviour != null) {
                    behaviour?.state = initVisibilityState
                    behaviour?.setPeekHeight(0)
                    behaviour?.addBottomSheetCallback(sheetCallback)
                    behaviour?.peekHeight = behaviour!!.peekHeight
                }
                val backgroundDrawable = MaterialShapeDrawable()
                backgroundDrawable.shapeAppearanceModel = ShapeAppearanceModel.builder()
                    .setTopLeftCorner(CornerFamily.ROUNDED, 60f)
                    .setTopRightCorner(CornerFamily.ROUNDED, 60f) // Adjust corner radius as needed
                    .build()
                backgroundDrawable.fillColor = ColorStateList.valueOf(Color.WHITE)
                this@SidFilterPanel.background = backgroundDrawable
                this@SidFilterPanel.clipToOutline = true
                this@SidFilterPanel.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })

        layoutManager = LinearLayoutManager(context)
        layoutManager?.orientation = LinearLayoutManager.VERTICAL
        setupViewsWithBinding()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context!!, attrs, defStyleAttr
    ) {
        binding = SidFilterPanelBinding.inflate(LayoutInflater.from(context), this, true)
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                behaviour = BottomSheetBehavior.from(this@SidFilterPanel as View)
                val desiredHeight = (Resources.getSystem().displayMetrics.heightPixels * 0.6).roundToInt()
                val params = this@SidFilterPanel.layoutParams
                params.height = desiredHeight
                this@SidFilterPanel.layoutParams = params
                if (behaviour != null) {
                    behaviour?.state = initVisibilityState
                    behaviour?.setPeekHeight(0)
                    behaviour?.addBottomSheetCallback(sheetCallback)
                    behaviour?.peekHeight = behaviour!!.peekHeight
                }
                val backgroundDrawable = MaterialShapeDrawable()
                backgroundDrawable.shapeAppearanceModel = ShapeAppearanceModel.builder()
                    .setTopLeftCorner(CornerFamily.ROUNDED, 60f)
                    .setTopRightCorner(CornerFamily.ROUNDED, 60f) // Adjust corner radius as needed
                    .build()
                backgroundDrawable.fillColor = ColorStateList.valueOf(Color.WHITE)
                this@SidFilterPanel.background = backgroundDrawable
                this@SidFilterPanel.clipToOutline = true
                this@SidFilterPanel.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })

        layoutManager = LinearLayoutManager(context)
        layoutManager?.orientation = LinearLayoutManager.VERTICAL
        setupViewsWithBinding()
    }

    /**
     * Runs from every constructor, before any owner fragment is set.
     */
    private fun setupViewsWithBinding() {
        sidRangeListView = binding.sidFilterList

        val sidRangeListLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        sidRangeListView?.layoutManager = sidRangeListLayoutManager

        sidRangeAdapter = SidRangePickerAdapter(
            context,
            this
        )
        sidRangeListView?.adapter = sidRangeAdapter

        binding.run {
            // Slider values are minutes of the day: 0 is 00:00 and 1435 is 23:55, which matches
            // what formatTime and parseTimeToFloat produce.
            val initialValues = listOf(0f, 1435f)
            timeRangeSlider.setValues(initialValues)
            timeFilterTab.isChecked = true
            applyBtn.isChecked = true
            updateSidFilterTabText(sidRangeSelectedCount)
            configureSliderAppearance()
            configureEventListeners()
            // routeStopsViewModel is still null while the constructor runs, so the dot always
            // starts hidden here.
            sidFilterDot.visibility = if (routeStopsViewModel?.isTimeFilterDotVisible == true) View.VISIBLE else View.GONE
        }
    }

    private fun configureEventListeners() {

        // Apply commits the temporary window and asks the view model to filter. It then has the
        // adapter commit its pending SID selection before the sheet hides.
        binding.applyBtn.setOnClickListener {
            toggleButtons(binding.applyBtn, binding.clearAll)
            toggleFilterTab(binding.timeFilterTab, binding.sidFilterTab, binding.timeRangeLayout, binding.sidFilterList)
            routeStopsViewModel?.let { viewModel ->
                viewModel.fromTime = tempFromTime
                viewModel.byTime = tempByTime
                viewModel.filterStopsBySidRanges()
                // The view model's dot flag is only ever set to true here. Turning it off again is
                // left to the view model's reset.
                if (binding.sidFilterDot.visibility == View.VISIBLE) viewModel.isTimeFilterDotVisible = true
                // Example: a slider at 00:00–23:55 with 2 ranges picked gives true; the same
                // slider with 0 ranges gives false.
                viewModel.isTimeOrSIDFilterApplied = binding.sidFilterDot.visibility == View.VISIBLE || tempSIDRangeSelectedCount > 0
            }
            sidRangeAdapter?.applyChangesSIDRangeList()
            sidRangeAdapter?.notifyDataSetChanged()
            isApplyOrClearButtonPressed = true
            hide()
        }
        // Clear resets the view model first and then the adapter. resetView then puts the panel
        // back to 00:00–23:55 on the time tab.
        binding.clearAll.setOnClickListener {
            // Both Apply and Clear leave Apply checked and Clear unchecked.
            toggleButtons(binding.applyBtn, binding.clearAll)
            routeStopsViewModel?.resetTimeAndSIDRangeFilter()
            sidRangeAdapter?.clearSIDRangeList()
            sidRangeAdapter?.notifyDataSetChanged()
            resetView()
            isApplyOrClearButtonPressed = true
            hide()
        }
        binding.timeFilterTab.setOnClickListener { toggleFilterTab(binding.timeFilterTab, binding.sidFilterTab, binding.timeRangeLayout, binding.sidFilterList) }
        binding.sidFilterTab.setOnClickListener {   toggleFilterTab(binding.sidFilterTab, binding.timeFilterTab, binding.sidFilterList, binding.timeRangeLayout) }

        // Listen to slider value changes.
        binding.timeRangeSlider.addOnChangeListener { slider, _, _ ->
            val values = slider.values
            // values[0] is the lower thumb and values[1] the upper. Example: 90 and 1020 give
            // "01:30" and "17:00".
            tempFromTime = formatTime(values[0])
            tempByTime = formatTime(values[1])
            // Show dot if time filter is modified (different from default 00:00 to 23:55)
            binding.sidFilterDot.visibility = if (tempFromTime == "00:00" && tempByTime == "23:55") View.GONE else View.VISIBLE
            // Example: the label reads ": 01:30 - 17:00".
            binding.timeWindowValue.text = ": $tempFromTime - $tempByTime"
        }
    }

    private fun configureSliderAppearance() {
        binding.timeRangeSlider.apply {
            thumbTintList = ColorStateList.valueOf(Color.WHITE)
            trackActiveTintList = ColorStateList.valueOf(Color.parseColor("#0cb1a1"))
            trackInactiveTintList = ColorStateList.valueOf(Color.parseColor("#CCCCCC"))
            thumbStrokeColor = ColorStateList.valueOf(Color.parseColor("#0cb1a1"))
            thumbStrokeWidth = 2f
        }
    }
    /**
     * Example: a count of 3 gives the sid_pin string followed by " (3)", and a count of 0 gives
     * the bare string.
     */
    private fun updateSidFilterTabText(sidRangeCount: Int) {
        binding.sidFilterTab.text = if (sidRangeCount == 0)
            context.getString(R.string.sid_pin)
        else
            context.getString(R.string.sid_pin) + " ($sidRangeCount)"
    }

    private fun toggleButtons(applyButton: MaterialButton, clearButton: MaterialButton) {
        applyButton.isChecked = true
        clearButton.isChecked = false
    }

    /**
     * Shows one pane and checks its tab, and hides the other pane and unchecks its tab. Both tabs
     * and both Apply/Clear paths use it.
     */
    private fun toggleFilterTab(selectedButton: MaterialButton, deselectedButton: MaterialButton, showView: View, hideView: View) {
        showView.visibility = View.VISIBLE
        hideView.visibility = View.GONE
        selectedButton.isChecked = true
        deselectedButton.isChecked = false
    }

    interface BottomSheetStateListener {
        fun onBottomSheetStateChanged(newState: Int)
    }

    /**
     * Every state, including SETTLING, is forwarded to bottomSheetStateListener. All other
     * handling ignores SETTLING.
     */
    var sheetCallback: BottomSheetBehavior.BottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onSlide(bottomSheet: View, slideOffset: Float) {}

        override fun onStateChanged(bottomSheet: View, phase: Int) {
            if (bottomSheetStateListener != null) bottomSheetStateListener?.onBottomSheetStateChanged(
                phase
            )
            if (phase != BottomSheetBehavior.STATE_SETTLING) {
                if (initVisibilityState != phase) {
                    initVisibilityState = phase
                    if (listener != null) listener?.onPanelStateChanged(phase)
                }
                // On each full expansion, the tab count, the label and the slider are refreshed
                // from the adapter and the view model. Any slider edits left over from an earlier
                // opening are overwritten.
                if (phase == BottomSheetBehavior.STATE_EXPANDED) {
                    requestLayout()
                    sidRangeAdapter?.getSelectedCount()?.let { selectedCount ->
                        tempSIDRangeSelectedCount = selectedCount
                        with (binding) {
                            when (selectedCount) {
                                0 -> sidFilterTab.text = root.context.getString(R.string.sid_pin)
                                else -> sidFilterTab.text = "${root.context.getString(R.string.sid_pin)} ($selectedCount)"
                            }
                        }
                    }
                    // The defaults are replaced only when both view model times are non-null.
                    // Otherwise the previous defaults are shown.
                    routeStopsViewModel?.fromTime?.let { fromTime ->
                        routeStopsViewModel?.byTime?.let { byTime ->
                            defaultFromTime = fromTime
                            defaultByTime = byTime
                        }
                    }
                    binding.timeWindowValue.text = ": $defaultFromTime - $defaultByTime"
                    // parseTimeToFloat snaps each time to the slider's 5-minute grid and clamps it
                    // to 0–1435.
                    binding.timeRangeSlider.setValues(
                        listOf(
                            parseTimeToFloat(defaultFromTime),
                            parseTimeToFloat(defaultByTime)
                        )
                    )
                }
            }
        }
    }

    override fun setOwnerFragment(ownerFragment: BeansFragment) {
        fragment = ownerFragment
    }

    override fun setPanelInteractionListener(listener: PanelInteractionListener) {
        this.listener = listener
    }

    /**
     * A peek height of 600 px is set on every expand. A later collapse can therefore leave 600 px
     * of the sheet showing, though hide() makes the whole view GONE.
     */
    override fun expand() {
        this.visibility = View.VISIBLE
        this.behaviour?.peekHeight = 600
        this.behaviour?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun collapse() {
        this.visibility = View.VISIBLE
        this.behaviour?.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    /**
     * A plain hide discards unapplied edits through onSheetClose. A hide that follows Apply or
     * Clear only consumes the flag.
     */
    override fun hide() {
        if (isApplyOrClearButtonPressed) {
            isApplyOrClearButtonPressed = false
        } else {
            onSheetClose()
        }
        this.visibility = View.GONE
        this.behaviour?.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    /**
     * Resets the panel before detaching. Unregistering dereferences fragment, so detaching before
     * setOwnerFragment throws.
     */
    override fun onDetachedFromWindow() {
        resetView()
        super.onDetachedFromWindow()
        BeansBusStation.BusStation.getBus(fragment!!.fragmentId!!)?.unregister(this)
    }

    /**
     * Called by the adapter on each pick. It refreshes the list and the tab count and records the
     * count, which Apply later uses.
     */
    override fun itemSelected() {
        sidRangeAdapter?.notifyDataSetChanged()
        sidRangeAdapter?.getSelectedCount()?.let { selectedCount ->
            tempSIDRangeSelectedCount = selectedCount
            with (binding) {
                if (selectedCount == 0) {
                    sidFilterTab.text = root.context.getString(R.string.sid_pin)
                } else {
                    sidFilterTab.text = root.context.getString(R.string.sid_pin) + " (" + selectedCount + ")"
                }
            }
        }
    }

    override fun itemUnSelected() {
        // Unused.
    }

    // Formats a minute-of-day value as "HH:mm".
    private fun formatTime(value: Float): String {
        // Example: 1435 / 60 = 23.9, truncated to 23, and 1435 % 60 = 55, giving "23:55".
        val minutesPerHour = 60f
        return String.format("%02d:%02d", (value / minutesPerHour).toInt(), (value % minutesPerHour).toInt())
    }

    // Parses "HH:mm", converts to minutes, and snaps to the nearest 5-minute tick.
    private fun parseTimeToFloat(time: String): Float {
        // A string without two numeric colon-separated parts throws. Example: "07:33" is 453
        // minutes; 453 / 5 = 90.6 rounds to 91, giving 455.
        val parts = time.split(":")
        val minutes = parts[0].toInt() * 60 + parts[1].toInt()
        val step = 5
        val snappedValue = (minutes / step.toFloat()).roundToInt() * step
        // Example: "23:58" is 1438 minutes and snaps to 1440, which is then clamped to 1435 so the
        // value stays on the slider's upper bound.
        return snappedValue.coerceIn(0, 24 * 60 - step).toFloat()
    }

    /**
     * Used by Clear and on detach. It returns the temporary and default windows to the full day
     * and switches back to the time tab.
     */
    private fun resetView() {
        // Reset time filter defaults and reapply reset values.
        defaultFromTime = "00:00"
        defaultByTime = "23:55"
        tempFromTime = defaultFromTime
        tempByTime = defaultByTime
        binding.sidFilterDot.visibility = View.GONE
        binding.timeWindowValue.text = ": $defaultFromTime - $defaultByTime"
        binding.timeRangeSlider.setValues(listOf(parseTimeToFloat(tempFromTime!!), parseTimeToFloat(tempByTime!!)))
        binding.timeFilterTab.isChecked = true
        binding.sidFilterTab.isChecked = false
        binding.sidFilterList.visibility = View.GONE
        binding.timeRangeLayout.visibility = View.VISIBLE
    }

    // Restores the applied filter state when the sheet is closed without applying or clearing.
    private fun onSheetClose() {
        // Falls back to the full day when the view model has no committed time. The adapter drops
        // its uncommitted selection.
        tempFromTime = routeStopsViewModel?.fromTime ?: "00:00"
        tempByTime = routeStopsViewModel?.byTime ?: "23:55"
        sidRangeAdapter?.resetSIDRangeList()
        binding.timeWindowValue.text = ": $tempFromTime - $tempByTime"
        binding.timeRangeSlider.setValues(listOf(parseTimeToFloat(tempFromTime!!), parseTimeToFloat(tempByTime!!)))
        binding.timeFilterTab.isChecked = true
        binding.sidFilterTab.isChecked = false
        binding.sidFilterList.visibility = View.GONE
        binding.timeRangeLayout.visibility = View.VISIBLE
    }

    /**
     * Receives the event on the main thread and does nothing with it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: StopConfirmationDataCompleted) {
        // Only required for EventBus support.
    }
}
