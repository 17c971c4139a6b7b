/*
 * Runnable that clears a ViewFinder's indicator and redraws the finder; when no indicator is set
 * it does nothing, so repeated runs cause no extra redraw.
 */
package net.wellenix.components.android.dvs.capture.ui;

import androidx.annotation.NonNull;

public final class ViewFinderInvalidator implements Runnable {
    public final ViewFinder finder;

    public ViewFinderInvalidator(@NonNull ViewFinder finder) {
        this.finder = finder;
    }

    @Override
    public final void run() {
        final ViewFinder finder = this.finder;

        if (finder.indicator != null) {
            finder.indicator = null;
            finder.invalidate();
        }
    }
}
