/*
 * Assembles a BarcodePickView for the dot-with-icons highlight style from the parent view's
 * context, the view settings and the style, then passes every collaborator to the BarcodePickView
 * constructor. The overlay, the uiProvider wrapper and the style elements cache are each built
 * once and shared: both drawers receive the same overlay and cache, and the view receives them
 * too. The overlay, uiProvider and cache must exist before the drawers that take them. The buttons
 * and the guidance handler are built independently of everything else.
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
 * Holds no state, so each call builds a fresh set of components and two views made here share
 * nothing.
 */
object DotPickViewFactory {

    @JvmStatic
    fun createView(
        parentView: ViewGroup,
        dataCaptureContext: DataCaptureContext,
        mode: BarcodePick,
        viewSettings: BarcodePickViewSettings,
        cameraSettings: CameraSettings,
        castedStyle: BarcodePickViewHighlightStyle.DotWithIcons,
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
        // A single cache serves the highlight drawer, the icon drawer and the view, so elements
        // from the style's asyncStyleProvider are kept in one place. Whether responses are cached
        // follows styleResponseCacheEnabled.
        val asyncElementsProvider = BarcodePickElementsCache.create(
            castedStyle.asyncStyleProvider,
            HighlightElementsProvider.create(castedStyle),
            IconElementsFactory.create(
                castedStyle._iconsHolder,
                IconStyleResolver.resolve(castedStyle)
            ),
            castedStyle.styleResponseCacheEnabled,
        )
        // The lambda reads parentView's width and height each time it runs rather than capturing
        // them now. It therefore reflects the parent's size after layout, even though the parent
        // may still measure zero at this point.
        val sizeProvider = HighlightSizeProvider.create { Size(parentView.width, parentView.height) }
        // The world-facing camera is always used; only cameraSettings comes from the caller.
        val cameraManager = CameraManager.create(CameraPosition.WORLD_FACING, cameraSettings)
        // Highlight and icon drawing are merged into one drawer. Taps on a highlight are forwarded
        // to mode's _onTrackedObjectTap. Both parts place items with the same uiProvider mapping
        // from frame quadrilaterals to view coordinates. Here icons are positioned by
        // IconPositionMapper.create, which takes no highlight dimension.
        val dotDrawer = CompositeDrawerFactory.combine(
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
                IconPositionMapper.create(
                    uiProvider::mapFrameQuadrilateralToView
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

        // The overlay, cache and uiProvider passed here are the same instances the drawers hold,
        // so drawing and view state act on shared objects.
        return BarcodePickView(
            parentView.context,
            parentView,
            dataCaptureContext,
            mode,
            viewSettings,
            cameraManager,
            asyncElementsProvider,
            dotDrawer,
            uiProvider,
            shutterButtonProvider,
            exitButtonProvider,
            guidancesProvider,
            overlay,
        )
    }
}
