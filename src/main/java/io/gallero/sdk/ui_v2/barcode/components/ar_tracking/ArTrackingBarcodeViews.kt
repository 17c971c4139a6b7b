/*
 * Draws the floating label that AR tracking shows next to a detected barcode, a shimmering
 * skeleton of that label, and round badges placed on a barcode's outline to show a count or a pick
 * state. Both label composables read every style value from either the selected or the deselected
 * half of a BarcodeItemConfiguration, so isSelected alone switches the look. The badges take a
 * Path around the barcode and position themselves in a custom layout step from the path's bounds.
 * The bounds are used directly as pixel offsets inside the parent, so the path must use the
 * parent's coordinate space. Previews at the end build configurations from fresh scanning-mode
 * objects and change single flags.
 */
package io.gallero.sdk.ui_v2.barcode.components.ar_tracking

import android.graphics.drawable.ColorDrawable
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import coil.compose.AsyncImage
import coil.request.ImageRequest
import io.gallero.sdk.barcode.entity.BarcodeItem
import io.gallero.sdk.ui_v2.barcode.common.R
import io.gallero.sdk.ui_v2.barcode.common.model.BarcodeFormattedData
import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeItemConfiguration
import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeItemInfoPosition
import io.gallero.sdk.ui_v2.barcode.configuration.FindAndPickScanningMode
import io.gallero.sdk.ui_v2.barcode.configuration.SingleScanningMode
import io.gallero.sdk.ui_v2.common.BadgeStyle
import io.gallero.sdk.ui_v2.common.animation.ShimmerAnimation
import io.gallero.sdk.ui_v2.common.theme.LocalGalleroTheme
import io.gallero.sdk.ui_v2.common.theme.paletteColor
import io.gallero.sdk.ui_v2.common.theme.withShadow

/**
 * Both the label and its placeholder read these sizes, so changing one here changes both.
 */
private val imageSizeBig = 42.dp
/**
 * Used only when exactly one of title and subtitle is visible; both visible or neither visible
 * gives imageSizeBig.
 */
private val imageSizeSmall = 24.dp
/**
 * Also subtracted in the text column's width budget of the live label.
 */
private val chevronSize = 24.dp
/**
 * Applied on every side of the card row, which is why the width budget subtracts it twice.
 */
private val itemPadding = 8.dp
/**
 * Gap between the image slot and the text; it is also part of the width budget.
 */
private val spacer = 8.dp

/**
 * Renders a loaded barcode label: an optional image, up to two single-line texts and a trailing
 * chevron, inside a rounded card. The card's fill, stroke, corners and text styles come from
 * config. The card is capped at 232dp wide and otherwise wraps its content.
 */
