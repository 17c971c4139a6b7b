// Stand-in for the style and configuration types of the outside barcode SDK io.gallero (Compose UI
// module, package io.gallero.sdk.ui_v2.common), which no registry serves: only the members the SDK
// slices in src/main/java call.
package io.gallero.sdk.ui_v2.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import io.gallero.sdk.ui_v2.common.theme.LocalGalleroTheme

/** A colour given directly, or as "?name" of a palette colour resolved from the theme. */
class GalleroColor private constructor(val color: Color?, val paletteName: String?) {
    constructor(color: Color) : this(color, null)
    constructor(value: String) : this(
        if (value.startsWith("?")) null else Color(android.graphics.Color.parseColor(value)),
        value.removePrefix("?").takeIf { value.startsWith("?") },
    )

    @Composable
    fun colorOrPalette(): Color = color ?: LocalGalleroTheme.current.palette.colorOf(paletteName!!)

    /** Only a direct colour can be known to be transparent outside composition. */
    fun isTransparent(): Boolean = color != null && color.alpha == 0f
}

/** The theme colours that "?name" references resolve to. */
class Palette(
    var sbColorSurface: GalleroColor = GalleroColor(Color.White),
    var sbColorSurfaceLow: GalleroColor = GalleroColor(Color(0x33FFFFFF)),
    var sbColorSurfaceHigh: GalleroColor = GalleroColor(Color(0xFFE0E0E0)),
    var sbColorOutline: GalleroColor = GalleroColor(Color(0xFFBDBDBD)),
) {
    fun colorOf(name: String): Color = when (name) {
        "sbColorSurface" -> sbColorSurface
        "sbColorSurfaceLow" -> sbColorSurfaceLow
        "sbColorSurfaceHigh" -> sbColorSurfaceHigh
        "sbColorOutline" -> sbColorOutline
        else -> error("No palette colour $name")
    }.color ?: Color.Unspecified
}

class BackgroundStyle(
    var fillColor: GalleroColor = GalleroColor(Color.Transparent),
    var strokeColor: GalleroColor = GalleroColor(Color.Transparent),
    var strokeWidth: Double = 0.0,
    var cornerRadius: Double = 0.0,
)

class StyledText(
    var text: String = "",
    var color: GalleroColor = GalleroColor(Color.White),
    var visible: Boolean = true,
    var useShadow: Boolean = false,
)

class IconStyle(var color: GalleroColor = GalleroColor(Color.White), var visible: Boolean = true)

class ForegroundStyle(
    var color: GalleroColor = GalleroColor(Color.White),
    var iconVisible: Boolean = true,
    var useShadow: Boolean = false,
)

class ButtonConfiguration(
    var text: String = "",
    var visible: Boolean = true,
    var accessibilityDescription: String = "",
    var background: BackgroundStyle = BackgroundStyle(),
    var foreground: ForegroundStyle = ForegroundStyle(),
)

class BarButtonConfiguration(
    var visible: Boolean = true,
    var title: StyledText = StyledText(),
    var icon: IconStyle = IconStyle(),
    var background: BackgroundStyle = BackgroundStyle(),
    var accessibilityDescription: String = "",
)

class RoundButton(
    var visible: Boolean = true,
    var backgroundColor: GalleroColor = GalleroColor(Color(0x66000000)),
    var foregroundColor: GalleroColor = GalleroColor(Color.White),
    var activeBackgroundColor: GalleroColor = GalleroColor(Color.White),
    var activeForegroundColor: GalleroColor = GalleroColor(Color.Black),
    var accessibilityDescription: String? = null,
)

class ActionBarConfiguration(
    var flashButton: RoundButton = RoundButton(),
    var zoomButton: RoundButton = RoundButton(),
    var flipCameraButton: RoundButton = RoundButton(),
)

class BadgeStyle(
    var background: BackgroundStyle = BackgroundStyle(),
    var foregroundColor: GalleroColor = GalleroColor(Color.White),
)

class GalleroAlertDialog(var title: StyledText = StyledText(), var subtitle: StyledText = StyledText())

enum class CameraModule { FRONT, BACK, BACK_WIDEST }

enum class CameraPreviewMode { FILL_IN, FIT_IN }

enum class OrientationLockMode { NONE, PORTRAIT, LANDSCAPE }

enum class TopBarMode { SOLID }

/** Width and height of the finder's required aspect ratio. */
class FinderAspectRatio(val width: Double, val height: Double)

class ViewFinderConfiguration(
    var visible: Boolean = true,
    var strokeColor: GalleroColor = GalleroColor(Color.White),
    var overlayColor: GalleroColor = GalleroColor(Color(0x66000000)),
    var strokeWidth: Double = 2.0,
    var cornerRadius: Double = 10.0,
    var aspectRatio: FinderAspectRatio = FinderAspectRatio(1.0, 1.0),
)

class TopBarConfiguration(
    var mode: TopBarMode = TopBarMode.SOLID,
    var backgroundColor: GalleroColor = GalleroColor(Color.Black),
    var title: StyledText = StyledText(),
    var cancelButton: ButtonConfiguration = ButtonConfiguration(text = "Cancel"),
)

class UserGuidanceConfiguration(
    var visible: Boolean = true,
    var title: StyledText = StyledText(),
    var background: BackgroundStyle = BackgroundStyle(),
)

class CameraPermissionScreen(
    var enableCameraTitle: StyledText = StyledText(),
    var closeButton: ButtonConfiguration = ButtonConfiguration(text = "Close"),
)

/** The camera settings a scanner screen starts with. */
class CameraConfiguration(
    var cameraModule: CameraModule = CameraModule.BACK,
    var flashEnabled: Boolean = false,
    var defaultZoomFactor: Float = 1f,
    var zoomSteps: List<Float> = listOf(1f, 2f, 5f),
    var pinchToZoomEnabled: Boolean = true,
    var touchToFocusEnabled: Boolean = true,
    var minFocusDistanceLock: Boolean = false,
    var orientationLockMode: OrientationLockMode = OrientationLockMode.NONE,
    var cameraPreviewMode: CameraPreviewMode = CameraPreviewMode.FILL_IN,
)

object Constants {
    object Ui {
        val actionBarHeight = 56.dp
        val bottomSheetCornerRadius = 16.dp
    }
}
