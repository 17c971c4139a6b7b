/*
 * Callback that receives a changed rectangle, which may be null.
 */
package net.wellenix.components.android.dvs.capture.ui;

import android.graphics.RectF;

import androidx.annotation.Nullable;

public interface RectListener {
    void onRectChanged(@Nullable RectF rect);
}
