/*
 * Places a torch switch control on a DataCaptureView and keeps its placement in step with the
 * requested anchor, the expanded flag, the margins and the screen orientation. Each setter stores
 * its value and, only while the control is attached, removes it and adds it back using a fresh
 * result from computeControlPosition. While detached, the values simply wait for the next attach.
 * computeControlPosition narrows the anchor to four supported values, remaps it by orientation and
 * turns it into a pixel offset.
 */
package com.belritra.datacapture.barcode

import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Rect
import android.util.TypedValue

import com.belritra.datacapture.barcode.find.ui.BarcodeFindViewDefaults
import com.belritra.datacapture.core.common.geometry.Anchor
import com.belritra.datacapture.core.common.geometry.MeasureUnit
import com.belritra.datacapture.core.common.geometry.PointWithUnit
import com.belritra.datacapture.core.internal.sdk.extensions.getOrientation
import com.belritra.datacapture.core.ui.DataCaptureView
import com.belritra.datacapture.core.ui.control.TorchSwitchControl

class TorchSwitchPositioner constructor(private val dataCaptureView: DataCaptureView) : TorchPositioner {

    private val torchSwitchControl = TorchSwitchControl(dataCaptureView.context)

    /**
     * When true, top anchors use the 72dp top offset instead of 16dp.
     */
    private var expanded = false

    /**
     * True between attach and detach; the setters re-place the control only while this holds.
     */
    private var isAttached = false

    /**
     * Extra pixel margins added to the fixed offsets. Only the side that matches the final anchor
     * is read, and BOTTOM_CENTER uses the bottom margin for its y.
     */
    private val margins = Rect()

    override var position: Anchor = BarcodeFindViewDefaults.getDefaultTorchControlPosition()
        set(value) {
            field = value
            // While detached, the new anchor is only stored and takes effect at the next attach.
            if (isAttached) {
                dataCaptureView.removeControl(torchSwitchControl)
                val (anchor, position) = computeControlPosition(field)
                dataCaptureView.addControl(torchSwitchControl, anchor, position)
            }
        }

    override fun attach() {
        // A repeated attach removes the current placement before adding the recomputed one.
        if (isAttached) {
            dataCaptureView.removeControl(torchSwitchControl)
        }
        val (anchor, position) = computeControlPosition(position)
        dataCaptureView.addControl(torchSwitchControl, anchor, position)
        isAttached = true
    }

    override fun detach() {
        dataCaptureView.removeControl(torchSwitchControl)
        isAttached = false
    }

    override fun setExpanded(expanded: Boolean) {
        this.expanded = expanded
        if (isAttached) {
            dataCaptureView.removeControl(torchSwitchControl)
            val (anchor, position) = computeControlPosition(position)
            dataCaptureView.addControl(torchSwitchControl, anchor, position)
        }
    }

    override fun setMargins(left: Int, top: Int, right: Int, bottom: Int) {
        margins.left = left
        margins.top = top
        margins.right = right
        margins.bottom = bottom
        if (isAttached) {
            dataCaptureView.removeControl(torchSwitchControl)
            val (anchor, position) = computeControlPosition(position)
            dataCaptureView.addControl(torchSwitchControl, anchor, position)
        }
    }

    private fun computeControlPosition(anchor: Anchor): Pair<Anchor, PointWithUnit> {
        var anchor = anchor
        // Any anchor outside the four supported ones is treated as TOP_LEFT.
        if (anchor !in supportedAnchors) {
            anchor = Anchor.TOP_LEFT
        }

        // Outside portrait orientation the supported anchors are remapped.
        val orientation = dataCaptureView.getOrientation()
        // In landscape, for example, TOP_LEFT becomes BOTTOM_LEFT with x = 16dp + margins.left and
        // y = 16dp. BOTTOM_LEFT becomes CENTER_RIGHT with x = -16dp + margins.right and y = 0.
        if (orientation != Configuration.ORIENTATION_PORTRAIT) {
            anchor = when (anchor) {
                Anchor.TOP_CENTER -> Anchor.CENTER_LEFT
                Anchor.TOP_LEFT -> Anchor.BOTTOM_LEFT
                Anchor.TOP_RIGHT -> Anchor.TOP_LEFT
                Anchor.BOTTOM_LEFT -> Anchor.CENTER_RIGHT
                else -> throw UnsupportedOperationException("Anchor not supported")
            }
        } else {
            // In portrait, BOTTOM_LEFT is placed as BOTTOM_CENTER, which gives x = 0 and y = -16dp
            // + margins.bottom.
            if (anchor == Anchor.BOTTOM_LEFT) {
                anchor = Anchor.BOTTOM_CENTER
            }
        }

        val xOffset = when (anchor) {
            Anchor.TOP_LEFT, Anchor.BOTTOM_LEFT -> Offsets.leftOffset + margins.left
            Anchor.BOTTOM_CENTER -> Offsets.bottomOffset
            Anchor.TOP_RIGHT -> Offsets.rightOffset + margins.right
            Anchor.CENTER_RIGHT -> Offsets.rightOffset + margins.right
            Anchor.CENTER_LEFT -> Offsets.leftOffset + margins.left
            else -> 0f
        }

        val yOffset = when (anchor) {
            // For example, TOP_RIGHT in portrait gives y = 72dp + margins.top when expanded and
            // 16dp + margins.top when not.
            Anchor.TOP_LEFT, Anchor.TOP_CENTER, Anchor.TOP_RIGHT ->
                (if (expanded) Offsets.expandedTopOffset else Offsets.leftOffset) + margins.top
            Anchor.BOTTOM_CENTER -> Offsets.rightOffset + margins.bottom
            Anchor.CENTER_RIGHT -> Offsets.bottomOffset
            else -> Offsets.leftOffset
        }

        val position = PointWithUnit(xOffset, yOffset, MeasureUnit.PIXEL)

        return Pair(anchor, position)
    }

    companion object {
        private object Offsets {
            /**
             * Converted with the system display metrics on first access and cached after that.
             */
            val leftOffset: Float by lazy { dpToPx(16f) }
            val expandedTopOffset: Float by lazy { dpToPx(72f) }
            val bottomOffset: Float by lazy { dpToPx(0f) }
            val rightOffset: Float by lazy { dpToPx(-16f) }

            private fun dpToPx(dp: Float): Float =
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().displayMetrics)
        }

        /**
         * Anchors that are used as given; any other anchor is replaced with TOP_LEFT before the
         * orientation remapping.
         */
        private val supportedAnchors = arrayOf(
            Anchor.TOP_LEFT,
            Anchor.TOP_CENTER,
            Anchor.TOP_RIGHT,
            Anchor.BOTTOM_LEFT
        )
    }
}
