/*
 * Runs one camera capture step: frame processing happens on the step's own single worker thread,
 * and UI state goes back to the host view model through the host's main-thread handler.
 * submitFrame blocks until the frame is processed, so frames are handled one at a time and in
 * order. Subclasses decode frames in processFrame, report through the set helpers and call
 * finishStep on success. stop queues release behind pending work and shuts the worker down, and
 * each posted UI update is dropped if the step is stopped by the time it runs.
 */
package net.wellenix.components.android.dvs.capture.ui;

import android.graphics.RectF;
import android.os.SystemClock;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

import net.wellenix.components.android.dvs.capture.NormalizedPoints;
import net.wellenix.components.android.dvs.capture.StepData;

public abstract class BaseCaptureStep {
    public final CaptureSessionViewModel host;
    /**
     * Elapsed-realtime timestamp of construction; subclasses subtract it from the current elapsed
     * realtime to report how long the step took.
     */
    public final long startTime;
    public final ExecutorService executor;
    /**
     * Both flags are written and read from the worker, the thread calling submitFrame and
     * main-thread callbacks, hence volatile.
     */
    public volatile boolean stopped;
    public volatile boolean finished;

    public abstract void processFrame(byte[] data, int width, int height, RectF scale);

    public abstract void release();

    public BaseCaptureStep(CaptureSessionViewModel host) {
        this.host = host;
        startTime = SystemClock.elapsedRealtime();
        stopped = false;
        finished = false;
        executor = Executors.newSingleThreadExecutor();
    }

    /**
     * Synchronized together with the flag check so release is queued only once even if stop is
     * called concurrently.
     */
    public final synchronized void stop() {
        if (!stopped) {
            stopped = true;
            // Queued before shutdown so release runs after any frame already on the worker and
            // never at the same time as processFrame.
            executor.execute(this::release);
            // After shutdown any new submission throws RejectedExecutionException, which
            // submitFrame catches and ignores.
            executor.shutdown();
        }
    }

    public final void submitFrame(final byte[] data, final int width, final int height, final RectF scale) {
        if (!stopped && !finished) {
            try {
                // get() blocks the calling thread until processFrame returns, so a caller can
                // never get ahead of the worker.
                executor.submit(() -> {
                    processFrame(data, width, height, scale);
                }).get();
            } catch (RejectedExecutionException e) {
                // The step was stopped after the check; the frame is dropped.
            } catch (ExecutionException e) {
                // An exception thrown by processFrame is printed and only that frame is lost; the
                // step keeps accepting frames.
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
                // Restores the interrupt flag cleared by get() so the calling thread can still see
                // the interruption.
                Thread.currentThread().interrupt();
            }
        }
    }

    public final void setImage(final Integer image) {
        CaptureSessionViewModel _viewModel = host;
        // The image is posted only when the host reports busy at call time; otherwise the call
        // does nothing.
        if (_viewModel.busy) {
            _viewModel.mainHandler.post(() -> {
                if (stopped) {
                    return;
                }
                _viewModel.sideValue.setValue(image);
            });
        }
    }

    public final void setResult(NormalizedPoints StepResult) {
        // Like the other setters, the update runs later on the main handler and is skipped if stop
        // was called in between.
        host.mainHandler.post(() -> {
            if (stopped) {
                return;
            }
            host.stepStatus.setValue(StepResult);
        });
    }

    /**
     * Writes the side to the host's errorValue, just as setProgressTotal writes messageValue and
     * setHint writes documentTypes.
     */
    public final void setSide(CaptureSide side) {
        host.mainHandler.post(() -> {
            if (stopped) {
                return;
            }
            host.errorValue.setValue(side);
        });
    }

    public final void setProgressTotal(float progress) {
        host.mainHandler.post(() -> {
            if (stopped) {
                return;
            }
            host.messageValue.setValue(progress);
        });
    }

    public final void setProgress(float progress) {
        host.mainHandler.post(() -> {
            if (stopped) {
                return;
            }
            host.progressValue.setValue(progress);
        });
    }

    public final void setHint(Integer hintRes) {
        host.mainHandler.post(() -> {
            if (stopped) {
                return;
            }
            host.documentTypes.setValue(hintRes);
        });
    }

    /**
     * Synchronized with the finished flag so only the first call posts anything; finished also
     * makes submitFrame ignore later frames.
     */
    public final synchronized void finishStep(StepData stepData) {
        if (!finished) {
            finished = true;

            host.mainHandler.post(() -> {
                if (stopped) {
                    return;
                }
                host.progressValue.setValue(1f);
                host.stepStatus.setValue(null);
            });

            // The result is published 1500 ms after progress is shown as full, and is lost if stop
            // is called within that delay.
            host.mainHandler.postDelayed(() -> {
                if (stopped) {
                    return;
                }
                host.resultValue.setValue(stepData);
            }, 1500);
        }
    }
}
