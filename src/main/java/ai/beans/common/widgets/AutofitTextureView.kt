package ai.beans.common.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.TextureView

/**
 * The camera preview surface of camera_view.
 */
class AutofitTextureView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    TextureView(context, attrs, defStyle)
