/*
 * Builds the PickHighlight for one tracked object. It looks up the Brush element by track id and
 * pick state, maps the track's quadrilateral through quadrilateralMapper, and derives three quads
 * from it: an inner one inset by padding, an outer one grown from the inner by style and stroke
 * width, and the bounding box. The highlight style decides both the brush data and the draw-data
 * kind. A CustomView style throws instead of building a highlight.
 */
package com.belritra.datacapture.barcode

import android.content.Context
import com.belritra.datacapture.barcode.internal.module.tracking.capture.TrackedObject
import com.belritra.datacapture.barcode.pick.capture.BarcodePickState
import com.belritra.datacapture.barcode.pick.ui.BarcodePickViewHighlightStyle
import com.belritra.datacapture.core.common.geometry.Quadrilateral
import com.belritra.datacapture.core.internal.sdk.common.geometry.boundingBox

internal class PickHighlightFactory(
    private val context: Context,
    private val elementsProvider: ElementsProvider<PickElement.Brush>,
    private val quadrilateralMapper: (Quadrilateral) -> Quadrilateral,
    private val drawSettings: DrawSettings,
) : HighlightFactory {

    /**
     * Each default is held in a lazy delegate, so its initializer runs at most once, on first
     * read.
     */
    private object DefaultValues {
        private val dotDiameter: Float by lazy(dotDiameterDefault)
        private val iconSize: Float by lazy(iconSizeDefault)
        private val shadowColor: Int by lazy(shadowColorDefault)
        private val iconScale: Float by lazy(iconScaleDefault)
        private val rectStrokeWidth: Float by lazy(rectStrokeWidthDefault)
        private val rectStrokeColor: Int by lazy(rectStrokeColorDefault)

        fun getDotDiameter(g: DefaultValues) = dotDiameter
        fun getIconSize(g: DefaultValues) = iconSize
        fun getShadowColor(g: DefaultValues) = shadowColor

        fun getIconScale(g: DefaultValues) = iconScale
        fun getRectStrokeWidth(g: DefaultValues) = rectStrokeWidth
        fun getRectStrokeColor(g: DefaultValues) = rectStrokeColor
    }

    companion object {
        private val g = DefaultValues

        /**
         * Built once, when the companion is initialized, which reads all six lazy defaults. It is
         * used only for the Dot and DotWithIcons styles.
         */
        private val defaultDrawLayers: List<DrawLayer> = listOf(
            DrawLayer(
                DefaultValues.getDotDiameter(g),
                DefaultValues.getIconSize(g),
                DefaultValues.getShadowColor(g),
            ),
            DrawLayer(
                DefaultValues.getIconScale(g),
                DefaultValues.getRectStrokeWidth(g),
                DefaultValues.getRectStrokeColor(g),
            ),
        )
    }


    override fun createHighlight(
        track: TrackedObject,
        pickState: BarcodePickState,
        highlightStyle: BarcodePickViewHighlightStyle,
    ): PickHighlight {
        // The element is looked up by track identifier and pick state, with null as the third
        // argument.
        val element = elementsProvider.getElement(track.identifier, pickState, null)
        // Mapping runs before the inset, so padding and stroke width apply in the mapped
        // coordinates.
        val quadrilateral = quadrilateralMapper.invoke(track.quadrilateral)
        val innerQuad = quadrilateral.inset(drawSettings.padding)
        val boundingQuad = quadrilateral.boundingBox()

        // The outer quad grows from innerQuad, not from the mapped quad, so it already includes
        // the padding inset.
        val outerQuad = innerQuad.outset(highlightStyle, drawSettings.strokeWidth)

        val brush = element.brush

        // Dot styles combine the brush with the two default layers, while rectangular styles use
        // the brush alone.
        val brushData = when (highlightStyle) {
            is BarcodePickViewHighlightStyle.Dot, is BarcodePickViewHighlightStyle.DotWithIcons -> {
                BrushDataFactory.create(brush, defaultDrawLayers)
            }
            is BarcodePickViewHighlightStyle.Rectangular, is BarcodePickViewHighlightStyle.RectangularWithIcons -> {
                BrushDataFactory.create(brush)
            }
            is BarcodePickViewHighlightStyle.CustomView -> {
                // error throws IllegalStateException, so callers must route CustomView styles
                // somewhere other than this factory.
                error("Cannot create brush data for CustomView style")
            }
        }

        val brushDrawData = when (highlightStyle) {
            is BarcodePickViewHighlightStyle.Rectangular,
            is BarcodePickViewHighlightStyle.RectangularWithIcons,
            -> {
                QuadrilateralDrawData(quadrilateral = innerQuad)
            }

            is BarcodePickViewHighlightStyle.Dot,
            is BarcodePickViewHighlightStyle.DotWithIcons,
            -> {
                // For dot styles, IconVisibility picks between icon and dot drawing from the style
                // and the pick state.
                when (IconVisibility.isIconVisible(highlightStyle, pickState)) {
                    true -> IconDrawData(quadrilateral = innerQuad)
                    false -> DotDrawData(quadrilateral = innerQuad)
                }
            }

            is BarcodePickViewHighlightStyle.CustomView -> {
                error("Cannot create brush DrawData for CustomView style")
            }
        }

        val customData = QuadrilateralDrawData(quadrilateral = outerQuad)
        // The bounds use the bounding box of the mapped quad before any inset or outset.
        val customBoundsData = QuadrilateralDrawData(quadrilateral = boundingQuad)

        // The icon drawable is resolved again on every call, using the factory's context.
        val icon = element.icon.getDrawable(context)
        return PickHighlight(
            brushData = brushData,
            brushDrawData = brushDrawData,
            customData = customData,
            customBoundsData = customBoundsData,
            trackedObject = track,
            icon = icon,
        )
    }
}
