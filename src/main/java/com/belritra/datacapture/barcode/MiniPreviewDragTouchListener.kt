/*
 * Handles touches on the SparkScan scan button: the user can drag it vertically inside its parent,
 * short presses are reported as taps, and the final position is stored in SparkScanStateManager.
 * ACTION_DOWN records offsets and the start position. ACTION_MOVE clamps the position to the
 * parent and damps it above the mini preview's bottom edge. ACTION_UP fires the tap callback for
 * presses under 200 ms, saves the position and bounces the button back below the preview. The
 * offset and snap methods rewrite the same stored Y through setDragY, so expand, collapse and drag
 * all agree on one position.
 */
package com.belritra.datacapture.barcode

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.animation.BounceInterpolator
import com.belritra.datacapture.barcode.internal.module.spark.data.SparkScanStateManager
import com.belritra.datacapture.barcode.internal.module.spark.ui.SparkScanViewScanButtonTouchListener
import com.belritra.datacapture.barcode.internal.module.spark.ui.minipreview.SparkScanViewMiniPreview
import kotlin.math.max

class MiniPreviewDragTouchListener(
    context: Context,
    private val stateManager: SparkScanStateManager
) : SparkScanViewScanButtonTouchListener {

    /**
     * Wall-clock time of the last ACTION_DOWN; ACTION_UP measures the press length against it.
     */
    private var touchDownTime: Long = 0L
    /**
     * View position minus raw touch point, fixed at ACTION_DOWN. Adding it to later raw
     * coordinates keeps the finger on the same spot of the view.
     */
    private var touchOffsetX = 0f
    private var touchOffsetY = 0f
    /**
     * When set, this view is moved instead of the one the listener is attached to.
     */
    private var draggedView: View? = null
    private var miniPreview: View? = null
    private val positionCalculator: TapLocationResolver = TapLocationResolver(context)

    // Raw Y where the "slow drag" above the mini preview started; -1 while unset, reset on release
    private var dragStartY = -1f
    // Position of the dragged view when the gesture started and where it currently is
    private var startPoint: DragPosition = DragPosition(0f, 0f)
    /**
     * Starts from the stored button position; setDragY later keeps its y equal to the state
     * manager's value.
     */
    private var currentPoint: DragPosition = DragPosition(stateManager.scanButtonX, stateManager.scanButtonY)

    /**
     * No-op until setTapCallback is called, so taps before then are dropped.
     */
    private var tapCallback: (TapLocation) -> Unit = {}

    override fun setDraggedView(view: View?) {
        this.draggedView = view
    }

    override fun setMiniPreview(preview: SparkScanViewMiniPreview?) {
        this.miniPreview = preview
    }

    override fun setTapCallback(callback: (TapLocation) -> Unit) {
        tapCallback = callback
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val touchedView = this.draggedView ?: v
        val parent = touchedView.parent as View
        // Read once per event; ACTION_UP uses it to cap the stored Y and decide on the bounce.
        val previewBottom = getMiniPreviewBottom()
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                touchDownTime = System.currentTimeMillis()
                touchOffsetX = touchedView.x - event.rawX
                touchOffsetY = touchedView.y - event.rawY
                // startPoint is the view's own position at touch-down, and its x stays the
                // horizontal position for the whole gesture.
                startPoint.x = event.rawX + touchOffsetX
                startPoint.y = event.rawY + touchOffsetY
            }

            MotionEvent.ACTION_MOVE -> {
                val topOffset = getMiniPreviewBottom()
                // currentPoint.x is clamped to [0, parent width minus view width] but only feeds
                // tap resolution. The animation keeps x at startPoint.x, so the view moves only
                // vertically.
                currentPoint.x =
                    when {
                        // don't move widget beyond left border
                        event.rawX + touchOffsetX < 0f -> 0f
                        // don't move widget beyond right border
                        event.rawX + touchOffsetX + touchedView.width >= parent.width -> (parent.width - touchedView.width).toFloat()
                        // move widget
                        else -> event.rawX + touchOffsetX
                    }
                currentPoint.y =
                    when {
                        // limit move to the preview height area
                        event.rawY + touchOffsetY < topOffset -> {
                            // Without a visible preview the limit is 0, so the view simply stops
                            // at the top edge.
                            if (topOffset > 0f) {
                                // The first raw Y seen above the limit in a gesture is the damping
                                // reference. The formula reduces to topOffset - topOffset / 3 * (1
                                // - rawY / dragStartY). With topOffset 300 and dragStartY 600, a
                                // finger at raw Y 300 gives 250 and at 0 gives 200, so the view
                                // rises at most a third of the limit above it.
                                if (dragStartY < 0f) {
                                    dragStartY = event.rawY
                                }
                                // create "slow drag" effect, so that it's harder to drag the mini preview upwards
                                topOffset - (topOffset - (topOffset - (topOffset / 3))) * (1f - event.rawY / dragStartY)
                            } else {
                                topOffset
                            }
                        }
                        // don't move down beyond bottom border
                        event.rawY + touchOffsetY >= parent.height - touchedView.height -> (parent.height - touchedView.height).toFloat()
                        // move widget
                        else -> event.rawY + touchOffsetY
                    }
                // A duration of 0 applies the position at once, so the view follows the finger on
                // every move.
                touchedView.animate()
                    .x(startPoint.x)
                    .y(currentPoint.y)
                    .setDuration(0)
                    .start()
            }

            MotionEvent.ACTION_UP -> {
                // if a tap is detected, call the tap callback
                if ((System.currentTimeMillis() - touchDownTime) < 200) {
                    tapCallback.invoke(positionCalculator.resolve(startPoint, currentPoint))
                }
                // update state manager with the new position of the dragged view
                stateManager.scanButtonX = (event.rawX + touchOffsetX)
                // The stored Y is never above the preview bottom, so a damped position is not
                // kept. The X stored above comes from the finger without the horizontal clamp.
                stateManager.scanButtonY = currentPoint.y.coerceAtLeast(previewBottom)
                // Reset so the next gesture takes a fresh damping reference.
                dragStartY = -1f

                // bounce widget back if it was dragged above the bottom of the mini preview
                if (currentPoint.y < previewBottom) {
                    // Moves the view from the damped spot down to the stored Y over 600 ms with a
                    // bounce.
                    touchedView.animate()
                        .x(startPoint.x)
                        .y(stateManager.scanButtonY)
                        .setDuration(600)
                        .setInterpolator(BounceInterpolator())
                        .start()
                }
            }
        }

        // Consuming every event, ACTION_DOWN included, keeps the following MOVE and UP events
        // coming to this listener.
        return true
    }

    /**
     * Returns 0 when there is no preview, it is disabled in the state manager, or it is not
     * VISIBLE. Otherwise it returns the preview's bottom edge plus spacing, the highest Y the
     * button may rest at.
     */
    private fun getMiniPreviewBottom() = miniPreview
        ?.takeIf { stateManager.isMiniPreviewEnabled && it.visibility == View.VISIBLE }
        ?.let {
            it.y + it.height + SparkScanDimensions.miniPreviewSpacing()
        }
        ?: 0f

    override fun getMaxOffset(maxOffset: Int): Float {
        return computeOffset(maxOffset, expand = true)
    }

    override fun getSnapOffset(availableSpace: Int): Float {
        return computeOffset(availableSpace, expand = false)
    }

    /**
     * Shifts the stored Y by half the size difference between the collapsed and expanded button,
     * so the centre stays put. With collapsed 60 and expanded 100, offset is -20: expanding from
     * 500 gives 480 and snapping back gives 500, unless the clamp to [0, availableSpace -
     * collapsed size] applies. Every call writes its result back through setDragY, changing the
     * stored position.
     */
    private fun computeOffset(availableSpace: Int, expand: Boolean): Float {
        val largeSize = if (expand) SparkScanDimensions.expandedButtonSize() else SparkScanDimensions.collapsedButtonSize()
        val offset = (SparkScanDimensions.collapsedButtonSize() / 2) - (SparkScanDimensions.expandedButtonSize() / 2)
        val y = if (expand) {
            stateManager.scanButtonY + offset
        } else {
            (stateManager.scanButtonY - offset).coerceIn(0f, (availableSpace - largeSize).toFloat())
        }

        setDragY(y)
        return y
    }

    override fun getSnapY(): Float {
        val topOffset = getMiniPreviewBottom()
        // The snapped position is never above the mini preview's bottom edge.
        val y = max(topOffset, stateManager.scanButtonY)

        setDragY(y)
        return y
    }

    /**
     * Keeps the state manager and currentPoint in step, so tap resolution and ACTION_UP without a
     * prior move start from this Y.
     */
    override fun setDragY(y: Float) {
        stateManager.scanButtonY = y
        currentPoint.y = y
    }
}
