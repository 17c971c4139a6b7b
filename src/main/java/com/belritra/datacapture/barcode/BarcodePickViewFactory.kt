/*
 * Assembles a BarcodePickView for the rectangular and dot highlight styles. Each public entry
 * point turns its style into a HighlightElementsProvider and hands everything to createView.
 * createView builds the overlay, the data capture view wrapper, an elements cache, a world-facing
 * camera manager, a highlight drawer, the shutter and exit buttons and a guidance handler, then
 * passes them all to the view's constructor. The drawer depends on the overlay, the wrapper and
 * the cache, so those are built first, and the same cache instance reaches both the drawer and the
 * view.
 */
package com.belritra.datacapture.barcode

import android.view.ViewGroup
import com.belritra.datacapture.barcode.internal.module.pick.capture.CameraManager
import com.belritra.datacapture.barcode.internal.module.pick.ui.BarcodePickBasicOverlay
import com.belritra.datacapture.barcode.internal.module.pick.ui.exitbutton.BarcodePickExitButtonWrapper
import com.belritra.datacapture.barcode.internal.module.pick.ui.guidances.BarcodePickGuidanceHandler
import com.belritra.datacapture.barcode.internal.module.pick.ui.highlightdrawer.BarcodePickDrawer
import com.belritra.datacapture.barcode.internal.module.pick.ui.highlightstyle.elementsprovider.BarcodePickElementsCache
import com.belritra.datacapture.barcode.internal.module.pick.ui.shutterbutton.BarcodePickShutterButtonWrapper
import com.belritra.datacapture.barcode.pick.capture.BarcodePick
import com.belritra.datacapture.barcode.pick.ui.BarcodePickView
import com.belritra.datacapture.barcode.pick.ui.BarcodePickViewHighlightStyle
import com.belritra.datacapture.barcode.pick.ui.BarcodePickViewSettings
import com.belritra.datacapture.core.capture.DataCaptureContext
import com.belritra.datacapture.core.source.CameraPosition
import com.belritra.datacapture.core.source.CameraSettings

internal object BarcodePickViewFactory {

    /**
     * Entry point for the rectangular style; it differs from createViewWithDotStyle only in the
     * style subtype given to HighlightElementsProvider.create.
     */
    @JvmStatic
    fun createViewWithRectangularStyle(
        parentView: ViewGroup,
        dataCaptureContext: DataCaptureContext,
        mode: BarcodePick,
        viewSettings: BarcodePickViewSettings,
        cameraSettings: CameraSettings,
        castedStyle: BarcodePickViewHighlightStyle.Rectangular
    ): BarcodePickView {
        val highlightElementsProvider =
            HighlightElementsProvider.create(castedStyle)

        return createView(
            parentView,
            dataCaptureContext,
            mode,
            viewSettings,
            cameraSettings,
            castedStyle,
            highlightElementsProvider
        )
    }

    /**
     * Dot-style counterpart of the rectangular entry point; the shared work happens in createView.
     */
    @JvmStatic
    fun createViewWithDotStyle(
        parentView: ViewGroup,
        dataCaptureContext: DataCaptureContext,
        mode: BarcodePick,
        viewSettings: BarcodePickViewSettings,
        cameraSettings: CameraSettings,
        castedStyle: BarcodePickViewHighlightStyle.Dot
    ): BarcodePickView {
        val highlightElementsProvider =
            HighlightElementsProvider.create(castedStyle)
        return createView(
            parentView,
            dataCaptureContext,
            mode,
            viewSettings,
            cameraSettings,
            castedStyle,
            highlightElementsProvider
        )
    }

    /**
     * Builds and wires every part of the view for a non-custom style; the style goes to the drawer
     * and the elements provider goes to the cache.
     */
    private fun createView(
        parentView: ViewGroup,
        dataCaptureContext: DataCaptureContext,
        mode: BarcodePick,
        viewSettings: BarcodePickViewSettings,
        cameraSettings: CameraSettings,
        style: BarcodePickViewHighlightStyle,
        elementsProvider: HighlightElementsProvider
    ): BarcodePickView {
        // Same object as parentView.context, which the later calls use interchangeably with it.
        val context = parentView.context

        val overlay = BarcodePickBasicOverlay(context, mode, viewSettings)
        val dataCaptureViewWrapper =
            BarcodePickViewHelper.createWrapper(context, viewSettings)

        // Given the style's elements provider and BarcodePickElementsDefaults, with no custom view
        // provider and isTapEnabled set to false.
        val elementsCache = BarcodePickElementsCache.create(
            customViewProvider = null,
            elementsProvider = elementsProvider,
            elementsDefaults = BarcodePickElementsDefaults,
            isTapEnabled = false
        )

        // The camera position is fixed to world-facing; only the settings come from the caller.
        val cameraManager = CameraManager.create(
            position = CameraPosition.WORLD_FACING,
            cameraSettings = cameraSettings
        )
        // Taps on tracked objects go back to the mode, and frame coordinates are mapped into view
        // space through the wrapper built above, so the wrapper must exist before this call.
        val drawer = HighlightDrawerFactory.create(
            companion = BarcodePickDrawer.Companion,
            overlay = overlay,
            onTap = { mode._onTrackedObjectTap(it) },
            highlightStyle = style,
            frameQuadrilateralMapper = dataCaptureViewWrapper::mapFrameQuadrilateralToView,
            drawerSettingsMapper = HighlightSettings.from(viewSettings),
            drawerElementsCache = elementsCache
        )

        val shutterButton = BarcodePickShutterButtonWrapper.create(
            ShutterButtonFactory.create(parentView.context, viewSettings)
        )
        val exitButton = BarcodePickExitButtonWrapper.create(
            ExitButtonFactory.create(parentView.context)
        )

        // Overlay configuration for the guidance handler below, derived from the same settings as
        // the overlay and wrapper.
        val overlayConfig = BarcodePickViewHelper.createOverlayConfig(context, viewSettings)
        val guidanceFactory = GuidanceFactory.create(parentView.context)
        val guidanceHandler = BarcodePickGuidanceHandler.create(
            context = parentView.context,
            overlayConfig = overlayConfig,
            guidanceFactory = guidanceFactory
        )

        // The overlay, cache and wrapper passed here are the same instances the drawer already
        // holds.
        return BarcodePickView(
            context = context,
            parentView = parentView,
            dataCaptureContext = dataCaptureContext,
            mode = mode,
            viewSettings = viewSettings,
            cameraManager = cameraManager,
            elementsCache = elementsCache,
            drawer = drawer,
            dataCaptureViewWrapper = dataCaptureViewWrapper,
            shutterButtonViewWrapper = shutterButton,
            exitButtonViewWrapper = exitButton,
            guidanceHandler = guidanceHandler,
            overlay = overlay
        )
    }
}
