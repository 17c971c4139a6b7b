/*
 * Scans the front of a document from camera frames. Each frame is cropped to the window and passed
 * to frontDetector. Frames that match the expected type above the threshold advance a counter and
 * update progress. The matching crop with the best HistogramScorer score is kept, and after 15
 * matches it is returned through finishStep. Fifteen misses with no match between them discard the
 * kept frame and counters. The constructor queues complete, which sets the initial hint, progress
 * total and a template image chosen by document type.
 */
package net.wellenix.components.android.dvs.capture.ui;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.SystemClock;

import net.wellenix.components.android.dvs.capture.BitmapUtils;
import net.wellenix.components.android.dvs.capture.DocumentDetector;
import net.wellenix.components.android.dvs.capture.DocumentMatch;
import net.wellenix.components.android.dvs.capture.Either;
import net.wellenix.components.android.dvs.capture.GeometryUtils;
import net.wellenix.components.android.dvs.capture.HistogramScorer;
import net.wellenix.components.android.dvs.capture.NormalizedPoints;
import net.wellenix.components.android.dvs.capture.R;
import net.wellenix.components.android.dvs.capture.StepData;
import net.wellenix.components.android.dvs.common.DocumentSide;
import net.wellenix.components.android.dvs.common.DocumentType;
import net.wellenix.components.android.dvs.common.ImageSource;
import net.wellenix.components.android.dvs.common.ImageType;

import org.tensorflow.lite.DataType;
import org.tensorflow.lite.Interpreter;
import org.tensorflow.lite.support.image.TensorImage;

public final class DocumentFrontScanStep extends BaseCaptureStep {

    // Fails on a null document type
    public static void validateType(final DocumentType documentType) {
        documentType.ordinal();
    }

    public final CaptureSessionViewModel host;

    public final DocumentType documentType;

    public final DocumentDetector frontDetector;

    /**
     * Scores each matched crop; the highest score decides which frame is kept for the result.
     */
    public final HistogramScorer documentDetector;

    public final Integer detectedHint;
    public final Integer hint;

    /**
     * A detection counts only when it names the expected type with a score above this value.
     */
    public final float threshold;

    /**
     * Owned by the step: recycled when a better frame replaces it or when a reset discards it.
     */
    public Bitmap bestFrame = null;
    public float bestScore = 0.0f;

    /**
     * Matched frames since the last reset or result; 15 finishes the step.
     */
    public int frameCount = 0;

    /**
     * Cleared on every match, so reaching 15 needs 15 misses with no match in between.
     */
    public int missCount = 0;

    public DocumentFrontScanStep(final CaptureSessionViewModel viewModel, final DocumentType documentType, final DocumentSide side) {
        super(viewModel);

        this.host = viewModel;

        this.documentType = documentType;

        this.detectedHint = R.string.dvs_capture_camera_scan_hint_detected;
        this.hint = CaptureSessionViewModel.titleResId(documentType, side);

        this.frontDetector = CaptureSessionViewModel.getConfig(this.host).createDocumentDetector();

        this.documentDetector = CaptureSessionViewModel.getConfig(this.host).createHistogramScorer();

        DocumentFrontScanStep.validateType(documentType);

        this.threshold = 0.1f;

        // Queued on the step's executor, so the initial UI state is set there after construction.
        this.executor.execute(this::complete);
    }

    @Override
    public final void release() {
        final DocumentDetector detector = this.frontDetector;
        final Interpreter interpreter = detector.interpreter;

        if (interpreter != null) {
            interpreter.close();
            detector.interpreter = null;
        }
    }

    @Override
    public final void processFrame(final byte[] image, final int width, final int height, final RectF window) {
        // Scale RectF to Rectangle size corresponding image size
        final Rect scaled = GeometryUtils.scaleToRect(width, height, window);

        // The cropped buffer comes from the session pool and is returned in the finally block even
        // if detection throws.
        final byte[] cropped = BitmapUtils.cropRgb(image, width, height, scaled, this.host.session);

        try {
            final TensorImage tensorImage = new TensorImage(DataType.FLOAT32);
            BitmapUtils.loadRgbInto(tensorImage, cropped, scaled.width(), scaled.height());

            final Either detected = this.frontDetector.detect(tensorImage);

            if (detected.isLeft) {
                final DocumentMatch match = (DocumentMatch) detected.left;

                if ((this.documentType == match.documentType) && (match.score > this.threshold)) {
                    this.frameCount++;
                    this.missCount = 0;

                    // Progress is frameCount/15, capped at 1; for example, 6 matches give 0.4.
                    this.setProgress(Math.min(1.0f, this.frameCount / 15.0f));
                    this.setHint(this.detectedHint);

                    // Compare histogram
                    final float score = (Float) this.documentDetector.score(cropped, scaled.width(), scaled.height()).left;

                    if (score > this.bestScore) {
                        this.bestScore = score;
                        // The old frame is recycled before it is replaced, so only one best frame
                        // stays allocated.
                        if (this.bestFrame != null) {
                            this.bestFrame.recycle();
                        }

                        // Built from the cropped bytes here, before the finally block returns that
                        // buffer to the pool.
                        this.bestFrame = BitmapUtils.fromRgbBytes(cropped, scaled.width(), scaled.height(), this.host.session);
                    }

                    // bestScore starts at 0, so if no match ever scores above 0 there is no frame
                    // and scanning continues past 15. The counter restarts at 0 when a result is
                    // produced.
                    if ((this.frameCount >= 15) && (this.bestFrame != null)) {
                        this.frameCount = 0;
                        this.setHint(null);

                        final long resultTimestamp = SystemClock.elapsedRealtime() - this.startTime;

                        // Create bitmap result
                        final StepData asyncResult = new StepData(this.bestFrame, null, ImageSource.CameraScan, ImageType.Front, resultTimestamp);

                        this.finishStep(asyncResult);
                    }
                } else if ((this.documentType != match.documentType) || (match.score < 0.6f)) {
                    this.missCount++;
                }
            } else {
                this.missCount++;
            }
        } finally {
            this.host.session.recycleBytes(cropped);
        }

        // Discards the kept frame and counters and restores the starting hint and progress.
        if (this.missCount >= 15) {
            this.bestScore = 0.0f;
            this.missCount = 0;
            this.frameCount = 0;
            if (this.bestFrame != null) {
                this.bestFrame.recycle();
                this.bestFrame = null;
            }

            this.setProgress(0.0f);
            this.setHint(this.hint);
        }
    }

    /**
     * Sets the starting hint, a progress total of 0.95, zero progress and no result points.
     * setImage is called only for the five listed types; any other type leaves the image
     * unchanged.
     */
    public final void complete() {
        this.setHint(this.hint);
        this.setProgressTotal(0.95f);
        this.setProgress(0.0f);
        this.setResult((NormalizedPoints) null);
        this.setSide(CaptureSide.Back);

        switch (this.documentType) {
            case DriverLicense:
                this.setImage(R.drawable.dvs_capture_dl_front);
                break;
            case Passport:
                this.setImage(R.drawable.dvs_capture_pasport_front);
                break;
            case PassportCard:
                this.setImage(R.drawable.dvs_capture_pasport_card_front);
                break;
            case GreenCard:
                this.setImage(R.drawable.dvs_capture_green_card_front);
                break;
            case InternationalId:
                this.setImage(R.drawable.dvs_capture_international_id_front);
                break;
            default:
                break;
        }
    }
}
