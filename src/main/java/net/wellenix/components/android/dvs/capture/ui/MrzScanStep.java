/*
 * Reads a document's machine readable zone from camera frames. Construction builds a reader from
 * the host's config and queues prepareBackSide on the worker, which sets the initial hint,
 * progress, side and illustration. Each frame is cropped to the scan rectangle, converted to RGB
 * and passed to the reader. A recognized field whose confidence reaches a threshold, which relaxes
 * as detections accumulate, finishes the step with the full frame and the MRZ text. release closes
 * the reader when the step stops.
 */
package net.wellenix.components.android.dvs.capture.ui;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.SystemClock;

import java.nio.charset.StandardCharsets;

import net.wellenix.components.android.dvs.capture.BitmapUtils;
import net.wellenix.components.android.dvs.capture.Either;
import net.wellenix.components.android.dvs.capture.GeometryUtils;
import net.wellenix.components.android.dvs.capture.MrzCaptureAnalyzer;
import net.wellenix.components.android.dvs.capture.R;
import net.wellenix.components.android.dvs.capture.ReaderFactory;
import net.wellenix.components.android.dvs.capture.RecognizedField;
import net.wellenix.components.android.dvs.capture.StepData;
import net.wellenix.components.android.dvs.capture.ValueHolder;
import net.wellenix.components.android.dvs.common.DocumentSide;
import net.wellenix.components.android.dvs.common.DocumentType;
import net.wellenix.components.android.dvs.common.ImageSource;
import net.wellenix.components.android.dvs.common.ImageType;
import net.wellenix.components.mrzocr.DocumentReader;
import net.wellenix.components.mrzocr.DocumentReaderException;

public final class MrzScanStep extends BaseCaptureStep {
    public final DocumentType documentType;
    public final Integer hintRes;
    public final MrzCaptureAnalyzer readerHolder;
    public final Integer backRes;

    /**
     * Wall-clock time of the last detection or timeout reset; compared against 1500 ms to restore
     * the back-side hint.
     */
    public long lastDetectionTime = System.currentTimeMillis();
    /**
     * Detections since the last timeout reset; it drives the confidence threshold.
     */
    public int frameCount = 0;

    public MrzScanStep(
            CaptureSessionViewModel host,
            DocumentType documentType,
            DocumentSide lastSide
    ) {
        super(host);
        this.documentType = documentType;
        ReaderFactory config = CaptureSessionViewModel.getConfig(host);
        this.readerHolder = config.createMrzReader();
        hintRes = R.string.dvs_capture_camera_scan_hint_detected;
        backRes = CaptureSessionViewModel.titleResId(documentType, lastSide);
        // Runs on the worker, so it is done before any frame passed to submitFrame is processed.
        executor.execute(this::prepareBackSide);
    }

    public final void prepareBackSide() {
        setHint(backRes);
        setProgressTotal(0.95f);
        setProgress(0);
        setResult(null);
        setSide(CaptureSide.Back);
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
    public final void processFrame(byte[] data, int width, int height, RectF scale) {
        // Without a reader holder no frame is processed, and the step can only end through stop.
        if (readerHolder == null) {
            return;
        }
        Rect rect = GeometryUtils.scaleToRect(width, height, scale);
        // rgbBytes comes from the host session's buffers and is handed back in the finally block
        // whatever the reader does.
        byte[] rgbBytes = BitmapUtils.cropRgb(data, width, height, rect, host.session);

        Either<ValueHolder, RecognizedField> either;
        try {
            int rectWidth = rect.width();
            int rectHeight = rect.height();
            try {
                DocumentReader reader = readerHolder.reader;
                if (reader != null) {
                    // The stride is rectWidth * 3 because each RGB pixel takes three bytes.
                    either = MrzCaptureAnalyzer.toResult(reader.processImage(rgbBytes, rectWidth, rectHeight, rectWidth * 3,
                            DocumentReader.EImageFormat.RGB, 0.0f, 0.0f, 1.0f, 1.0f));
                } else {
                    either = Either.left(new ValueHolder(2));
                }
            } catch (DocumentReaderException e) {
                // A reader failure gets the same result as a missing reader instead of escaping
                // processFrame.
                either = Either.left(new ValueHolder(2));
            }
        } finally {
            host.session.recycleBytes(rgbBytes);
        }
        long now = System.currentTimeMillis();
        if (either.isLeft) {
            RecognizedField data2 = either.left;
            lastDetectionTime = now;
            // The required confidence drops gradually from 0.95 to 0.8 over the first 50 detected frames.
            final float threshold = 0.95f - Math.min(1f, frameCount ++ / 50f) * 0.14999998f;
            if (data2.confidence < threshold) {
                setHint(hintRes);
                setResult(data2.points.mapToRect(scale));
                // Progress is confidence relative to the current threshold, e.g. 0.7 / 0.875 =
                // 0.8, capped at 1.
                setProgress(Math.min(1f, data2.confidence / threshold));
            } else {
                setHint(null);
                setResult(null);
                // The kept image is built from the whole frame data, not the cropped rgbBytes,
                // which were already returned to the session.
                Bitmap bitmap = BitmapUtils.fromRgbBytes(data, width, height, host.session);
                // Measured from construction of the step, in elapsed-realtime milliseconds.
                long time = SystemClock.elapsedRealtime() - startTime;
                finishStep(new StepData(bitmap, data2.text.getBytes(StandardCharsets.UTF_8), ImageSource.CameraScan, ImageType.Mrz, time));
            }
        } else {
            setResult(null);
            long dt = now - lastDetectionTime;
            // After more than 1500 ms without a detection the hint, the threshold counter and
            // progress go back to their starting values; moving lastDetectionTime forward makes
            // this repeat at most every 1500 ms.
            if (dt > 1500) {
                setHint(backRes);
                lastDetectionTime = now;
                frameCount = 0;
                setProgress(0);
            }
        }
    }

    @Override
    public final void release() {
        MrzCaptureAnalyzer analyzer = readerHolder;
        if (analyzer != null) {
            DocumentReader reader = analyzer.reader;
            if (reader != null) {
                // Clearing the field after close leaves later code seeing no reader instead of a
                // closed one.
                reader.close();
                analyzer.reader = null;
            }
        }
    }
}
