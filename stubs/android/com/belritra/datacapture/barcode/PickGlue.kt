// Stand-in for the pick-view assembly helpers of the outside barcode SDK com.belritra.datacapture
// (package com.belritra.datacapture.barcode), which no registry serves: only the members the pick
// factories and PickHighlightFactory in src/main/java call. The drawers only hold what they are
// built from: without the SDK's engine there is nothing to draw.
package com.belritra.datacapture.barcode

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.Size
import android.view.View
import android.widget.ImageButton
import com.belritra.datacapture.barcode.internal.module.pick.ui.BarcodePickBasicOverlay
import com.belritra.datacapture.barcode.internal.module.pick.ui.datacaptureview.BarcodePickDataCaptureViewWrapper
import com.belritra.datacapture.barcode.internal.module.pick.ui.guidances.BarcodePickGuidanceOverlayConfig
import com.belritra.datacapture.barcode.internal.module.pick.ui.highlightdrawer.BarcodePickDrawer
import com.belritra.datacapture.barcode.internal.module.pick.ui.highlightstyle.BarcodePickBrush
import com.belritra.datacapture.barcode.internal.module.pick.ui.highlightstyle.elementsprovider.BarcodePickElementsCache
import com.belritra.datacapture.barcode.internal.module.pick.ui.highlightstyle.elementsprovider.BarcodePickStyleElement
import com.belritra.datacapture.barcode.internal.module.pick.ui.highlightstyle.elementsprovider.BarcodePickStyleElementProvider
import com.belritra.datacapture.barcode.internal.module.tracking.capture.TrackedObject
import com.belritra.datacapture.barcode.pick.capture.BarcodePickState
import com.belritra.datacapture.barcode.pick.ui.BarcodePickIconsHolder
import com.belritra.datacapture.barcode.pick.ui.BarcodePickStatusIconStyle
import com.belritra.datacapture.barcode.pick.ui.BarcodePickViewHighlightStyle
import com.belritra.datacapture.barcode.pick.ui.BarcodePickViewSettings
import com.belritra.datacapture.core.common.geometry.Point
import com.belritra.datacapture.core.common.geometry.Quadrilateral
import com.belritra.datacapture.core.ui.DataCaptureView

private typealias QuadMapper = (Quadrilateral) -> Quadrilateral

/** A drawer that keeps the parts it was built from. */
private class PartsDrawer(val parts: List<Any?>) : BarcodePickDrawer

object DataCaptureViewFactory {
    fun create(context: Context): DataCaptureView = DataCaptureView.newInstance(context, null)
}

object BarcodePickViewHelper {
    fun createWrapper(context: Context, viewSettings: BarcodePickViewSettings) =
        BarcodePickDataCaptureViewWrapper.create(DataCaptureViewFactory.create(context), viewSettings)

    fun createOverlayConfig(context: Context, viewSettings: BarcodePickViewSettings) =
        BarcodePickGuidanceOverlayConfig(viewSettings)
}

object ShutterButtonFactory {
    fun create(context: Context, viewSettings: BarcodePickViewSettings): View = ImageButton(context)
}

object ExitButtonFactory {
    fun create(context: Context): View = ImageButton(context)
}

class GuidanceFactory private constructor(val context: Context) {
    companion object {
        fun create(context: Context) = GuidanceFactory(context)
    }
}

/** The highlight elements of a style. */
class HighlightElementsProvider private constructor(val style: BarcodePickViewHighlightStyle) {
    companion object {
        fun create(style: BarcodePickViewHighlightStyle) = HighlightElementsProvider(style)
    }
}

/** Icons and status-icon style an item falls back to. */
interface ElementsDefaults

object BarcodePickElementsDefaults : ElementsDefaults

private class IconElements(val iconsHolder: BarcodePickIconsHolder, val statusIconStyle: BarcodePickStatusIconStyle?) :
    ElementsDefaults

object IconElementsFactory {
    fun create(iconsHolder: BarcodePickIconsHolder, statusIconStyle: BarcodePickStatusIconStyle?): ElementsDefaults =
        IconElements(iconsHolder, statusIconStyle)
}

