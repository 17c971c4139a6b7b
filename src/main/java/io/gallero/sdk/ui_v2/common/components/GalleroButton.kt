/*
 * Renders configurable buttons in Compose. GalleroButton and GalleroBarButton read the background
 * style, accessibility text, content color and visibility from their configuration objects and
 * pass them, with a content lambda, to GalleroButtonAppearance. That shared composable turns fill
 * and stroke transparency and stroke width into one of three button types, and from the type picks
 * colors, elevation and border before wrapping a Material Button. DefaultButtonContent lays out a
 * one-line label followed by an optional icon. BarButtonContent stacks an icon above a title and
 * shows a progress spinner while showProgress is true. Two previews render these combinations.
 */
package io.gallero.sdk.ui_v2.common.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AddCircle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import io.gallero.sdk.ui_v2.common.BackgroundStyle
import io.gallero.sdk.ui_v2.common.BarButtonConfiguration
import io.gallero.sdk.ui_v2.common.ButtonConfiguration
import io.gallero.sdk.ui_v2.common.GalleroColor
import io.gallero.sdk.ui_v2.common.theme.LocalGalleroTheme
import io.gallero.sdk.ui_v2.common.theme.withShadow
import io.gallero.sdk.ui_v2.common.utils.textValue

/**
 * Standard button. The content color comes from the configuration's foreground color and the
 * default text style is the theme's body1. It never passes showProgress, so the appearance's
 * default of false applies and clicks are never swallowed here.
 */
@Composable
fun GalleroButton(
    modifier: Modifier = Modifier,
    config: ButtonConfiguration,
    iconPainter: Painter? = null,
    iconVector: ImageVector? = null,
    enabled: Boolean = true,
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    onClick: () -> Unit,
    textStyle: TextStyle = LocalGalleroTheme.current.typography.body1
) {
    val style = config.background
    // The appearance takes a nullable description. When this value is null, the semantics block
    // adds neither a content description nor the Button role.
    val accessibilityString = config.accessibilityDescription.textValue()
    val contentColor = config.foreground.color
    val visible = config.visible
    GalleroButtonAppearance(
        modifier = modifier,
        style = style,
        accessibilityString = accessibilityString,
        contentColor = contentColor,
        visible = visible,
        onClick = onClick,
        enabled = enabled,
        contentPadding = contentPadding,
        content = {
            DefaultButtonContent(
                configuration = config,
                textStyle = textStyle,
                painter = iconPainter,
                vector = iconVector,
                enabled = enabled
            )
        }
    )
}

/**
 * Bar-style button with an 8dp default padding and the theme's caption2 text style. It forwards
 * showProgress to both the appearance, which swallows clicks, and the content, which draws the
 * spinner.
 */
@Composable
fun GalleroBarButton(
    modifier: Modifier = Modifier,
    config: BarButtonConfiguration,
    iconPainter: Painter? = null,
    iconVector: ImageVector? = null,
    enabled: Boolean = true,
    contentPadding: PaddingValues = PaddingValues(8.dp),
    onClick: () -> Unit,
    textStyle: TextStyle = LocalGalleroTheme.current.typography.caption2,
    showProgress: Boolean = false
) {
    val style = config.background
    val accessibilityString = config.accessibilityDescription.textValue()
    // The content color is fixed to white rather than read from the configuration.
    // BarButtonContent passes explicit colors to its icon, title and spinner, so this value mainly
    // sets the Button's default content color and its dimmed disabled variant.
    val contentColor = GalleroColor(Color.White)
    val visible = config.visible
    GalleroButtonAppearance(
        modifier = modifier,
        style = style,
        accessibilityString = accessibilityString,
        contentColor = contentColor,
        visible = visible,
        onClick = onClick,
        enabled = enabled,
        showProgress = showProgress,
        contentPadding = contentPadding,
        content = {
            BarButtonContent(
                configuration = config,
                textStyle = textStyle,
                painter = iconPainter,
                vector = iconVector,
                enabled = enabled,
                showProgress = showProgress
            )
        }
    )
}

/**
 * Shared shell for both buttons. It classifies the background style into a GalleroButtonType,
 * derives Material colors, elevation and border from that type, and routes clicks through a
 * wrapper that ignores them while progress is shown.
 */
