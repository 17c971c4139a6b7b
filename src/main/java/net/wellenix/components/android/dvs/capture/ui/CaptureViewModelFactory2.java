/*
 * Creates CaptureViewModel2 instances from one fixed CaptureConfig; create ignores the requested
 * class and always returns a new CaptureViewModel2 built from that config.
 */
package net.wellenix.components.android.dvs.capture.ui;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import net.wellenix.components.android.dvs.capture.CaptureConfig;

public final class CaptureViewModelFactory2 implements ViewModelProvider.Factory {
    public final CaptureConfig config;

    public CaptureViewModelFactory2(@NonNull CaptureConfig config) {
        this.config = config;
    }

    @NonNull
    @Override
    public final ViewModel create(@NonNull Class modelClass) {
        return new CaptureViewModel2(config);
    }
}
