package app.verification;

import net.wellenix.components.android.dvs.capture.CaptureConfig;

/**
 * Holds the CaptureConfig instance published by VerificationViewModel.
 */
public final class CaptureConfigHolder {

    public final CaptureConfig captureConfig;

    /**
     * Lets the capture config be published as a LiveData value.
     */
    public CaptureConfigHolder(CaptureConfig captureConfig) {
        this.captureConfig = captureConfig;
    }
}
