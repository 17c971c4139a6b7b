/*
 * Assembles a BarcodePickView for the rectangular-with-icons highlight style by building an
 * overlay, a frame-to-view wrapper, a style elements cache, a camera manager, a combined drawer,
 * buttons and guidance, then passing them all to the BarcodePickView constructor. The overlay,
 * wrapper and cache are each created once and shared by the drawers and the view. The shared
 * objects must be built before the drawers that take them. Apart from the icon position mapping,
 * the construction matches DotPickViewFactory.
 */
package com.belritra.datacapture.barcode

import android.util.Size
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

/**
 * Holds no state, so each call returns a view with its own, unshared set of components.
 */
object RectangularPickViewFactory {

    @JvmStatic
    fun createView(
        parentView: ViewGroup,
        dataCaptureContext: DataCaptureContext,
        mode: BarcodePick,
        viewSettings: BarcodePickViewSettings,
        cameraSettings: CameraSettings,
        castedStyle: BarcodePickViewHighlightStyle.RectangularWithIcons,
    ): BarcodePickView {
        val overlay = BarcodePickBasicOverlay(
            parentView.context,
            mode,
            viewSettings
        )
        val uiProvider = BarcodePickViewHelper.createWrapper(
            parentView.context,
            viewSettings
        )
        // This one cache is handed to the highlight drawer, the icon drawer and the view, so
        // elements requested through asyncStyleProvider are stored once. Caching of responses is
        // switched by styleResponseCacheEnabled.
        val asyncElementsProvider = BarcodePickElementsCache.create(
            castedStyle.asyncStyleProvider,
            HighlightElementsProvider.create(castedStyle),
            IconElementsFactory.create(
                castedStyle._iconsHolder,
                IconStyleResolver.resolve(castedStyle)
            ),
            castedStyle.styleResponseCacheEnabled,
        )
        // The size is read from parentView each time the lambda is called, not snapshotted here.
        // Before layout, parentView's width and height can still be zero.
        val sizeProvider = HighlightSizeProvider.create { Size(parentView.width, parentView.height) }
        // The camera position is fixed to world-facing; the caller controls only cameraSettings.
        val cameraManager = CameraManager.create(CameraPosition.WORLD_FACING, cameraSettings)
        // Highlight and icon drawers are combined into one. Highlight taps go to mode's
        // _onTrackedObjectTap, and both drawers map frame quadrilaterals through the same
        // uiProvider.
        val rectangularDrawer = CompositeDrawerFactory.combine(
            BarcodePickDrawer.Companion,
            HighlightDrawerFactory.create(
                BarcodePickDrawer.Companion,
                overlay,
                mode::_onTrackedObjectTap,
                castedStyle,
                uiProvider::mapFrameQuadrilateralToView,
                HighlightSettings.from(viewSettings),
                asyncElementsProvider,
            ),
            IconDrawerFactory.create(
                BarcodePickDrawer.Companion,
                overlay,
                sizeProvider.sizeFor(castedStyle),
                asyncElementsProvider,
                castedStyle,
                IconPositionMapper.createWithDimension(
                    uiProvider::mapFrameQuadrilateralToView,
                    HighlightDimensions.highlightDimension(viewSettings)
                )
            )
        )
        val shutterButtonProvider = BarcodePickShutterButtonWrapper.create(
            ShutterButtonFactory.create(
                parentView.context,
                viewSettings
            )
        )
        val exitButtonProvider = BarcodePickExitButtonWrapper.create(
            ExitButtonFactory.create(parentView.context)
        )
        val guidancesProvider = BarcodePickGuidanceHandler.create(
            parentView.context,
            BarcodePickViewHelper.createOverlayConfig(
                parentView.context,
                viewSettings
            ),
            GuidanceFactory.create(parentView.context)
        )

        // The overlay, cache and uiProvider given to the view are the very instances the drawers
        // were built with.
        return BarcodePickView(
            parentView.context,
            parentView,
            dataCaptureContext,
            mode,
            viewSettings,
            cameraManager,
            asyncElementsProvider,
            rectangularDrawer,
            uiProvider,
            shutterButtonProvider,
            exitButtonProvider,
            guidancesProvider,
            overlay,
        )
    }
}
