package app.verification;

/**
 * State of a finished verification: SuccessState or FailureState.
 */
public abstract class VerificationState {
}
