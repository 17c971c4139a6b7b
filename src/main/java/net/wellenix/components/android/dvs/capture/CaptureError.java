/*
 * Pairs an error code with a message; InvalidLicenseKey is the only code defined.
 */
package net.wellenix.components.android.dvs.capture;

public class CaptureError {
    public final ErrorCode code;
    public final String message;

    public CaptureError(ErrorCode code, String message) {
        this.code = code;
        this.message = message;
    }

    public enum ErrorCode {
        InvalidLicenseKey;

        ErrorCode() {
        }
    }
}