@Composable
fun ArTrackingBarcodeView(
    modifier: Modifier = Modifier,
    config: BarcodeItemConfiguration,
    barcodeFormattedData: BarcodeFormattedData,
    isSelected: Boolean,
) {
    // Every style below comes from the half of config that matches isSelected; the two halves are
    // never mixed.
    val subtitle = if (isSelected) config.subtitleSelected else config.subtitleDeselected
    val title = if (isSelected) config.titleSelected else config.titleDeselected
    // The image shrinks when only one of the two text lines is shown
    val imageSize = remember(subtitle.visible, title.visible) { if (subtitle.visible xor title.visible) imageSizeSmall else imageSizeBig }
    // The fill's alpha also decides below whether the card gets a shadow.
    val backgroundFillColor =
        if (isSelected) config.backgroundSelected.fillColor.colorOrPalette()
        else config.backgroundDeselected.fillColor.colorOrPalette()
    val backgroundStrokeColor =
        if (isSelected) config.backgroundSelected.strokeColor.colorOrPalette()
        else config.backgroundDeselected.strokeColor.colorOrPalette()
    val backgroundStrokeWidth =
        if (isSelected) config.backgroundSelected.strokeWidth.toFloat().dp
        else config.backgroundDeselected.strokeWidth.toFloat().dp
    val cornerRadius =
        if (isSelected) config.backgroundSelected.cornerRadius
        else config.backgroundDeselected.cornerRadius
    // The card shape is rebuilt on each composition, while imageShape is remembered per radius.
    val roundedCornerShape = RoundedCornerShape(cornerRadius.dp)
    // The image corners are 2dp tighter than the card's and never negative: a radius of 10.0 gives
    // 8dp and 1.0 gives 0dp.
    val imageShape = remember(cornerRadius) { RoundedCornerShape((cornerRadius - 2).coerceAtLeast(0.0).dp) }

    // Modifier order matters here. The shadow comes first so it sits behind the card. Background
    // and border are drawn on the rounded shape. The clip stops children from painting past the
    // corners. Padding comes last so it insets the content, not the background. Any alpha below
    // exactly 1f, even 0.99, skips the shadow.
    Row(
        modifier = modifier
            .then((if (backgroundFillColor.alpha == 1f) Modifier.shadow(8.dp, roundedCornerShape, clip = false) else Modifier))
            .sizeIn(maxWidth = 232.dp)
            .wrapContentWidth()
            .background(backgroundFillColor, roundedCornerShape)
            .border(backgroundStrokeWidth, backgroundStrokeColor, roundedCornerShape)
            .clip(roundedCornerShape)
            .padding(itemPadding),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // When the image is hidden, neither the image slot nor its spacer is composed, so the text
        // starts at the card padding.
        if (config.imageVisible) {
            Row(verticalAlignment = Alignment.Top) {
                // Three cases are checked in order. Any non-empty value other than the literal
                // "BARCODE_IMAGE" is passed to Coil as an image source. That literal together with
                // a non-null bitmap draws the bitmap. Anything else falls back to a plain coloured
                // square of the same size, including null, empty, or the literal without a bitmap.
                if (!barcodeFormattedData.barcodeImage.isNullOrEmpty() && barcodeFormattedData.barcodeImage != "BARCODE_IMAGE") {
                    // Coil loads asynchronously, and until it finishes the ColorDrawable
                    // placeholder fills the slot. ContentScale.Fit keeps the whole picture visible
                    // inside the square.
                    AsyncImage(
                        modifier = Modifier
                            .size(imageSize)
                            .clip(imageShape),
                        contentScale = ContentScale.Fit,
                        model = ImageRequest.Builder(LocalContext.current)
                            .data(barcodeFormattedData.barcodeImage)
                            .placeholder(ColorDrawable(paletteColor(imagePlaceholderPalette).toArgb()))
                            .build(),
                        contentDescription = null,
                    )
                } else if (barcodeFormattedData.barcodeImage == "BARCODE_IMAGE" && barcodeFormattedData.barcodeImageBitmap != null) {
                    // Reached only when barcodeImageBitmap was non-null in the check above. The
                    // Android bitmap is wrapped as an ImageBitmap on each recomposition.
                    Image(
                        modifier = Modifier
                            .size(imageSize)
                            .clip(imageShape),
                        contentScale = ContentScale.Fit,
                        bitmap = barcodeFormattedData.barcodeImageBitmap!!.asImageBitmap(),
                        contentDescription = null
                    )
                } else {
                    // Keeps the image slot's size when no picture is available, so the text column
                    // does not shift.
                    Box(
                        modifier = Modifier
                            .size(imageSize)
                            .clip(imageShape)
                            .background(paletteColor(backgroundPalette), imageShape),
                    )
                }
                // The gap appears only if some text follows; with both lines hidden the card
                // shrinks to just the image.
                if (title.visible || subtitle.visible) Spacer(modifier = Modifier.width(spacer + 0.dp))
            }
        }
        // This is the width budget for text: the 232dp cap minus padding on both sides, the image,
        // the chevron and the gap. With a 42dp image that is 232 − 16 − 42 − 24 − 8 = 142dp, and
        // with the 24dp image it is 160dp. The image size is subtracted even when imageVisible is
        // false. Longer text is cut with an ellipsis on its single line.
        Column(
            modifier = Modifier
                .sizeIn(maxWidth = 232.dp - 2 * itemPadding - imageSize - chevronSize - spacer)
        ) {
            // The title uses subtitle2 and the subtitle uses body2. Each gets a shadow from its
            // own text config through withShadow.
            if (title.visible) {
                Text(
                    text = barcodeFormattedData.title,
                    modifier = Modifier,
                    color = title.color.colorOrPalette(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = LocalGalleroTheme.current.typography.subtitle2.withShadow(title),
                )
            }
            if (subtitle.visible) {
                // The 4dp gap is inserted only when both lines are shown.
                if (title.visible) Spacer(modifier = Modifier.height(4.dp))
                Text(
                    text = barcodeFormattedData.subtitle,
                    color = subtitle.color.colorOrPalette(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = LocalGalleroTheme.current.typography.body2.withShadow(subtitle),
                )
            }
        }
        // The chevron is shown only alongside text. It is tinted with the title colour even when
        // only the subtitle is visible.
        if (title.visible || subtitle.visible)
            Icon(
                Icons.Default.KeyboardArrowRight,
                contentDescription = null,
                modifier = Modifier.size(chevronSize),
                tint = title.color.colorOrPalette()
            )
    }
}

/**
 * Loading skeleton for ArTrackingBarcodeView. It uses the same card styling and image-size rule,
 * but the image and text lines become rounded bars painted with one shimmering brush. Unlike the
 * live view it has no 232dp width cap, and its text bars have fixed widths.
 */
@Composable
fun ArTrackingBarcodeViewPlaceholder(
    modifier: Modifier = Modifier,
    config: BarcodeItemConfiguration,
    isSelected: Boolean,
) {
    val subtitle = if (isSelected) config.subtitleSelected else config.subtitleDeselected
    val title = if (isSelected) config.titleSelected else config.titleDeselected
    val imageSize = remember(subtitle.visible, title.visible) { if (subtitle.visible xor title.visible) imageSizeSmall else imageSizeBig }
    // The title bar is 22dp tall when subtitleSelected is visible and 24dp otherwise, whatever
    // isSelected is. Because remember has no keys, the first value is kept while this composable
    // stays in composition.
    val textHeight: Dp = remember { if (config.subtitleSelected.visible) 22.dp else 24.dp }

    val backgroundFillColor =
        if (isSelected) config.backgroundSelected.fillColor.colorOrPalette()
        else config.backgroundDeselected.fillColor.colorOrPalette()
    val cornerRadius =
        if (isSelected) config.backgroundSelected.cornerRadius
        else config.backgroundDeselected.cornerRadius
    // Here the card shape is remembered per corner radius.
    val roundedCornerShape = remember(cornerRadius) { RoundedCornerShape(cornerRadius.dp) }
    val backgroundStrokeColor =
        if (isSelected) config.backgroundSelected.strokeColor.colorOrPalette()
        else config.backgroundDeselected.strokeColor.colorOrPalette()
    val backgroundStrokeWidth =
        if (isSelected) config.backgroundSelected.strokeWidth.toFloat().dp
        else config.backgroundDeselected.strokeWidth.toFloat().dp
    // Every placeholder bar uses the card radius minus 2dp, floored at 0; a radius of 6.0 gives
    // 4dp bars.
    val objectCornerRadius = (cornerRadius - 2).coerceAtLeast(0.0).dp

    // ShimmerAnimation passes one brush to this lambda, and every PlaceholderObject below paints
    // with it, so all bars share the same shimmer.
    ShimmerAnimation(paletteColor(shimmerPalette)) { brush ->
        Row(
            modifier = modifier
                .then((if (backgroundFillColor.alpha == 1f) Modifier.shadow(8.dp, roundedCornerShape, clip = false) else Modifier))
                .background(backgroundFillColor, roundedCornerShape)
                .border(backgroundStrokeWidth, backgroundStrokeColor, roundedCornerShape)
                .clip(roundedCornerShape)
                .padding(itemPadding),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The image bar and its trailing gap follow the same visibility rules as the live
            // view.
            if (config.imageVisible) {
                Row(verticalAlignment = Alignment.Top) {
                    PlaceholderObject(
                        modifier = Modifier.size(imageSize),
                        brush = brush,
                        cornerRadius = objectCornerRadius,
                    )
                    if (title.visible || subtitle.visible) {
                        Spacer(modifier = Modifier.width(spacer + 0.dp))
                    }
                }
            }
            // This column has no width cap; the 160dp title bar and the 60dp subtitle bar set its
            // width.
            Column {
                // The title bar is 160dp by textHeight and the subtitle bar is 60 by 16dp. They
                // are separated by 4dp only when both are shown.
                if (title.visible)
                    PlaceholderObject(
                        modifier = Modifier
                            .height(textHeight)
                            .width(160.dp),
                        brush = brush,
                        cornerRadius = objectCornerRadius
                    )
                if (subtitle.visible) {
                    if (title.visible) Spacer(modifier = Modifier.height(4.dp))
                    PlaceholderObject(
                        modifier = Modifier
                            .height(16.dp)
                            .width(60.dp),
                        brush = brush,
                        cornerRadius = objectCornerRadius
                    )
                }
            }
            // The chevron follows the live view's rule: it shows only with text and takes the
            // title colour.
            if (title.visible || subtitle.visible)
                Icon(
                    Icons.Default.KeyboardArrowRight,
                    contentDescription = null,
                    modifier = Modifier.size(chevronSize),
                    tint = title.color.colorOrPalette(),
                )
        }
    }
}

/**
 * Draws one skeleton block. The same shape is used for the clip and the background, so the brush
 * stays inside the rounded corners. Its size comes entirely from modifier. cornerRadius defaults
 * to 4dp, but every caller in this file passes its own.
 */
@Composable
private fun PlaceholderObject(
    modifier: Modifier = Modifier,
    brush: Brush,
    cornerRadius: Dp = 4.dp,
) {
    val shape = RoundedCornerShape(cornerRadius)
    Box(
        modifier = modifier
            .clip(shape)
            .background(brush, shape),
    )
}

/**
 * Label previews use SingleScanningMode's default AR-overlay item configuration; the two Full
 * variants differ only in isSelected.
 */
@Composable
@Preview
private fun ArTrackingBarcodeViewPreviewFullSelected() {
    ArTrackingBarcodeView(
        config = SingleScanningMode().arOverlay.barcodeItemConfiguration,
        barcodeFormattedData = BarcodeFormattedData(
            "uid",
            "Title",
            "Subtitle",
            "https://media.example/uploads/product-mockup.jpg",
        ),
        isSelected = true
    )
}

@Composable
@Preview
private fun ArTrackingBarcodeViewPreviewFull() {
    ArTrackingBarcodeView(
        config = SingleScanningMode().arOverlay.barcodeItemConfiguration,
        barcodeFormattedData = BarcodeFormattedData(
            "uid",
            "Title",
            "Subtitle",
            "https://media.example/uploads/product-mockup.jpg",
        ),
        isSelected = false
    )
}

/**
 * Turns the image off on the configuration, so the text column starts right at the card padding.
 */
@Composable
@Preview
private fun ArTrackingBarcodeViewPreviewNoImage() {
    val configuration = SingleScanningMode().arOverlay.barcodeItemConfiguration.apply {
        imageVisible = false
    }

    ArTrackingBarcodeView(
        config = configuration,
        barcodeFormattedData = BarcodeFormattedData(
            "uid",
            "Title",
            "Subtitle",
            "https://media.example/uploads/product-mockup.jpg",
        ),
        isSelected = false
    )
}

/**
 * Hides the selected-state subtitle while the card is drawn deselected.
 */
@Composable
@Preview
private fun ArTrackingBarcodeViewPreviewNoSubtitle() {
    val configuration = SingleScanningMode().arOverlay.barcodeItemConfiguration.apply {
        subtitleSelected.visible = false
    }
    ArTrackingBarcodeView(
        config = configuration,
        barcodeFormattedData = BarcodeFormattedData(
            "uid",
            "Title",
            "Subtitle",
            "https://media.example/uploads/product-mockup.jpg",
        ),
        isSelected = false
    )
}

/**
 * Hides all four text configs and sets the deselected corner radius to 0. The result is a square,
 * text-free card with the 42dp image, because the xor of two false flags is false.
 */
@Composable
@Preview
private fun ArTrackingBarcodeViewPreviewImageNoText() {
    val configuration = SingleScanningMode().arOverlay.barcodeItemConfiguration.apply {
        imageVisible = true
        backgroundDeselected.cornerRadius = 0.0
        titleDeselected.visible = false
        subtitleDeselected.visible = false
        titleSelected.visible = false
        subtitleSelected.visible = false
    }
    ArTrackingBarcodeView(
        config = configuration,
        barcodeFormattedData = BarcodeFormattedData(
            "uid",
            "Title",
            "Subtitle",
            "https://media.example/uploads/product-mockup.jpg",
        ),
        isSelected = false
    )
}

/**
 * Placeholder previews repeat the label previews' configuration changes, without any image data.
 */
@Composable
@Preview
private fun ArTrackingBarcodeViewPlaceholderPreviewFullSelected() {
    ArTrackingBarcodeViewPlaceholder(
        config = SingleScanningMode().arOverlay.barcodeItemConfiguration,
        isSelected = true
    )
}

@Composable
@Preview
private fun ArTrackingBarcodeViewPlaceholderPreviewFull() {
    ArTrackingBarcodeViewPlaceholder(
        config = SingleScanningMode().arOverlay.barcodeItemConfiguration,
        isSelected = false
    )
}

/**
 * The placeholder with no image bar, so text bars start at the card padding.
 */
@Composable
@Preview
private fun ArTrackingBarcodeViewPlaceholderPreviewNoImage() {
    val configuration = SingleScanningMode().arOverlay.barcodeItemConfiguration.apply {
        imageVisible = false
    }
    ArTrackingBarcodeViewPlaceholder(
        config = configuration,
        isSelected = false
    )
}

@Composable
@Preview
private fun ArTrackingBarcodeViewPlaceholderPreviewNoSubtitle() {
    val configuration = SingleScanningMode().arOverlay.barcodeItemConfiguration.apply {
        subtitleSelected.visible = false
    }
    ArTrackingBarcodeViewPlaceholder(
        config = configuration,
        isSelected = false
    )
}

/**
 * With no text visible, the placeholder shows only the 42dp image bar, with no gap, no text bars
 * and no chevron.
 */
@Composable
@Preview
private fun ArTrackingBarcodeViewPlaceholderImageNoText() {
    val configuration = SingleScanningMode().arOverlay.barcodeItemConfiguration.apply {
        imageVisible = true
        titleDeselected.visible = false
        subtitleDeselected.visible = false
        titleSelected.visible = false
        subtitleSelected.visible = false
    }
    ArTrackingBarcodeViewPlaceholder(
        config = configuration,
        isSelected = false
    )
}

/**
 * Round 40dp counter badge drawn over a tracked barcode, showing "x" followed by data.count. The
 * background and stroke come from badge, and the text colour comes from counterBadge. Tapping it
 * passes barcodeItem to onBarcodeItemClicked.
 */
@Composable
fun ArOverlayCounterBadge(
    badge: BadgeStyle,
    path: Path,
    overlayPosition: BarcodeItemInfoPosition,
    onBarcodeItemClicked: (BarcodeItem) -> Unit,
    barcodeItem: BarcodeItem,
    data: BarcodeFormattedData,
    counterBadge: BadgeStyle,
) {
    // A border is built only when the stroke has a positive width and a non-transparent colour;
    // otherwise Surface gets null and draws none.
    val border = if (badge.background.strokeWidth > 0 && badge.background.strokeColor.isTransparent().not()) {
        BorderStroke(
            width = badge.background.strokeWidth.toFloat().dp,
            color = badge.background.strokeColor.colorOrPalette()
        )
    } else null

    // size fixes the measured size at 40dp. The layout step keeps that size but places the content
    // at an offset taken from the path bounds, so the badge lands over the barcode instead of at
    // the parent's origin.
    val counterIndicatorModifier = Modifier
        .size(40.dp)
        .layout { measurable, constraints ->
            val placeable = measurable.measure(constraints)
            // The path's bounding rectangle in pixels; only its center is used.
            val padding = path.getBounds()
            val overlayWidth = placeable.width
            val overlayHeight = placeable.height
            // The badge is centred horizontally on the bounds. overlayWidth / 2 is integer
            // division, so odd widths round down.
            val centerX = padding.center.x - overlayWidth / 2
            // Example: bounds centred at (300, 500) and an 80px badge at density 2. Then x = 300 −
            // 40 = 260. STACKED gives y = 500 − 80 − 16 = 404, and any other position gives y =
            // 500 − 40 = 460.
            val centerY = if (overlayPosition == BarcodeItemInfoPosition.STACKED) {
                // Above the barcode center, with an 8dp gap
                padding.center.y - overlayHeight - 8.dp.toPx()
            } else {
                // Centered on the barcode
                padding.center.y - overlayHeight / 2
            }
            layout(
                width = overlayWidth,
                height = overlayHeight,
            ) {
                // toInt() drops the fractional pixels of both offsets.
                placeable.place(centerX.toInt(), centerY.toInt())
            }
        }
        .clickable { onBarcodeItemClicked(barcodeItem) }
    Surface(
        modifier = counterIndicatorModifier,
        shape = CircleShape,
        color = badge.background.fillColor.colorOrPalette(),
        border = border,
    ) {
        Box(contentAlignment = Alignment.Center) {
            // The count is not formatted or clamped, so a large count widens the text inside the
            // fixed 40dp circle.
            Text(
                modifier = Modifier.align(Alignment.Center),
                text = "x${data.count}",
                color = counterBadge.foregroundColor.colorOrPalette(),
                maxLines = 1,
            )
        }
    }
}

/**
 * Round 48dp badge showing one icon, centred on a barcode's path bounds. It calls onClicked with a
 * ripple on tap.
 */
@Composable
fun FindAndPickArOverlayStateBadge(
    badge: BadgeStyle,
    path: Path,
    icon: Painter,
    onClicked: () -> Unit = {},
) {
    // Unlike ArOverlayCounterBadge, any positive stroke width produces a border, whatever the
    // stroke colour.
    val border = if (badge.background.strokeWidth > 0)
        BorderStroke(
            width = badge.background.strokeWidth.toFloat().dp,
            color = badge.background.strokeColor.colorOrPalette()
        )
    else null

    // Remembered so the same interaction source keeps feeding the ripple across recompositions.
    val interactionSource = remember { MutableInteractionSource() }
    val counterIndicatorModifier = Modifier
        .size(48.dp)
        .layout { measurable, constraints ->
        val placeable = measurable.measure(constraints)
        val padding = path.getBounds()
        val overlayWidth = placeable.width
        val overlayHeight = placeable.height
        val centerX = padding.center.x - overlayWidth / 2
        // The badge is centred on the bounds in both axes; there is no stacked placement here.
        val centerY = padding.center.y - overlayHeight / 2
        layout(
            width = overlayWidth,
            height = overlayHeight,
        ) {
            placeable.place(centerX.toInt(), centerY.toInt())
        }
    }
        .clickable(
            interactionSource = interactionSource,
            indication = ripple(),
            enabled = true,
            onClick = onClicked,
        )
    Surface(
        modifier = counterIndicatorModifier,
        shape = CircleShape,
        color = badge.background.fillColor.colorOrPalette(),
        border = border,
    ) {
        Box(contentAlignment = Alignment.Center) {
            Icon(
                painter = icon,
                contentDescription = ""
            )
        }
    }
}

/**
 * Badge showing count/expectedCount, for example "5/10", centred on the barcode's path bounds and
 * clickable with a ripple. It is at least 48dp plus the stroke width on each side and grows to fit
 * longer text.
 */
@Composable
fun FindAndPickArOverlayCounterBadge(
    badge: BadgeStyle,
    path: Path,
    count: Int,
    expectedCount: Int,
    onClicked: () -> Unit = {},
) {
    val border = if (badge.background.strokeWidth > 0)
        BorderStroke(
            width = badge.background.strokeWidth.toFloat().dp,
            color = badge.background.strokeColor.colorOrPalette()
        )
    else null

    val interactionSource = remember { MutableInteractionSource() }
    // The minimum side grows with the stroke width: a stroke of 2.0 gives 50dp.
    val minSize = 48.dp + badge.background.strokeWidth.toFloat().dp
    // wrapContentSize lets the badge measure to its text instead of filling the incoming
    // constraints, and sizeIn then raises each side to at least minSize. Text wider than minSize,
    // such as "100/100", makes the CircleShape a pill instead of a circle.
    val counterIndicatorModifier = Modifier
        .wrapContentSize()
        .sizeIn(minSize, minSize)
        .layout { measurable, constraints ->
            val placeable = measurable.measure(constraints)
            val padding = path.getBounds()
            val overlayWidth = placeable.width
            val overlayHeight = placeable.height
            val centerX = padding.center.x - overlayWidth / 2
            val centerY = padding.center.y - overlayHeight / 2
            layout(
                width = overlayWidth,
                height = overlayHeight,
            ) {
                placeable.place(centerX.toInt(), centerY.toInt())
            }
        }
        .clickable(
            interactionSource = interactionSource,
            indication = ripple(),
            enabled = true,
            onClick = onClicked,
        )

    Surface(
        modifier = counterIndicatorModifier,
        shape = CircleShape,
        color = badge.background.fillColor.colorOrPalette(),
        border = border,
    ) {
        // The 2dp padding keeps the text off the edge when the badge grows past its minimum size.
        Box(
            contentAlignment = Alignment.Center,
            modifier = Modifier.padding(2.dp)
        ) {
            // Both the background and the text colour come from badge here, unlike
            // ArOverlayCounterBadge.
            Text(
                modifier = Modifier.align(Alignment.Center),
                text = "$count/$expectedCount",
                color = badge.foregroundColor.colorOrPalette(),
                style = LocalGalleroTheme.current.typography.subtitle2,
                maxLines = 1,
            )
        }
    }
}

/**
 * Stacks a rejected state badge, a completed state badge and a 5/10 partially-scanned counter. All
 * three are placed from the same path, which is built only from moveTo calls.
 */
@Composable
@Preview
private fun FindAndPickArOverlayCounterBadgePreview() {
    val configuration = FindAndPickScanningMode().arOverlay
    val path = Path().apply {
        moveTo(200f, 0f)
        moveTo(200f, 220f)
        moveTo(200f, 0f)
    }
    Column {
        FindAndPickArOverlayStateBadge(
            configuration.badge.rejected,
            path,
            painterResource(R.drawable.baseline_close_24),
        )
        FindAndPickArOverlayStateBadge(
            configuration.badge.completed,
            path,
            painterResource(R.drawable.ic_retry),
        )
        FindAndPickArOverlayCounterBadge(
            configuration.badge.partiallyScanned,
            path,
            5, 10,
        )
    }
}
