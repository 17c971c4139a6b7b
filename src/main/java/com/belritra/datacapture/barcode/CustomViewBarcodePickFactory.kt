/*
 * Assembles a BarcodePickView whose highlights are views supplied asynchronously by a custom-view
 * style. It builds the same overlay, camera manager, buttons and guidance handler as the
 * non-custom path. Unlike that path, it takes its elements cache from the style's async custom
 * view provider and wires a composite drawer from two parts: a tap drawer configured with tracking
 * settings that forwards taps to the mode, and a styled drawer given a size provider and a
 * quadrilateral mapper. Both drawers share the overlay, the cache and the wrapper's frame-to-view
 * mapping. The style's fitViewsToBarcode flag is fed to each of the three places that take it, so
 * they stay consistent.
 */
package com.belritra.datacapture.barcode

import android.util.Size
import android.view.ViewGroup
import com.belritra.datacapture.barcode.internal.module.pick.capture.CameraManager
import com.belritra.datacapture.barcode.internal.module.pick.ui.BarcodePickBasicOverlay
import com.belritra.datacapture.barcode.internal.module.pick.ui.datacaptureview.BarcodePickDataCaptureViewWrapper
import com.belritra.datacapture.barcode.internal.module.pick.ui.exitbutton.BarcodePickExitButtonWrapper
import com.belritra.datacapture.barcode.internal.module.pick.ui.guidances.BarcodePickGuidanceHandler
import com.belritra.datacapture.barcode.internal.module.pick.ui.highlightdrawer.BarcodePickDrawer
import com.belritra.datacapture.barcode.internal.module.pick.ui.highlightstyle.elementsprovider.BarcodePickElementsCache
import com.belritra.datacapture.barcode.internal.module.pick.ui.highlightstyle.elementsprovider.BarcodePickStyleElement
import com.belritra.datacapture.barcode.internal.module.pick.ui.highlightstyle.elementsprovider.BarcodePickStyleElementProvider
import com.belritra.datacapture.barcode.internal.module.pick.ui.shutterbutton.BarcodePickShutterButtonWrapper
import com.belritra.datacapture.barcode.pick.capture.BarcodePick
import com.belritra.datacapture.barcode.pick.ui.BarcodePickView
import com.belritra.datacapture.barcode.pick.ui.BarcodePickViewHighlightStyle
import com.belritra.datacapture.barcode.pick.ui.BarcodePickViewSettings
import com.belritra.datacapture.core.capture.DataCaptureContext
import com.belritra.datacapture.core.source.CameraPosition
import com.belritra.datacapture.core.source.CameraSettings

internal object CustomViewBarcodePickFactory {
    /**
     * The style must already be cast to CustomView; unlike the other factory, no
     * HighlightElementsProvider is built here.
     */
    @JvmStatic
    fun createViewWithCustomStyle(
        parentView: ViewGroup,
        dataCaptureContext: DataCaptureContext,
        mode: BarcodePick,
        viewSettings: BarcodePickViewSettings,
        cameraSettings: CameraSettings,
        castedStyle: BarcodePickViewHighlightStyle.CustomView
    ): BarcodePickView {
        val context = parentView.context

        // The same overlay instance is handed to both drawers and to the view, so all of them work
        // against one object.
        val overlay = BarcodePickBasicOverlay(context, mode, viewSettings)
        // The wrapper is built directly from a fresh data capture view rather than through
        // BarcodePickViewHelper; its mapFrameQuadrilateralToView is used by both drawers and by
        // the quadrilateral mapper.
        val dataCaptureViewWrapper =
            BarcodePickDataCaptureViewWrapper.create(DataCaptureViewFactory.create(context), viewSettings)
        // This one cache serves as the tap drawer's element cache, the styled drawer's element
        // provider, the quadrilateral mapper's cache and the view's cache.
        val elementsCache = BarcodePickElementsCache.createForCustomViews(
            asyncCustomViewProvider = castedStyle.asyncCustomViewProvider
        )
        // The lambda captures parentView and reads its current width and height each time it is
        // called rather than once here, so before layout it yields a size of 0 by 0.
        val viewSizeHolder =
            HighlightSizeProvider.create {
                Size(parentView.width, parentView.height)
            }
        // World-facing camera is fixed here too; only the settings vary.
        val cameraManager = CameraManager.create(
            position = CameraPosition.WORLD_FACING,
            cameraSettings = cameraSettings
        )

        // A tap drawer and a styled drawer combined into one.
        val drawer = CompositeDrawerFactory.combine(
            companion = BarcodePickDrawer.Companion,
            drawers = arrayOf(
                TapDrawerFactory.create(
                    companion = BarcodePickDrawer.Companion,
                    overlay = overlay,
                    fitViewsToBarcode = castedStyle.fitViewsToBarcode,
                    onTap = { mode._onTrackedObjectTap(it) },
                    trackingConfig = TrackingConfigFactory.create(
                        frameSettings = FrameSettingsMapper.map(viewSettings),
                        fitViewsToBarcode = castedStyle.fitViewsToBarcode,
                        frameQuadrilateralMapper = dataCaptureViewWrapper::mapFrameQuadrilateralToView
                    ),
                    drawerElementsCache = elementsCache
                ),
                StyledDrawerFactory.create(
                    companion = BarcodePickDrawer.Companion,
                    overlay = overlay,
                    viewSizeProvider = viewSizeHolder.sizeFor(castedStyle),
                    // The cache also serves as the provider of style elements.
                    drawerElementsCache = elementsCache as BarcodePickStyleElementProvider<BarcodePickStyleElement>,
                    highlightStyle = castedStyle,
                    quadrilateralViewMapper = QuadrilateralViewMapper.create(
                        drawerElementsCache = elementsCache,
                        frameQuadrilateralMapper = dataCaptureViewWrapper::mapFrameQuadrilateralToView,
                        fitViewsToBarcode = castedStyle.fitViewsToBarcode
                    )
                )
            )
        )

        // Buttons and guidance are built the same way as for the rectangular and dot styles.
        val shutterButton = BarcodePickShutterButtonWrapper.create(
            ShutterButtonFactory.create(parentView.context, viewSettings)
        )
        val exitButton = BarcodePickExitButtonWrapper.create(
            ExitButtonFactory.create(parentView.context)
        )

        // Derived from the view settings and used in this method only by the guidance handler
        // below.
        val overlayConfig = BarcodePickViewHelper.createOverlayConfig(context, viewSettings)
        val guidanceFactory = GuidanceFactory.create(parentView.context)
        val guidanceHandler = BarcodePickGuidanceHandler.create(
            context = parentView.context,
            overlayConfig = overlayConfig,
            guidanceFactory = guidanceFactory
        )

        // The composite drawer is passed as the single drawer, and the cache and wrapper are the
        // same instances the drawers hold.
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
