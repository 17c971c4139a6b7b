/*
 * Gives fragments the shared CaptureViewModel2 from the enclosing host that UiUtils.requireHost
 * finds.
 */
package net.wellenix.components.android.dvs.capture.ui;

public interface CaptureViewModelProvider {
    CaptureViewModel2 provideCaptureViewModel();
}