@Composable
private fun GalleroButtonAppearance(
    modifier: Modifier,
    style: BackgroundStyle,
    accessibilityString: String?,
    contentColor: GalleroColor,
    visible: Boolean,
    onClick: () -> Unit,
    enabled: Boolean,
    showProgress: Boolean = false,
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    content: @Composable () -> Unit
) {
    // An invisible button composes nothing at all, so it takes no layout space and has no
    // semantics node.
    if (!visible) return
    val isTransparentFill = style.fillColor.isTransparent()
    val isTransparentBorder = style.strokeColor.isTransparent()

    // `remember` is keyed on fill transparency, stroke transparency and stroke width, so a change
    // to any of them recomputes the button type between Text, Outlined and Shape.
    val type = remember(isTransparentFill, isTransparentBorder, style.strokeWidth) {
        // Worked cases: a transparent fill with a transparent stroke, or with a zero width, gives
        // Text. A green fill with a gray 1.5 stroke gives Outlined. A red fill with width 0 gives
        // Shape. A transparent fill with a visible stroke of width 1.5 also gives Outlined. A
        // negative width matches neither test, so it falls through to Shape.
        if (isTransparentFill && (isTransparentBorder || style.strokeWidth == 0.0))
            GalleroButtonType.Text
        else if (style.strokeWidth > 0f) GalleroButtonType.Outlined
        else GalleroButtonType.Shape
    }
    // The Outlined and Shape types share filled colors. Their disabled variants are the enabled
    // colors with alpha set to ContentAlpha.disabled. The Text type keeps a transparent background
    // and dims only its content color.
    val colors = when (type) {
        GalleroButtonType.Outlined,
        GalleroButtonType.Shape -> ButtonDefaults.buttonColors(
            backgroundColor = style.fillColor.colorOrPalette(),
            contentColor = contentColor.colorOrPalette(),
            disabledBackgroundColor = style.fillColor.colorOrPalette().copy(alpha = ContentAlpha.disabled),
            disabledContentColor = contentColor.colorOrPalette().copy(alpha = ContentAlpha.disabled)
        )

        GalleroButtonType.Text -> ButtonDefaults.textButtonColors(
            backgroundColor = Color.Transparent,
            contentColor = contentColor.colorOrPalette(),
            disabledContentColor = contentColor.colorOrPalette().copy(alpha = ContentAlpha.disabled)
        )
    }
    // The modifier is rebuilt only when the description string changes. The null check sits inside
    // the semantics block, so a null description yields a semantics modifier that sets nothing.
    val semanticsModifier = remember(accessibilityString) {
        Modifier.semantics {
            if (accessibilityString != null) {
                contentDescription = accessibilityString
                role = Role.Button
            }
        }
    }
    // While progress is shown the button stays enabled, but clicks are swallowed.
    val canBeClicked = enabled or showProgress
    // Only the Shape type rises to 2dp when pressed. Text and Outlined buttons stay flat in every
    // state.
    val elevation = if (type == GalleroButtonType.Shape)
        ButtonDefaults.elevation(
            defaultElevation = 0.dp,
            pressedElevation = 2.dp
        )
    else
        ButtonDefaults.elevation(
            defaultElevation = 0.dp,
            pressedElevation = 0.dp
        )

    // A border is drawn only for the Outlined type when its stroke color is not transparent. An
    // Outlined button with a transparent stroke gets no border, yet it keeps Outlined's flat
    // elevation. The stroke width in the style is used directly as dp.
    val border = if (type == GalleroButtonType.Outlined)
        if (!isTransparentBorder)
            BorderStroke(
                width = style.strokeWidth.dp,
                color = if (!enabled)
                    style.strokeColor.colorOrPalette().copy(alpha = ContentAlpha.disabled)
                else
                    style.strokeColor.colorOrPalette()
            )
        else null
    else null
    // The wrapper is remembered on showProgress and onClick. A caller passing a new lambda on each
    // recomposition therefore gets a new wrapper each time. The check reads the captured
    // showProgress, which is current because it is a remember key.
    val onClickWrapper = remember(showProgress, onClick) {
        {
            if (!showProgress)
                onClick()
        }
    }
    // Every button uses a fixed 8dp rounded shape. The modifier from the caller comes first and
    // the semantics modifier is appended after it.
    Button(
        onClick = onClickWrapper,
        modifier = modifier.then(semanticsModifier),
        enabled = canBeClicked,
        elevation = elevation,
        shape = RoundedCornerShape(8.dp),
        border = border,
        colors = colors,
        contentPadding = contentPadding,
        content = { content() },
    )
}



