/*
 * Decodes a PDF417 barcode from camera frames and, instead of finishing on the first decode, keeps
 * the highest-scoring cropped frame for the same content over a two-second window. Construction
 * builds a reader and histogram scorer from the host's config and queues prepareCapture on the
 * worker, which resets the reader and sets the initial UI. Each processFrame crops and decodes the
 * frame, updates the outline and hints, and tracks the best frame. Two seconds after that frame's
 * content was first kept, it goes to finishStep.
 */
package net.wellenix.components.android.dvs.capture.ui;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.SystemClock;

import java.util.Arrays;

import net.wellenix.components.android.dvs.capture.BitmapUtils;
import net.wellenix.components.android.dvs.capture.ContentPair;
import net.wellenix.components.android.dvs.capture.Either;
import net.wellenix.components.android.dvs.capture.GeometryUtils;
import net.wellenix.components.android.dvs.capture.HistogramScorer;
import net.wellenix.components.android.dvs.capture.NormalizedPoints;
import net.wellenix.components.android.dvs.capture.Pdf417Session;
import net.wellenix.components.android.dvs.capture.QuadResult;
import net.wellenix.components.android.dvs.capture.R;
import net.wellenix.components.android.dvs.capture.ReaderFactory;
import net.wellenix.components.android.dvs.capture.StepData;
import net.wellenix.components.android.dvs.common.DocumentSide;
import net.wellenix.components.android.dvs.common.DocumentType;
import net.wellenix.components.android.dvs.common.ImageSource;
import net.wellenix.components.android.dvs.common.ImageType;
import net.wellenix.components.pdf417.DocumentReader;
import net.wellenix.components.pdf417.DocumentReaderException;

public final class Pdf417ScanStep extends BaseCaptureStep {
    public final DocumentType documentType;
    public final Integer hintRes;
    public final Pdf417Session readerHolder;
    public final HistogramScorer scorer;
    public final Integer backRes;

    /**
     * Wall-clock time of the last decode or visible outline; after 1500 ms without either the
     * back-side hint is restored.
     */
    public long lastDetectionTime = System.currentTimeMillis();

    /**
     * Best candidate so far: its bitmap, histogram score and decoded bytes, replaced by a higher
     * score and discarded when the content changes.
     */
    public Bitmap bestFrame = null;
    public float bestScore = 0f;
    public byte[] bestData = null;

    /**
     * firstFrameTime starts the two-second window when a frame is kept with no best frame present;
     * bestFrameTime is when the current best was kept.
     */
    public long firstFrameTime = 0;
    public long bestFrameTime = 0;

    public Pdf417ScanStep(
            CaptureSessionViewModel host,
            DocumentType documentType,
            DocumentSide lastSide
    ) {
        super(host);
        this.documentType = documentType;
        ReaderFactory config = CaptureSessionViewModel.getConfig(host);
        this.readerHolder = config.createPdf417Reader();
        scorer = config.createHistogramScorer();
        hintRes = R.string.dvs_capture_camera_scan_hint_detected;
        backRes = CaptureSessionViewModel.titleResId(documentType, lastSide);
        executor.execute(this::prepareCapture);
    }

    public final void prepareCapture() {
        setHint(backRes);
        setProgressTotal(0.95f);
        setProgress(0);
        setResult(null);
        setSide(CaptureSide.Back);
        if (readerHolder != null && readerHolder.reader != null) {
            // Done on the worker, so the reset is ordered before any frame reaches processImage.
            readerHolder.reader.reset();
        }
        final int image;
        // Only these document types get an illustration; any other type returns before setImage,
        // after the other UI values are already posted.
        switch (documentType) {
            case DriverLicense: {
                image = R.drawable.dvs_capture_dl_back;
                break;
            }
            case Passport: {
                image = R.drawable.dvs_capture_pasport_front;
                break;
            }
            case PassportCard: {
                image = R.drawable.dvs_capture_pasport_card_back;
                break;
            }
            case GreenCard: {
                image = R.drawable.dvs_capture_green_card_back;
                break;
            }
            case InternationalId: {
                image = R.drawable.dvs_capture_international_id_back;
                break;
            }
            default:
                return;
        }
        setImage(image);
    }

