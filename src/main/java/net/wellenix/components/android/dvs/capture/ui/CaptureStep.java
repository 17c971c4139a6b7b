/*
 * Runs one capture step on its own single-thread executor, so decoding, bitmap processing and the
 * final release happen one after another. submitUri queues decodeUri and blocks the caller until
 * it finishes. decodeUri loads a scaled bitmap and hands it to the subclass's processBitmap.
 * Subclasses report back through postProgress, postResult and postError, which post to the view
 * model's main-thread handler. Those posts write LiveData only while the step is not finished.
 * stop marks the step finished, queues release behind any pending task and shuts the executor
 * down.
 */
package net.wellenix.components.android.dvs.capture.ui;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;

import java.io.FileNotFoundException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

import net.wellenix.components.android.dvs.capture.BitmapUtils;
import net.wellenix.components.android.dvs.capture.R;
import net.wellenix.components.android.dvs.capture.StepData;

public abstract class CaptureStep {

    public final CaptureViewModel viewModel;

    /**
     * Written by stop and read on both the main thread and the executor thread, hence volatile.
     */
    public volatile boolean finished;

    public final ExecutorService executor;

    /**
     * Passed to BitmapUtils.loadScaledBitmap when an uploaded image is decoded; the manual upload
     * steps pass 1600.
     */
    public final int pipelineId;

    /**
     * Results report elapsed milliseconds measured from this construction time.
     */
    public final long startTime;

    public CaptureStep(final CaptureViewModel viewModel, final int pipelineId) {
        this.viewModel = viewModel;
        this.finished = false;
        this.executor = Executors.newSingleThreadExecutor();

        this.pipelineId = pipelineId;

        this.startTime = SystemClock.elapsedRealtime();
    }

    public abstract void processBitmap(Bitmap bitmap);

    public abstract void release();

    /**
     * Synchronized, with the flag check, so a second call does nothing. Because release is queued
     * before shutdown, it runs after any task already waiting, and shutdown still lets those
     * queued tasks finish.
     */
    public final synchronized void stop() {
        if (!this.finished) {
            this.finished = true;

            // Let last task complete, then release all allocated resources
            this.executor.execute(this::release);

            // No further tasks are accepted after this point
            this.executor.shutdown();
        }
    }

    public final void postProgress(final StepData step) {
        this.viewModel.mainHandler.post(() -> {
            // Checked again on the main thread so updates posted before stop but delivered after
            // it are dropped.
            if (!CaptureStep.this.finished) {
                CaptureStep.this.viewModel.step.setValue(step);
            }
        });
    }

    public final void postResult(final StepData result) {
        this.viewModel.mainHandler.post(() -> {
            if (!CaptureStep.this.finished) {
                CaptureStep.this.viewModel.result.setValue(result);
                // A successful result also clears any error shown for an earlier attempt.
                CaptureStep.this.viewModel.errorMessage.setValue(null);
            }
        });
    }

    /**
     * If the file can't be opened, the bitmap stays null, an error is posted and processBitmap is
     * skipped. On success the previous error is cleared first.
     */
    private void decodeUri(final Uri imageUri) {
        Bitmap bitmap = null;

        try {
            bitmap = BitmapUtils.loadScaledBitmap(this.viewModel.context, imageUri, this.pipelineId);
        } catch (final FileNotFoundException ex) {
            ex.printStackTrace();

            this.postError(R.string.dvs_capture_manual_upload_cant_open_image_error);
        }

        if (bitmap != null) {
            this.postError(null);

            this.processBitmap(bitmap);
        }
    }

    /**
     * Returns once the image has been processed. Exceptions thrown inside processBitmap reach here
     * wrapped in ExecutionException and are only printed.
     */
    public final void submitUri(final Uri imageUri) {
        if (this.finished) {
            return;
        }

        try {
            this.executor.submit(() -> CaptureStep.this.decodeUri(imageUri)).get();
        } catch (final RejectedExecutionException ex) {
            // The step was stopped after the check; the image is dropped.
        } catch (final ExecutionException | InterruptedException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * A null id clears the error message.
     */
    public final void postError(final Integer stringResId) {
        this.viewModel.mainHandler.post(() -> {
            if (!CaptureStep.this.finished) {
                CaptureStep.this.viewModel.errorMessage.setValue(stringResId);
            }
        });
    }
}
