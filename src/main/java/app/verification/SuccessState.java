/*
 * Carries the VerificationResult of a successful verification. VerificationViewModel publishes it
 * on resultLive when the call result reports isSuccess.
 */
package app.verification;

import net.wellenix.components.android.dvs.net.VerificationResult;

/**
 * Class that represents successful verification status.
 */
public final class SuccessState extends VerificationState {

    public final VerificationResult result;

    public SuccessState(VerificationResult result) {
        this.result = result;
    }
}