object IconStyleResolver {
    fun resolve(style: BarcodePickViewHighlightStyle): BarcodePickStatusIconStyle? = when (style) {
        is BarcodePickViewHighlightStyle.RectangularWithIcons -> style.statusIconStyle
        is BarcodePickViewHighlightStyle.DotWithIcons -> style.statusIconStyle
        else -> null
    }
}

class HighlightSettings private constructor(val viewSettings: BarcodePickViewSettings) {
    companion object {
        fun from(viewSettings: BarcodePickViewSettings) = HighlightSettings(viewSettings)
    }
}

class FrameSettings(val viewSettings: BarcodePickViewSettings)

object FrameSettingsMapper {
    fun map(viewSettings: BarcodePickViewSettings) = FrameSettings(viewSettings)
}

object HighlightDimensions {
    /** Side of a highlight in pixels. */
    fun highlightDimension(viewSettings: BarcodePickViewSettings): Float =
        android.util.TypedValue.applyDimension(
            android.util.TypedValue.COMPLEX_UNIT_DIP, 32f, android.content.res.Resources.getSystem().displayMetrics
        )
}

/** Gives the drawers the size of the parent view, read when asked. */
class HighlightSizeProvider private constructor(private val size: () -> Size) {
    fun sizeFor(style: BarcodePickViewHighlightStyle): () -> Size = size

    companion object {
        fun create(size: () -> Size) = HighlightSizeProvider(size)
    }
}

class IconPositionMapper private constructor(val frameQuadrilateralMapper: QuadMapper, val dimension: Float?) {
    companion object {
        fun create(frameQuadrilateralMapper: QuadMapper) = IconPositionMapper(frameQuadrilateralMapper, null)

        fun createWithDimension(frameQuadrilateralMapper: QuadMapper, dimension: Float) =
            IconPositionMapper(frameQuadrilateralMapper, dimension)
    }
}

class TrackingConfig(val frameSettings: FrameSettings, val fitViewsToBarcode: Boolean, val frameQuadrilateralMapper: QuadMapper)

object TrackingConfigFactory {
    fun create(frameSettings: FrameSettings, fitViewsToBarcode: Boolean, frameQuadrilateralMapper: QuadMapper) =
        TrackingConfig(frameSettings, fitViewsToBarcode, frameQuadrilateralMapper)
}

class QuadrilateralViewMapper private constructor(
    val drawerElementsCache: BarcodePickElementsCache,
    val frameQuadrilateralMapper: QuadMapper,
    val fitViewsToBarcode: Boolean,
) {
    companion object {
        fun create(drawerElementsCache: BarcodePickElementsCache, frameQuadrilateralMapper: QuadMapper, fitViewsToBarcode: Boolean) =
            QuadrilateralViewMapper(drawerElementsCache, frameQuadrilateralMapper, fitViewsToBarcode)
    }
}

object HighlightDrawerFactory {
    fun create(
        companion: BarcodePickDrawer.Companion,
        overlay: BarcodePickBasicOverlay,
        onTap: (TrackedObject) -> Unit,
        highlightStyle: BarcodePickViewHighlightStyle,
        frameQuadrilateralMapper: QuadMapper,
        drawerSettingsMapper: HighlightSettings,
        drawerElementsCache: BarcodePickElementsCache,
    ): BarcodePickDrawer =
        PartsDrawer(listOf(overlay, onTap, highlightStyle, frameQuadrilateralMapper, drawerSettingsMapper, drawerElementsCache))
}

object IconDrawerFactory {
    fun create(
        companion: BarcodePickDrawer.Companion,
        overlay: BarcodePickBasicOverlay,
        size: () -> Size,
        drawerElementsCache: BarcodePickElementsCache,
        highlightStyle: BarcodePickViewHighlightStyle,
        iconPositionMapper: IconPositionMapper,
    ): BarcodePickDrawer = PartsDrawer(listOf(overlay, size, drawerElementsCache, highlightStyle, iconPositionMapper))
}

