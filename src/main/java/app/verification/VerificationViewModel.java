/*
 * Runs document verification off the main thread and reports progress and outcome through
 * LiveData. startVerification marks loading and hands the capture result to a single background
 * thread. There, runVerification turns the capture steps into VerificationData, issues the request
 * and executes it synchronously. The outcome is posted back through mainHandler, where it clears
 * loading and publishes a SuccessState or FailureState. currentCall, guarded by lock, is shared
 * with onCleared and BackPressCallback. Whichever side clears it first decides whether a result is
 * delivered.
 */
package app.verification;

import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Base64;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.wellenix.components.android.dvs.DvsConfig;
import net.wellenix.components.android.dvs.DvsConnectionException;
import net.wellenix.components.android.dvs.DvsException;
import net.wellenix.components.android.dvs.DvsVerificationServiceException;
import net.wellenix.components.android.dvs.capture.CaptureResult;
import net.wellenix.components.android.dvs.capture.StepDescription;
import net.wellenix.components.android.dvs.capture.StepResult;
import net.wellenix.components.android.dvs.common.network.Call;
import net.wellenix.components.android.dvs.common.network.CallResult;
import net.wellenix.components.android.dvs.net.DvsClient;
import net.wellenix.components.android.dvs.net.VerificationConfig;
import net.wellenix.components.android.dvs.net.VerificationData;
import net.wellenix.components.android.dvs.net.VerificationError;
import net.wellenix.components.android.dvs.net.VerificationResult;

public final class VerificationViewModel extends ViewModel {

    public final MutableLiveData<CaptureConfigHolder> captureConfigLive = new MutableLiveData<>();
    /**
     * An alias for the same LiveData object as captureConfigLive, not a separate stream.
     */
    public final MutableLiveData<CaptureConfigHolder> captureConfigData = captureConfigLive;

    public final MutableLiveData<VerificationState> resultLive = new MutableLiveData<>();
    /**
     * Same object as resultLive; both names observe the same results.
     */
    public final MutableLiveData<VerificationState> resultData = resultLive;

    public final MutableLiveData<Boolean> loadingLive = new MutableLiveData<>();
    /**
     * Suppresses repeated equal values, so two setValue(false) calls in a row reach observers only
     * once.
     */
    public final LiveData<Boolean> loadingState = Transformations.distinctUntilChanged(loadingLive);

    public final DvsConfig config;
    public final DvsClient client;

    /**
     * A single thread means queued verifications run one after another, never in parallel.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * The no-argument Handler binds to the constructing thread's Looper. The model must therefore
     * be created on a thread with a Looper, and results are posted to that thread.
     */
    public final Handler mainHandler = new Handler();

    /**
     * Written under lock; a null value means no request is in flight or the last one was claimed
     * or cancelled.
     */
    public volatile Call currentCall;
    public final Object lock = new Object();

    public VerificationViewModel(DvsConfig config) {
        this.config = config;

        // The client is chosen by which settings are present. With both baseUrl and userAgent set,
        // all three values are passed. With only baseUrl, the user agent is left out. With no
        // baseUrl, only the token is used, even if userAgent is set.
        this.client = config.baseUrl != null && config.userAgent != null? new DvsClient(
                config.baseUrl, config.authorizationToken, config.userAgent
        ) : config.baseUrl != null? new DvsClient(
                config.baseUrl, config.authorizationToken
        ) : new DvsClient(
                config.authorizationToken
        );

        // Seeds the capture configuration at construction so observers receive it as soon as they
        // subscribe.
        this.captureConfigLive.setValue(new CaptureConfigHolder(
                this.config.captureConfig
        ));
    }

    /**
     * Starts verification for the provided capture result.
     *
     * @param captureResult capture result to start verification for
     */
    public final void startVerification(CaptureResult captureResult) {
        // Before the first setValue the value is null, which counts as not loading, so the first
        // call always proceeds.
        Boolean state = (Boolean) this.loadingLive.getValue();
        if (state != null && state) {
            return;
        }

        // Loading is set synchronously, before the task is queued, so a second call made before
        // the background work starts is ignored.
        this.loadingLive.setValue(true);

        this.executor.submit(() -> runVerification(captureResult));
    }

