/*
 * One-shot global layout listener: after the next layout pass it unregisters itself and passes the
 * scroll view to the callback. The caller must add it to that view's ViewTreeObserver.
 */
package net.wellenix.components.android.dvs.capture.ui.widgets;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

public final class ScrollLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    @NonNull
    public final View scrollView;

    @NonNull
    public final ResultCallback callback;

    public ScrollLayoutListener(@NonNull NestedScrollView scrollView, @NonNull ResultCallback callback) {
        this.scrollView = scrollView;
        this.callback = callback;
    }

    @Override
    public final void onGlobalLayout() {
        // Removing itself first makes the callback fire once per registration rather than on every
        // later layout.
        scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        callback.onResult(scrollView);
    }
}
