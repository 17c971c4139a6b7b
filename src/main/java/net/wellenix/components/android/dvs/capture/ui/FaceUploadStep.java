/*
 * Checks a manually uploaded image for a usable face, using a detector created by the host's
 * module, and reports the outcome through the CaptureStep post methods. processBitmap runs
 * detection on a float tensor built from the bitmap. It then either posts the image as a result,
 * or posts an error followed by a progress update that carries the same image. release closes the
 * detector's interpreter and clears it.
 */
package net.wellenix.components.android.dvs.capture.ui;

import android.graphics.Bitmap;
import android.os.SystemClock;

import net.wellenix.components.android.dvs.capture.Either;
import net.wellenix.components.android.dvs.capture.FaceDetector;
import net.wellenix.components.android.dvs.capture.R;
import net.wellenix.components.android.dvs.capture.ScaledValues;
import net.wellenix.components.android.dvs.capture.StepData;
import net.wellenix.components.android.dvs.common.ImageSource;
import net.wellenix.components.android.dvs.common.ImageType;

import org.tensorflow.lite.DataType;
import org.tensorflow.lite.Interpreter;
import org.tensorflow.lite.support.image.TensorImage;

public final class FaceUploadStep extends CaptureStep {
    public final FaceDetector detector;

    public FaceUploadStep(CaptureViewModel host) {
        super(host, 800);
        detector = CaptureViewModel.getModule(host).createFaceDetector();
    }

    @Override
    public final void processBitmap(Bitmap bitmap) {
        FaceDetector detector = this.detector;
        TensorImage tensorImage = new TensorImage(DataType.FLOAT32);
        tensorImage.load(bitmap);
        Either faceRect = detector.detect(tensorImage);
        // Milliseconds of elapsedRealtime since the step's startTime; every branch stores this
        // value with the image.
        long elapsed = SystemClock.elapsedRealtime() - startTime;
        StepData faceStepData;
        // The upload is accepted only when a face of sufficient quality is found.
        if (faceRect.isLeft) {
            ScaledValues faceValues = (ScaledValues) faceRect.left;
            // The image is accepted only when scale is at least 0.8 and offset is between 0.2 and
            // 1.0 inclusive. For example, scale 0.9 with offset 0.5 passes, while scale 0.9 with
            // offset 1.1 falls through to the error below.
            if (!(faceValues.scale < 0.8F)) {
                float offset = faceValues.offset;
                if (!(offset < 0.2F) && !(offset > 1.0F)) {
                    faceStepData = new StepData(bitmap, null, ImageSource.ManualUpload, ImageType.Face, elapsed);
                    postResult(faceStepData);
                    return;
                }
            }
            postError(R.string.dvs_capture_manual_upload_low_face_quality_error);
            faceStepData = new StepData(bitmap, null, ImageSource.ManualUpload, ImageType.Face, elapsed);
            postProgress(faceStepData);
            return;
        }
        // Reached when detect returns no left value; this is handled the same way as a face of
        // poor quality.
        postError(R.string.dvs_capture_manual_upload_low_face_quality_error);
        faceStepData = new StepData(bitmap, null, ImageSource.ManualUpload, ImageType.Face, elapsed);
        postProgress(faceStepData);
    }

    @Override
    public final void release() {
        FaceDetector detector = this.detector;
        Interpreter interpreter = detector.interpreter;
        // Clearing the field after close makes a second release call do nothing.
        if (interpreter != null) {
            interpreter.close();
            detector.interpreter = null;
        }
    }
}
