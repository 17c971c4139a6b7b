/*
 * Draws an optional hint bar, and composes nothing when visible is false. It is a surface filled
 * with the background colour and bordered only when the stroke settings call for it. Inside is a
 * row holding an optional tinted icon followed by up to two lines of styled text. Every colour is
 * resolved through colorOrPalette, and the text is drawn in the theme's body2 style with a shadow
 * applied from the text style.
 */
package io.gallero.sdk.ui_v2.common.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import io.gallero.sdk.ui_v2.common.BackgroundStyle
import io.gallero.sdk.ui_v2.common.IconStyle
import io.gallero.sdk.ui_v2.common.StyledText
import io.gallero.sdk.ui_v2.common.theme.LocalGalleroTheme
import io.gallero.sdk.ui_v2.common.theme.withShadow
import io.gallero.sdk.ui_v2.common.utils.textValue

/**
 * The icon style and its painter are passed separately, and the painter is drawn only when
 * icon.visible is true.
 */
@Composable
internal fun GalleroIconHint(
    modifier: Modifier = Modifier,
    visible: Boolean,
    icon: IconStyle,
    iconImage: Painter,
    background: BackgroundStyle,
    withPadding: Boolean = true,
    text: StyledText,
    shape: RoundedCornerShape = RoundedCornerShape(0.dp),
) {
    if (visible) {
        val fillColor = background.fillColor.colorOrPalette()
        // A border needs both a positive width and a non-transparent colour, so a strokeWidth of 0
        // or a transparent stroke gives null and no border. The width is read as dp, so a
        // strokeWidth of 2 becomes 2.dp.
        val border = if (background.strokeWidth > 0 && background.strokeColor.isTransparent().not()) {
            BorderStroke(
                width = background.strokeWidth.dp,
                color = background.strokeColor.colorOrPalette(),
            )
        } else {
            null
        }

        // Clipping to the same shape keeps the content inside the rounded corners. Merging
        // descendants lets accessibility services treat the icon and text as one node.
        Surface(
            modifier = modifier
                .sizeIn(minHeight = 24.dp)
                .clip(shape)
                .semantics(mergeDescendants = true) {},
            shape = shape,
            color = fillColor,
            border = border,
        ) {
            // The 16.dp inner padding always applies, and safeContentArea is added on top of it
            // only when withPadding is true.
            Row(
                modifier = Modifier
                    .padding(16.dp)
                    .then(
                        if (withPadding) {
                            Modifier.safeContentArea(false, false)
                        } else {
                            Modifier
                        },
                    ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                if (icon.visible) {
                    Icon(
                        modifier = Modifier.wrapContentSize(),
                        painter = iconImage,
                        contentDescription = "",
                        tint = icon.color.colorOrPalette(),
                    )
                    // The padding of 8.dp applies on every side of an empty spacer, so the gap
                    // between the icon and the text is 16.dp wide.
                    Spacer(Modifier.padding(8.dp))
                }
                if (text.visible) {
                    // fillMaxWidth takes whatever row width the icon and spacer leave. Longer text
                    // is cut off at two lines with an ellipsis.
                    Text(
                        text = text.textValue(),
                        modifier = Modifier
                            .fillMaxWidth(),
                        textAlign = TextAlign.Start,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = LocalGalleroTheme.current.typography.body2.copy(
                            color = text.color.colorOrPalette(),
                        ).withShadow(text),
                    )
                }
            }
        }
    }
}
