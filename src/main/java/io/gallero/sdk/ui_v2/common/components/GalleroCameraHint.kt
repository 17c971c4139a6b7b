/*
 * Draws a camera hint as a surface whose fill and optional border come from the background style,
 * with the styled text centred inside; nothing is drawn when hidden, and the border width is added
 * to the text padding.
 */
package io.gallero.sdk.ui_v2.common.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import io.gallero.sdk.ui_v2.common.BackgroundStyle
import io.gallero.sdk.ui_v2.common.StyledText
import io.gallero.sdk.ui_v2.common.theme.LocalGalleroTheme
import io.gallero.sdk.ui_v2.common.theme.withShadow
import io.gallero.sdk.ui_v2.common.utils.textValue

@Composable
fun GalleroCameraHint(
  modifier: Modifier = Modifier,
  visible: Boolean,
  background: BackgroundStyle,
  text: StyledText,
  withPadding: Boolean = false,
  shape: Shape = RoundedCornerShape(4.dp)
) {
  // Returning early emits no layout, so a hidden hint takes up no space.
  if (!visible) return
  val textValue = text.textValue()

  // Merging descendant semantics lets accessibility services read the hint as one element, and
  // clipping with the same shape keeps content inside the corners.
  Surface(
    modifier = modifier
      .sizeIn(minHeight = 24.dp)
      .clip(shape)
      .semantics(mergeDescendants = true) { },
    shape = shape,
    color = background.fillColor.colorOrPalette(),
    border = when {
      // A border is drawn only when the width is positive and the colour is not transparent;
      // otherwise null means no border.
      background.strokeWidth > 0.0 && !background.strokeColor.isTransparent() ->
        BorderStroke(background.strokeWidth.dp, background.strokeColor.colorOrPalette())

      else -> null
    },
    elevation = 0.dp,
  ) {
    // With the text hidden, the surface still shows at least 24dp tall.
    if (text.visible) {
      // Padding adds the stroke width to the base insets, so a strokeWidth of 1.0 gives 9dp
      // horizontally and 5dp vertically.
      Text(
        text = textValue,
        modifier = Modifier
          .then(if (withPadding) Modifier.safeContentArea(false, false) else Modifier)
          .padding(
            horizontal = background.strokeWidth.dp + 8.dp,
            vertical = background.strokeWidth.dp + 4.dp
          )
          .wrapContentHeight(Alignment.CenterVertically),
        textAlign = TextAlign.Center,
        overflow = TextOverflow.Ellipsis,
        style = LocalGalleroTheme.current.typography.body2.copy(
          color = text.color.colorOrPalette()
        ).withShadow(text)
      )
    }
  }
}