/**
 * Lays out the label and then the icon in one vertically centered row. The icon goes to the right
 * of the text.
 */
@Composable
private fun DefaultButtonContent(
    configuration: ButtonConfiguration,
    textStyle: TextStyle,
    painter: Painter?,
    vector: ImageVector?,
    enabled: Boolean
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // Blank or empty text is not rendered, which leaves an icon-only button. The label is
        // limited to one unwrapped line and ends in an ellipsis when it overflows. Its shadow
        // comes from the foreground configuration.
        if (configuration.textValue().isNotBlank()) {
            Text(
                text = configuration.textValue(),
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1,
                style = textStyle withShadow configuration.foreground,
            )
        }
        // A painter wins over a vector when both are given. The `!!` is reached only when the
        // painter is null, and this enclosing check then guarantees the vector is non-null. The
        // foreground's iconVisible flag can still hide an icon that was supplied.
        if (painter != null || vector != null) {
            if (configuration.foreground.iconVisible) {
                if (configuration.textValue().isNotBlank())
                    // The 6dp gap appears only when a label precedes the icon, so an icon-only
                    // button has no leading space.
                    Spacer(Modifier.width(6.dp))
                // The icon is 20dp and has no content description of its own, since the button's
                // semantics carry the description. Its tint follows the foreground color and is
                // dimmed by `enabled`, not by the appearance's canBeClicked.
                Icon(
                    painter = painter ?: rememberVectorPainter(vector!!),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = if (enabled) configuration.foreground.color.colorOrPalette()
                    else configuration.foreground.color.colorOrPalette()
                        .copy(alpha = ContentAlpha.disabled)
                )
            }
        }
    }
}

/**
 * Stacks the icon above the title with 6dp spacing, both centered horizontally. While showProgress
 * is true, a spinner takes the icon's place or is drawn over the title.
 */
@Composable
private fun BarButtonContent(
    configuration: BarButtonConfiguration,
    textStyle: TextStyle,
    painter: Painter?,
    vector: ImageVector?,
    enabled: Boolean,
    showProgress: Boolean = false
) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        // The icon slot is used only when an image was supplied and the icon configuration is
        // visible.
        val showIcon = (painter != null || vector != null) && configuration.icon.visible
        // The title must be visible and non-blank to render. Hiding the title and supplying no
        // icon leaves the column empty, even while progress is shown.
        val showText = configuration.title.visible && configuration.title.text.isNotBlank()
        if (showIcon) {
            // The 24dp spinner matches the 24dp icon, so switching progress on or off does not
            // change the button's size. It uses the icon color with a 2dp stroke.
            if (showProgress)
                CircularProgressIndicator(
                    modifier = Modifier.size(24.dp),
                    color = configuration.icon.color.colorOrPalette(),
                    strokeWidth = 2.dp
                )
            else
                Icon(
                    painter = painter ?: rememberVectorPainter(vector!!),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = if (enabled) configuration.icon.color.colorOrPalette()
                    else configuration.icon.color.colorOrPalette()
                        .copy(alpha = ContentAlpha.disabled)
                )
        }
        if (showText) {
            // With an icon slot, progress is already shown above, so the title renders normally.
            // Without an icon slot, the spinner is drawn over a transparent copy of the title
            // instead. The normal title path multiplies in LocalContentAlpha, so it picks up the
            // Button's disabled content alpha.
            if (!showIcon && showProgress)
                // The transparent title keeps the button's size while the progress indicator covers it.
                Box(contentAlignment = Alignment.Center) {
                    Text(
                        text = configuration.title.textValue(),
                        color = GalleroColor(Color.Transparent).colorOrPalette(),
                        overflow = TextOverflow.Ellipsis,
                        softWrap = false,
                        maxLines = 1,
                        style = textStyle withShadow configuration.title,

                        )
                    // This spinner uses the icon color even though no icon is shown, so the icon
                    // color must be set for the spinner to be visible.
                    CircularProgressIndicator(
                        modifier = Modifier.size(24.dp),
                        color = configuration.icon.color.colorOrPalette(),
                        strokeWidth = 2.dp
                    )
                }
            else
                Text(
                    text = configuration.title.textValue(),
                    modifier = Modifier.alpha(LocalContentAlpha.current),
                    color = configuration.title.color.colorOrPalette(),
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 1,
                    style = textStyle withShadow configuration.title,
                )
        }
    }
}


