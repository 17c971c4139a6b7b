/*
 * Untyped result callback; ScrollLayoutListener hands it the scroll view after a layout pass.
 */
package net.wellenix.components.android.dvs.capture.ui.widgets;

import androidx.annotation.NonNull;

public interface ResultCallback {
    void onResult(@NonNull Object source);
}
