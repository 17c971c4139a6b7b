/*
 * Decodes a PDF417 barcode from an uploaded image. The reader is reset before each image. The
 * bitmap is converted to pooled RGB bytes, and the buffer is always returned to the pool after
 * processImage. A decoded barcode is posted as the result with its bytes. A failure posts the
 * bitmap without data as step progress, plus an error chosen by the zero-based code.
 */
package net.wellenix.components.android.dvs.capture.ui;

import android.graphics.Bitmap;
import android.os.SystemClock;

import net.wellenix.components.android.dvs.capture.BitmapUtils;
import net.wellenix.components.android.dvs.capture.ContentPair;
import net.wellenix.components.android.dvs.capture.Either;
import net.wellenix.components.android.dvs.capture.LabelUtils;
import net.wellenix.components.android.dvs.capture.Pdf417Session;
import net.wellenix.components.android.dvs.capture.QuadResult;
import net.wellenix.components.android.dvs.capture.R;
import net.wellenix.components.android.dvs.capture.StepData;
import net.wellenix.components.android.dvs.common.ImageSource;
import net.wellenix.components.android.dvs.common.ImageType;
import net.wellenix.components.pdf417.DocumentReader;
import net.wellenix.components.pdf417.DocumentReaderException;

public final class Pdf417ManualUploadStep extends CaptureStep {

    public final Pdf417Session pdf417Holder;

    public Pdf417ManualUploadStep(final CaptureViewModel viewModel) {
        // 1600 is the pipelineId used to scale the uploaded image.
        super(viewModel, 1600);

        this.pdf417Holder = CaptureViewModel.getModule(viewModel).createPdf417Reader();
    }

    @Override
    public final void processBitmap(final Bitmap bitmap) {
        // The holder may be null, and both processBitmap and release check for that.
        final Pdf417Session pdf417Holder = this.pdf417Holder;

        if (pdf417Holder == null) {
            this.postError(R.string.dvs_capture_manual_upload_pdf417_internal_error);
            return;
        }

        // Reset DocumentReader on new data
        final DocumentReader previousReader = pdf417Holder.reader;
        if (previousReader != null) { previousReader.reset(); }

        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();

        // The buffer comes from the session's sink and is returned in the finally block.
        final byte[] bitmapRgb = BitmapUtils.toRgbBytes(bitmap, pdf417Holder.sink);

        Either result;

        try {
            final DocumentReader reader = pdf417Holder.reader;

            if (reader != null) {
                // The row stride is width*3 because each RGB pixel takes three bytes.
                result = Pdf417Session.toResult(reader.processImage(bitmapRgb, width, height, width * 3,
                        DocumentReader.EImageFormat.RGB));
            } else {
                // Reader is not available: report an internal error
                result = Either.left(new QuadResult(null, 3));
            }
        } catch (final DocumentReaderException ex) {
            result = Either.left(new QuadResult(null, 3));
        } finally {
            pdf417Holder.sink.recycleBytes(bitmapRgb);
        }

        final long resultTimestamp = SystemClock.elapsedRealtime() - startTime;

        if (result.isLeft) {
            final ContentPair pdf417Content = (ContentPair) result.left;

            // Complete result contain bitmap and recognized pdf417 data
            final StepData asyncResult = new StepData(bitmap, pdf417Content.bytes, ImageSource.ManualUpload, ImageType.Pdf417, resultTimestamp);
            // postResult also clears any error left from an earlier attempt.
            this.postResult(asyncResult);
        } else {
            // Keeps the uploaded bitmap visible as step data even though decoding failed.
            final StepData incompleteResult = new StepData(bitmap, null, ImageSource.ManualUpload, ImageType.Pdf417, resultTimestamp);
            this.postProgress(incompleteResult);

            // Zero-based code 0 means no barcode was found, 1 means it wasn't recognized and 2 is
            // an internal error; other codes post no error.
            final int errorCode = LabelUtils.toZeroBased(((QuadResult) result.right).count);

            switch (errorCode) {
                case 0:
                    this.postError(R.string.dvs_capture_manual_upload_barcode_not_found_error);
                    break;
                case 1:
                    this.postError(R.string.dvs_capture_manual_upload_barcode_not_recognized_error);
                    break;
                case 2:
                    this.postError(R.string.dvs_capture_manual_upload_pdf417_internal_error);
                    break;
            }
        }
    }

    @Override
    public final void release() {
        final Pdf417Session pdf417Holder = this.pdf417Holder;

        if (pdf417Holder != null) {
            final DocumentReader reader = pdf417Holder.reader;

            if (reader != null) {
                reader.close();
                pdf417Holder.reader = null;
            }
        }
    }
}
