/*
 * Callback through which SourceSelector reports the image source whose button the user clicked.
 */
package net.wellenix.components.android.dvs.capture.ui.widgets;

import androidx.annotation.NonNull;

import net.wellenix.components.android.dvs.common.ImageSource;

public interface OnSourceSelectedListener {
    void onSourceSelected(@NonNull ImageSource source);
}
