/*
 * Draws one tracked barcode's status marker. A warning background sits under an icon, and the icon
 * drawable is picked from the status, the list state and the color scheme. Every setter except
 * setTrackedBarcode and setOnTapListener ends in updateViews, so the picture follows the latest
 * values, and refresh redraws without changing them. The background's animation is started when
 * the view is attached to a window and stopped when it is detached. Taps reach the listener only
 * after a barcode has been set.
 */
package com.belritra.datacapture.barcode

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.belritra.datacapture.barcode.count.internal.module.capture.NativeBarcodeCountBasicOverlayColorScheme
import com.belritra.datacapture.barcode.tracking.data.TrackedBarcode

/*
 *  NOTE:
 *  This view is in charge of implementing the logic for the Counted, Not-in-list and Unscanned
 *  States.
 */
internal class BarcodeCountOverlayView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : FrameLayout(context, attrs, defStyleAttr), BarcodeCountOverlay {

    /**
     * Code-only constructor with no attributes and default style 0; the init block still builds
     * both children.
     */
    constructor(context: Context) : this(context, null, 0)

    /**
     * Stays null until setTrackedBarcode is called, and onTap drops taps while it is null.
     */
    private var trackedBarcode: TrackedBarcode? = null

    private lateinit var icon: ImageView
    private lateinit var warningBackground: WarningBackgroundView

    private var status: BarcodeStatus = BarcodeStatus.UNKNOWN
    private var listState: ListState = ListState.NOT_USING_LIST
    private var colorScheme: NativeBarcodeCountBasicOverlayColorScheme =
        NativeBarcodeCountBasicOverlayColorScheme.DEFAULT

    /**
     * No-op default, so a tap before setOnTapListener does nothing instead of failing.
     */
    private var onTapListener: (TrackedBarcode, BarcodeStatus, ListState) -> Unit = { _, _, _ -> }

    init {
        isClickable = true
        isFocusable = true

        // Both child views are built in init, before any setter can call updateViews, because the
        // lateinit fields must be set by then.
        setOnClickListener { onTap(it) }

        // The background is added before the icon, and FrameLayout draws children in the order
        // they were added, so the icon stays on top. updateViews is not run here, so the icon
        // keeps the drawable from initIcon until a setter or refresh runs.
        initWarningBackground()
        initIcon()
    }

    private fun onTap(view: View) {
        trackedBarcode?.let { onTapListener(it, status, listState) }
    }

    private fun initIcon() {
        icon = ImageView(context).apply {
            setImageResource(R.drawable.sc_ic_barcode_scanned)
            adjustViewBounds = true
        }

        val iconParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        ).apply {
            gravity = Gravity.CENTER
        }

        addView(icon, iconParams)
    }

    private fun initWarningBackground() {
        val backgroundContext = context

        warningBackground = WarningBackgroundView(backgroundContext)

        val backgroundParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        ).apply {
            gravity = Gravity.CENTER
        }

        addView(warningBackground, backgroundParams)
    }

    private fun updateViews() {
        icon.setImageResource(
            when (status) {
                // Resource id 0 leaves the ImageView with no drawable, so UNKNOWN shows only what
                // the background shows, and the background is GONE for this status.
                BarcodeStatus.UNKNOWN -> 0
                // The list state matters only for SCANNED; for example, SCANNED with NOT_IN_LIST
                // and ACCESSIBLE gives sc_ic_barcode_not_in_list_alt.
                BarcodeStatus.SCANNED -> when (listState) {
                    ListState.NOT_USING_LIST, ListState.IN_LIST -> {
                        when (colorScheme) {
                            NativeBarcodeCountBasicOverlayColorScheme.DEFAULT -> R.drawable.sc_ic_barcode_scanned
                            NativeBarcodeCountBasicOverlayColorScheme.ACCESSIBLE -> R.drawable.sc_ic_barcode_scanned_alt
                        }
                    }
                    ListState.NOT_IN_LIST -> {
                        when (colorScheme) {
                            NativeBarcodeCountBasicOverlayColorScheme.DEFAULT -> R.drawable.sc_ic_barcode_not_in_list
                            NativeBarcodeCountBasicOverlayColorScheme.ACCESSIBLE -> {
                                R.drawable.sc_ic_barcode_not_in_list_alt
                            }
                        }
                    }
                }
                BarcodeStatus.UNSCANNED -> when (colorScheme) {
                    NativeBarcodeCountBasicOverlayColorScheme.DEFAULT -> R.drawable.sc_ic_barcode_unscanned
                    NativeBarcodeCountBasicOverlayColorScheme.ACCESSIBLE -> R.drawable.sc_ic_barcode_unscanned_alt
                }
            }
        )

        // Only UNSCANNED shows the warning background; every other status hides it with GONE, so
        // it takes no layout space.
        warningBackground.visibility = when (status) {
            BarcodeStatus.UNSCANNED -> VISIBLE
            else -> GONE
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The start and stop calls are paired with attach and detach, so the background runs only
        // while the view is in a window.
        warningBackground.start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        warningBackground.stop()
    }

    /**
     * Stores the barcode only and does not redraw, since the icon depends on status, list state
     * and scheme alone.
     */
    override fun setTrackedBarcode(trackedBarcode: TrackedBarcode?) {
        this.trackedBarcode = trackedBarcode
    }

    override fun setStatus(status: BarcodeStatus) {
        this.status = status
        updateViews()
    }

    override fun setListState(state: ListState) {
        this.listState = state
        updateViews()
    }

    override fun setColorScheme(colorScheme: NativeBarcodeCountBasicOverlayColorScheme) {
        this.colorScheme = colorScheme
        // The background gets the new scheme before updateViews, so both children switch in the
        // same call.
        warningBackground.setColorScheme(colorScheme)
        updateViews()
    }

    override fun setOnTapListener(onTapListener: (TrackedBarcode, BarcodeStatus, ListState) -> Unit) {
        this.onTapListener = onTapListener
    }

    override fun refresh() {
        updateViews()
    }
}
