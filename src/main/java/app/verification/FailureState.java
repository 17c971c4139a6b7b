/*
 * Carries the DvsException for a failed verification. VerificationViewModel publishes it on
 * resultLive for both service errors and connection errors.
 */
package app.verification;

import net.wellenix.components.android.dvs.DvsException;

/**
 * Class that represents failed verification status.
 */
public final class FailureState extends VerificationState {

    public final DvsException exception;

    public FailureState(DvsException exception) {
        this.exception = exception;
    }
}