/**
 * Previews the three standard button types, each enabled and disabled. The Shape case sets only a
 * fill, the Outlined case adds a gray 1.5 stroke, and the Text case makes both fill and stroke
 * transparent.
 */
@Composable
@Preview
private fun ButtonPreview() {
    Column(
        modifier = Modifier.padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        GalleroButton(
            config = ButtonConfiguration().apply {
                // With only a red fill set, the Shape result assumes the default stroke width is
                // not positive.
                text = "Shape enabled"
                visible = true
                foreground.color = GalleroColor(Color.White)
                background.fillColor = GalleroColor(Color.Red)
            },
            enabled = true,
            onClick = {}
        )
        Spacer(Modifier.height(8.dp))
        GalleroButton(
            config = ButtonConfiguration().apply {
                text = "Outline enabled"
                visible = true
                foreground.color = GalleroColor(Color.Red)
                background.fillColor = GalleroColor(Color.Green)
                background.strokeColor = GalleroColor(Color.Gray)
                background.strokeWidth = 1.5
            },
            enabled = true,
            onClick = {}
        )
        Spacer(Modifier.height(8.dp))
        GalleroButton(
            config = ButtonConfiguration().apply {
                text = "Text enabled"
                visible = true
                foreground.color = GalleroColor(Color.Red)
                background.fillColor = GalleroColor(Color.Transparent)
                background.strokeColor = GalleroColor(Color.Transparent)
            },
            enabled = true,
            onClick = {}
        )
        Spacer(Modifier.height(8.dp))

        GalleroButton(
            config = ButtonConfiguration().apply {
                text = "Shape disabled"
                visible = true
                foreground.color = GalleroColor(Color.White)
                background.fillColor = GalleroColor(Color.Red)
            },
            enabled = false,
            onClick = {}
        )
        Spacer(Modifier.height(8.dp))
        GalleroButton(
            config = ButtonConfiguration().apply {
                text = "Outline disabled"
                visible = true
                foreground.color = GalleroColor(Color.Red)
                background.fillColor = GalleroColor(Color.Green)
                background.strokeColor = GalleroColor(Color.Gray)
                background.strokeWidth = 1.5
            },
            enabled = false,
            onClick = {}
        )
        Spacer(Modifier.height(8.dp))
        GalleroButton(
            config = ButtonConfiguration().apply {
                text = "Text disabled"
                visible = true
                foreground.color = GalleroColor(Color.Red)
                background.fillColor = GalleroColor(Color.Transparent)
            },
            enabled = false,
            onClick = {}
        )
        Spacer(Modifier.height(8.dp))


    }
}

/**
 * Previews bar buttons across types, enabled states and progress. Each case varies which of the
 * icon and title are present.
 */