object TapDrawerFactory {
    fun create(
        companion: BarcodePickDrawer.Companion,
        overlay: BarcodePickBasicOverlay,
        fitViewsToBarcode: Boolean,
        onTap: (TrackedObject) -> Unit,
        trackingConfig: TrackingConfig,
        drawerElementsCache: BarcodePickElementsCache,
    ): BarcodePickDrawer = PartsDrawer(listOf(overlay, fitViewsToBarcode, onTap, trackingConfig, drawerElementsCache))
}

object StyledDrawerFactory {
    fun create(
        companion: BarcodePickDrawer.Companion,
        overlay: BarcodePickBasicOverlay,
        viewSizeProvider: () -> Size,
        drawerElementsCache: BarcodePickStyleElementProvider<BarcodePickStyleElement>,
        highlightStyle: BarcodePickViewHighlightStyle,
        quadrilateralViewMapper: QuadrilateralViewMapper,
    ): BarcodePickDrawer =
        PartsDrawer(listOf(overlay, viewSizeProvider, drawerElementsCache, highlightStyle, quadrilateralViewMapper))
}

object CompositeDrawerFactory {
    fun combine(companion: BarcodePickDrawer.Companion, vararg drawers: BarcodePickDrawer): BarcodePickDrawer =
        PartsDrawer(drawers.toList())
}

// ---- PickHighlightFactory ----

internal interface ElementsProvider<T> {
    fun getElement(identifier: Int, pickState: BarcodePickState, view: View?): T
}

internal class DrawSettings(val padding: Float, val strokeWidth: Float)

internal interface HighlightFactory {
    fun createHighlight(
        track: TrackedObject,
        pickState: BarcodePickState,
        highlightStyle: BarcodePickViewHighlightStyle,
    ): PickHighlight
}

/** One drawn layer: two sizes in pixels and a colour. */
internal class DrawLayer(val size: Float, val secondarySize: Float, val color: Int)

internal val dotDiameterDefault: () -> Float = { 16f }
internal val iconSizeDefault: () -> Float = { 24f }
internal val shadowColorDefault: () -> Int = { 0x40000000 }
internal val iconScaleDefault: () -> Float = { 1f }
internal val rectStrokeWidthDefault: () -> Float = { 2f }
internal val rectStrokeColorDefault: () -> Int = { -0x1 }

internal class BrushData(val brush: BarcodePickBrush, val layers: List<DrawLayer>)

internal object BrushDataFactory {
    fun create(brush: BarcodePickBrush, layers: List<DrawLayer> = emptyList()) = BrushData(brush, layers)
}

internal sealed interface DrawData {
    val quadrilateral: Quadrilateral
}

internal data class QuadrilateralDrawData(override val quadrilateral: Quadrilateral) : DrawData

internal data class IconDrawData(override val quadrilateral: Quadrilateral) : DrawData

internal data class DotDrawData(override val quadrilateral: Quadrilateral) : DrawData

internal object IconVisibility {
    /** The dot styles show the icon only in their "with icons" variant. */
    fun isIconVisible(style: BarcodePickViewHighlightStyle, pickState: BarcodePickState): Boolean =
        style is BarcodePickViewHighlightStyle.DotWithIcons
}

internal class PickHighlight(
    val brushData: BrushData,
    val brushDrawData: DrawData,
    val customData: DrawData,
    val customBoundsData: DrawData,
    val trackedObject: TrackedObject,
    val icon: Drawable?,
)

/** Moves every corner by [d] towards the inside (a negative [d] moves it out). */
private fun Quadrilateral.shrink(d: Float) = Quadrilateral(
    Point(topLeft.x + d, topLeft.y + d),
    Point(topRight.x - d, topRight.y + d),
    Point(bottomRight.x - d, bottomRight.y - d),
    Point(bottomLeft.x + d, bottomLeft.y - d),
)

internal fun Quadrilateral.inset(padding: Float): Quadrilateral = shrink(padding)

/** The quad grown by the stroke, so the stroke lies outside the highlighted area. */
internal fun Quadrilateral.outset(style: BarcodePickViewHighlightStyle, strokeWidth: Float): Quadrilateral =
    shrink(-strokeWidth)
