/*
 * Reads the machine readable zone from an uploaded image. The bitmap is converted to RGB bytes
 * from the analyzer's pool and passed to the DocumentReader, and the buffer is always returned to
 * the pool afterwards. A recognition with confidence of at least 0.8 is posted as the result. A
 * lower confidence posts the bitmap and text as step progress together with an error. A failure
 * posts the bitmap alone plus an error chosen by the zero-based error code. release closes the
 * reader.
 */
package net.wellenix.components.android.dvs.capture.ui;

import android.graphics.Bitmap;
import android.os.SystemClock;

import java.nio.charset.StandardCharsets;

import net.wellenix.components.android.dvs.capture.BitmapUtils;
import net.wellenix.components.android.dvs.capture.Either;
import net.wellenix.components.android.dvs.capture.LabelUtils;
import net.wellenix.components.android.dvs.capture.MrzCaptureAnalyzer;
import net.wellenix.components.android.dvs.capture.R;
import net.wellenix.components.android.dvs.capture.RecognizedField;
import net.wellenix.components.android.dvs.capture.StepData;
import net.wellenix.components.android.dvs.capture.ValueHolder;
import net.wellenix.components.android.dvs.common.ImageSource;
import net.wellenix.components.android.dvs.common.ImageType;
import net.wellenix.components.mrzocr.DocumentReader;
import net.wellenix.components.mrzocr.DocumentReaderException;

public final class MrzManualUploadStep extends CaptureStep {

    public final MrzCaptureAnalyzer readerHolder;

    public MrzManualUploadStep(final CaptureViewModel viewModel) {
        // 1600 is the pipelineId used to scale the uploaded image.
        super(viewModel, 1600);

        this.readerHolder = CaptureViewModel.getModule(viewModel).createMrzReader();
    }

    @Override
    public final void processBitmap(final Bitmap bitmap) {
        // The holder may be null, and both processBitmap and release check for that.
        final MrzCaptureAnalyzer readerHolder = this.readerHolder;

        if (readerHolder == null) {
            this.postError(R.string.dvs_capture_manual_upload_mrz_internal_error);
            return;
        }

        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();

        // The buffer comes from the analyzer's sink and is returned in the finally block.
        final byte[] bitmapRgb = BitmapUtils.toRgbBytes(bitmap, readerHolder.sink);

        Either result;

        try {
            final DocumentReader reader = readerHolder.reader;

            if (reader != null) {
                // The row stride is width*3 because each RGB pixel takes three bytes.
                result = MrzCaptureAnalyzer.toResult(reader.processImage(bitmapRgb, width, height, width * 3,
                        DocumentReader.EImageFormat.RGB, 0.0f, 0.0f, 1.0f, 1.0f));
            } else {
                // Reader is not available: report an internal error
                result = Either.left(new ValueHolder(2));
            }
        } catch (final DocumentReaderException ex) {
            result = Either.left(new ValueHolder(2));
        } finally {
            readerHolder.sink.recycleBytes(bitmapRgb);
        }

        final long resultTimestamp = SystemClock.elapsedRealtime() - startTime;

        if (result.isLeft) {
            final RecognizedField mrz = (RecognizedField) result.left;

            // A confidence of 0.75, for example, posts the not-recognized error together with the
            // data as progress.
            if (mrz.confidence < 0.8f) {
                this.postError(R.string.dvs_capture_manual_upload_mrz_not_recognized_error);

                // Create incomplete result that contain bitmap and recognized mrz data but can't be accepted as result
                final StepData incompleteResult = new StepData(bitmap, mrz.text.getBytes(StandardCharsets.UTF_8), ImageSource.ManualUpload, ImageType.Mrz, resultTimestamp);
                // Posted as step data rather than as a result, so it is not taken as an accepted
                // capture.
                this.postProgress(incompleteResult);

                return;
            }

            final StepData asyncResult = new StepData(bitmap, mrz.text.getBytes(StandardCharsets.UTF_8), ImageSource.ManualUpload, ImageType.Mrz, resultTimestamp);
            // postResult also clears any error left from an earlier attempt.
            this.postResult(asyncResult);
        } else {
            final StepData incompleteResult = new StepData(bitmap, null, ImageSource.ManualUpload, ImageType.Mrz, resultTimestamp);
            this.postProgress(incompleteResult);

            // Zero-based code 0 means the zone wasn't found and 1 is an internal error; any other
            // code posts no error.
            final int error = LabelUtils.toZeroBased(((ValueHolder) result.right).value);

            switch (error) {
                case 0:
                    this.postError(R.string.dvs_capture_manual_upload_mrz_zone_not_found_error);
                    break;
                case 1:
                    this.postError(R.string.dvs_capture_manual_upload_mrz_internal_error);
                    break;
            }
        }
    }

    @Override
    public final void release() {
        final MrzCaptureAnalyzer readerHolder = this.readerHolder;

        if (readerHolder != null) {
            final DocumentReader reader = readerHolder.reader;

            if (reader != null) {
                reader.close();
                readerHolder.reader = null;
            }
        }
    }
}