    @Override
    public final void release() {
        Pdf417Session session = readerHolder;
        if (session != null) {
            DocumentReader reader = session.reader;
            if (reader != null) {
                reader.close();
                session.reader = null;
            }
        }
    }

    @Override
    public final void processFrame(byte[] data, int width, int height, RectF scale) {
        if (readerHolder == null) {
            return;
        }

        Rect rect = GeometryUtils.scaleToRect(width, height, scale);
        // rgbBytes is a session buffer; the outer finally returns it only after the bitmap and
        // score, which both read it, are done.
        byte[] rgbBytes = BitmapUtils.cropRgb(data, width, height, rect, host.session);

        Either<QuadResult, ContentPair> either;
        try {
            int rectWidth = rect.width();
            int rectHeight = rect.height();
            try {
                DocumentReader reader = readerHolder.reader;
                if (reader != null) {
                    either = Pdf417Session.toResult(reader.processImage(rgbBytes, rectWidth, rectHeight, rectWidth * 3,
                            DocumentReader.EImageFormat.RGB));
                } else {
                    either = Either.left(new QuadResult(null, 3));
                }
            } catch (DocumentReaderException e) {
                either = Either.left(new QuadResult(null, 3));
            }

            long now = System.currentTimeMillis();

            if (either.isLeft) {
                ContentPair data2 = either.left;
                lastDetectionTime = now;
                setResult(data2.first.mapToRect(scale));
                setHint(null);
                Bitmap bitmap = BitmapUtils.fromRgbBytes(rgbBytes, rect.width(), rect.height(), host.session);
                // The score's left value is cast to Float; a frame replaces the best one only when
                // this score is strictly higher.
                float score = (Float) scorer.score(rgbBytes, rect.width(), rect.height()).left;
                // A different barcode content invalidates the best frame collected so far.
                if (!Arrays.equals(data2.bytes, bestData)) {
                    if (bestFrame != null) {
                        bestFrame.recycle();
                        bestFrame = null;
                    }
                }
                // When the content changed, bestFrame is now null, so this frame is kept and the
                // window restarts; e.g. scores 0.4 then 0.6 for the same bytes keep the second and
                // recycle the first.
                if (bestFrame == null || score > bestScore) {
                    if (bestFrame != null) {
                        bestFrame.recycle();
                    } else {
                        firstFrameTime = SystemClock.elapsedRealtime();
                    }
                    bestFrame = bitmap;
                    bestScore = score;
                    bestData = data2.bytes;
                    bestFrameTime = SystemClock.elapsedRealtime();
                }
            } else {
                QuadResult data2 = either.right;
                NormalizedPoints quad = data2.quad;

                // An outline without a decode still counts as a detection for the timeout and
                // shows the detected hint.
                if (quad != null) {
                    lastDetectionTime = now;
                    setResult(quad.mapToRect(scale));
                    setHint(hintRes);
                } else {
                    setResult(null);
                }

                long dt = now - lastDetectionTime;
                // More than 1500 ms without a decode or outline restores the back-side hint;
                // moving lastDetectionTime forward limits this to once per 1500 ms.
                if (dt > 1500) {
                    setHint(backRes);
                    lastDetectionTime = now;
                }
            }

            // Keep collecting frames for 2 seconds after the first decode, then submit the sharpest one.
            if (bestFrame != null && bestData != null) {
                // Counted from when the current content was first kept, so new content restarts
                // the window.
                long dt2 = SystemClock.elapsedRealtime() - firstFrameTime;

                // finishStep acts only once, after which submitFrame stops delivering frames.
                if (dt2 >= 2000) {
                    // The reported time is how long ago the best frame was kept, not the step's
                    // total duration.
                    long time = SystemClock.elapsedRealtime() - bestFrameTime;
                    StepData stepData = new StepData(bestFrame, bestData, ImageSource.CameraScan, ImageType.Pdf417, time);
                    finishStep(stepData);
                }
                else {
                    // E.g. 500 ms into the window gives progress 0.25.
                    float progress = Math.min(dt2 / 2000f, 1f);
                    setProgress(progress);
                }
            }
        } finally {
            host.session.recycleBytes(rgbBytes);
        }
    }
}