    public final void runVerification(CaptureResult captureResult) {
        VerificationData.Builder dataBuilder = new VerificationData.Builder(
                captureResult.documentType
        );

        // Steps are checked by their description type. A front document side contributes only its
        // image. A back side contributes its image and, when present, raw track data. Face steps
        // contribute the face image. Steps of any other description type are skipped.
        for (StepResult stepResult : captureResult.steps) {
            StepDescription description = stepResult.description;
            if (description instanceof StepDescription.Document) {
                StepDescription.Document document = (StepDescription.Document) description;
                switch (document.side) {
                    case Front:
                        Bitmap frontImage = stepResult.data.image;
                        if (frontImage != null) {
                            dataBuilder.addFrontImage(frontImage, stepResult.data.source);
                        }
                        break;
                    case Back:
                        Bitmap backImage = stepResult.data.image;
                        if (backImage != null) {
                            dataBuilder.addBackImage(backImage, stepResult.data.source);
                        }
                        byte[] trackData = stepResult.data.data;
                        if (trackData != null) {
                            // NO_WRAP keeps the Base64 text on a single line with no inserted line
                            // breaks.
                            String encodedData = Base64.encodeToString(
                                    trackData,
                                    Base64.NO_WRAP
                            );
                            dataBuilder.addTrackString(encodedData);
                        }
                        break;
                }
            } else if (description instanceof StepDescription.Face) {
                Bitmap faceImage = stepResult.data.image;
                if (faceImage != null) {
                    dataBuilder.addFaceImage(faceImage, stepResult.data.source);
                }
            }
        }

        VerificationData data = dataBuilder.build();

        // Works on a copy so the per-request face flag does not change the shared config.
        VerificationConfig config = this.config.verificationConfig.copy();
        // Face verification is requested only if a face image was collected and the configured
        // flag is non-null and true. For example, a null configured flag with a face image present
        // gives false.
        config.faceVerification = data.faceImage != null
                && this.config.verificationConfig.faceVerification != null
                && this.config.verificationConfig.faceVerification;

        Call call;
        // Creating the call and publishing it under the lock means a concurrent cancel either
        // finds this call or runs before it exists.
        synchronized (this.lock) {
            call = this.client.verifyDocument(
                    config,
                    data
            );
            this.currentCall = call;
        }

        try {
            CallResult result = call.execute();
            synchronized (this.lock) {
                // If onCleared or a back press has cleared or replaced currentCall, this result
                // belongs to a cancelled request and is dropped without posting anything.
                if (this.currentCall != call) {
                    return;
                }
                this.currentCall = null;
                if (result.isSuccess) {
                    // LiveData setValue must run on the main thread, so the outcome is handed to
                    // mainHandler rather than applied here.
                    this.mainHandler.post(() -> this.onSuccess(result));
                } else {
                    this.mainHandler.post(() -> this.onFailure(result));
                }
            }
        } catch(IOException error) {
            synchronized (this.lock) {
                if (this.currentCall != call) {
                    return;
                }
                this.currentCall = null;
                this.mainHandler.post(() -> this.onConnectionError(error));
            }
        }
    }

    /**
     * @see ViewModel#onCleared()
     */
    @Override
    public final void onCleared() {
        // currentCall is claimed under the lock so a finishing runVerification sees null and skips
        // posting. Cancelling happens outside the lock.
        Call call;
        synchronized (this.lock) {
            call = this.currentCall;
            this.currentCall = null;
        }
        if (call != null) {
            call.cancel();
        }
        this.loadingLive.setValue(false);
        // shutdownNow interrupts the running task and discards any queued verifications that have
        // not started.
        this.executor.shutdownNow();
        super.onCleared();
    }

    private void onFailure(CallResult result) {
        // The error is cast to VerificationError and wrapped as a service exception, separate from
        // the connection failures handled by onConnectionError.
        DvsException exception = new DvsVerificationServiceException((VerificationError) result.error);

        this.loadingLive.setValue(false);
        this.resultLive.setValue(new FailureState(exception));
    }

    private void onSuccess(CallResult result) {
        VerificationResult res = (VerificationResult) result.result;

        // Loading is cleared before the result is published, so result observers already see
        // loading as false.
        this.loadingLive.setValue(false);
        this.resultLive.setValue(new SuccessState(res));
    }

    private void onConnectionError(IOException error) {
        // The IOException is wrapped as a DvsConnectionException, so observers handle it through
        // the same FailureState as service errors.
        DvsException exception = new DvsConnectionException(error);
        this.loadingLive.setValue(false);
        this.resultLive.setValue(new FailureState(exception));
    }
}