@Composable
@Preview
private fun BarButtonPreview() {
    Column(
        modifier = Modifier.padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        // No icon image is passed, so showIcon is false and only the title renders.
        GalleroBarButton(
            config = BarButtonConfiguration().apply {
                title.text = "Shape enabled"
                visible = true
                icon.color = GalleroColor(Color.White)
                background.fillColor = GalleroColor(Color.Red)
            },
            enabled = true,
            onClick = {}
        )
        Spacer(Modifier.height(8.dp))

        // Again no icon, now with progress, so the spinner is drawn over the transparent title and
        // the button keeps its width.
        GalleroBarButton(
            config = BarButtonConfiguration().apply {
                title.text = "Shape enabled"
                visible = true
                icon.color = GalleroColor(Color.White)
                background.fillColor = GalleroColor(Color.Red)
            },
            enabled = true,
            showProgress = true,
            onClick = {}
        )
        Spacer(Modifier.height(8.dp))

        // The title is hidden and an icon is supplied, so with progress the spinner replaces the
        // icon and nothing else is shown.
        GalleroBarButton(
            config = BarButtonConfiguration().apply {
                title.text = "Shape disabled"
                title.visible = false
                visible = true
                icon.color = GalleroColor(Color.White)
                background.fillColor = GalleroColor(Color.Red)
            },
            iconVector = Icons.Default.AddCircle,
            enabled = true,
            showProgress = true,
            onClick = {}
        )
        Spacer(Modifier.height(8.dp))
        GalleroBarButton(
            config = BarButtonConfiguration().apply {
                title.text = "Outline enabled"
                visible = true
                icon.color = GalleroColor(Color.Red)
                title.color = GalleroColor(Color.Blue)
                background.fillColor = GalleroColor(Color.Green)
                background.strokeColor = GalleroColor(Color.Gray)
                background.strokeWidth = 1.5
            },
            iconVector = Icons.Default.AddCircle,
            enabled = true,
            onClick = {}
        )
        Spacer(Modifier.height(8.dp))

        // Both icon and title are present, so progress swaps only the icon for the spinner and the
        // blue-less title keeps its configured color.
        GalleroBarButton(
            config = BarButtonConfiguration().apply {
                title.text = "Outline enabled"
                visible = true
                icon.color = GalleroColor(Color.Red)
                background.fillColor = GalleroColor(Color.Green)
                background.strokeColor = GalleroColor(Color.Gray)
                background.strokeWidth = 1.5
            },
            iconVector = Icons.Default.AddCircle,
            enabled = true,
            showProgress = true,
            onClick = {}
        )
        Spacer(Modifier.height(8.dp))

        GalleroBarButton(
            config = BarButtonConfiguration().apply {
                title.text = "Text enabled"
                visible = true
                icon.color = GalleroColor(Color.Red)
                background.fillColor = GalleroColor(Color.Transparent)
                background.strokeColor = GalleroColor(Color.Transparent)
            },
            iconVector = Icons.Default.AddCircle,
            enabled = true,
            onClick = {}
        )
        Spacer(Modifier.height(8.dp))

        GalleroBarButton(
            config = BarButtonConfiguration().apply {
                title.text = "Text enabled"
                visible = true
                icon.color = GalleroColor(Color.Red)
                background.fillColor = GalleroColor(Color.Transparent)
                background.strokeColor = GalleroColor(Color.Transparent)
            },
            iconVector = Icons.Default.AddCircle,
            enabled = true,
            showProgress = true,
            onClick = {}
        )
        Spacer(Modifier.height(8.dp))
        // Disabled with the title hidden, so only the icon shows, tinted at ContentAlpha.disabled.
        GalleroBarButton(
            config = BarButtonConfiguration().apply {
                title.text = "Shape disabled"
                title.visible = false
                visible = true
                icon.color = GalleroColor(Color.White)
                background.fillColor = GalleroColor(Color.Red)
            },
            iconVector = Icons.Default.AddCircle,
            enabled = false,
            onClick = {}
        )
        Spacer(Modifier.height(8.dp))
        GalleroBarButton(
            config = BarButtonConfiguration().apply {
                title.text = "Outline disabled"
                visible = true
                icon.color = GalleroColor(Color.Red)
                title.color = GalleroColor(Color.Red)
                background.fillColor = GalleroColor(Color.Green)
                background.strokeColor = GalleroColor(Color.Gray)
                background.strokeWidth = 1.5
            },
            iconVector = Icons.Default.AddCircle,
            enabled = false,
            onClick = {}
        )
        Spacer(Modifier.height(8.dp))

        GalleroBarButton(
            config = BarButtonConfiguration().apply {
                title.text = "Text disabled"
                title.color = GalleroColor(Color.Blue)
                visible = true
                icon.color = GalleroColor(Color.Red)
                background.fillColor = GalleroColor(Color.Transparent)
            },
            iconVector = Icons.Default.AddCircle,
            enabled = false,
            onClick = {}
        )
        Spacer(Modifier.height(8.dp))
        // An empty title fails the non-blank check, so this disabled button shows only its dimmed
        // icon.
        GalleroBarButton(
            config = BarButtonConfiguration().apply {
                title.text = ""
                title.color = GalleroColor(Color.Blue)
                visible = true
                icon.color = GalleroColor(Color.Red)
                background.fillColor = GalleroColor(Color.Transparent)
            },
            iconVector = Icons.Default.AddCircle,
            enabled = false,
            onClick = {}
        )
        Spacer(Modifier.height(8.dp))

    }
}
