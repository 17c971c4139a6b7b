/*
 * Checks one manually uploaded image. A classification model picks an orientation, the bitmap is
 * rotated to match, and a document detector then decides whether the image holds a document of the
 * expected type. Both models come from the view model's module, and the classifier's interpreter
 * is loaded on first use. Each call either posts a result, or posts an error followed by progress
 * with the same StepData.
 */
package net.wellenix.components.android.dvs.capture.ui;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import java.io.IOException;

import net.wellenix.components.android.dvs.capture.ClassLabel;
import net.wellenix.components.android.dvs.capture.ClassificationModel;
import net.wellenix.components.android.dvs.capture.DocumentDetector;
import net.wellenix.components.android.dvs.capture.DocumentMatch;
import net.wellenix.components.android.dvs.capture.Either;
import net.wellenix.components.android.dvs.capture.LabelUtils;
import net.wellenix.components.android.dvs.capture.ModelLoader;
import net.wellenix.components.android.dvs.capture.NoClassLabel;
import net.wellenix.components.android.dvs.capture.R;
import net.wellenix.components.android.dvs.capture.StepData;
import net.wellenix.components.android.dvs.common.DocumentType;
import net.wellenix.components.android.dvs.common.ImageSource;
import net.wellenix.components.android.dvs.common.ImageType;

import org.tensorflow.lite.DataType;
import org.tensorflow.lite.Interpreter;
import org.tensorflow.lite.support.image.ImageProcessor;
import org.tensorflow.lite.support.image.TensorImage;
import org.tensorflow.lite.support.image.ops.ResizeOp;

public final class ManualUploadAnalyzer extends CaptureStep {
    public final DocumentDetector documentDetector;
    public final ClassificationModel classifier;
    public final DocumentType documentType;

    public ManualUploadAnalyzer(@NonNull CaptureViewModel viewModel, @NonNull DocumentType documentType) {
        super(viewModel, 1600);
        this.documentType = documentType;

        documentDetector = CaptureViewModel.getModule(viewModel).createDocumentDetector();
        classifier = CaptureViewModel.getModule(viewModel).getClassifier();
    }

    @Override
    public final void processBitmap(@NonNull Bitmap bitmap) {
        ClassificationModel classifier = this.classifier;
        // The input is loaded as float32 and scaled to 224x224 with bilinear resampling before
        // classification.
        TensorImage input = new TensorImage(DataType.FLOAT32);
        input.load(bitmap);
        Either<NoClassLabel, ClassLabel> result;

        try {
            TensorImage resized = new ImageProcessor.Builder()
                    .add(new ResizeOp(224, 224, ResizeOp.ResizeMethod.BILINEAR))
                    .build()
                    .process(input);

            // The orientation model is loaded on first use.
            if (classifier.interpreter == null) {
                try {
                    classifier.interpreter = ModelLoader.loadModel(classifier.context, "fad321cd-73fc-489c-97da-9c20c0c1cad4");
                } catch (IOException e) {
                    throw new IllegalStateException("Can't create Interpreter", e);
                }
            }

            Interpreter interpreter = classifier.interpreter;
            // No output object is passed, and the result is read from output tensor 0 afterwards.
            interpreter.run(resized.getBuffer(), null);

            if (interpreter.getOutputTensorCount() < 1) {
                throw new IllegalStateException("Invalid number of outputs.");
            }

            result = ClassificationModel.parseClassification(interpreter.getOutputTensor(0));
        } catch (IllegalStateException e) {
            e.printStackTrace();
            result = Either.left(new NoClassLabel());
        }

        Bitmap image = bitmap;

        if (result.isLeft) {
            int rotationAngle = 0;

            // Zero-based labels 1 and 5 give 90 degrees, 2 and 6 give 180, and 3 and 7 give 270.
            // Any other label leaves the image unrotated.
            switch (LabelUtils.toZeroBased(result.left.label)) {
                case 1:
                    rotationAngle = 90;
                    break;
                case 2:
                    rotationAngle = 180;
                    break;
                case 3:
                    rotationAngle = 270;
                    break;
                case 5:
                    rotationAngle = 90;
                    break;
                case 6:
                    rotationAngle = 180;
                    break;
                case 7:
                    rotationAngle = 270;
                    break;
            }

            if (rotationAngle != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(rotationAngle);
                Bitmap processed = Bitmap.createBitmap(image, 0, 0, image.getWidth(),
                        image.getHeight(), matrix, true);

                // createBitmap may return the source itself, so only a new bitmap causes the
                // caller's bitmap to be recycled. After a rotation the passed bitmap can no longer
                // be used.
                if (processed != image) {
                    image.recycle();
                }

                image = processed;
            }
        }

        DocumentDetector documentDetector = this.documentDetector;
        TensorImage detectorInput = new TensorImage(DataType.FLOAT32);
        detectorInput.load(image);
        Either<?, DocumentMatch> documentMatch = documentDetector.detect(detectorInput);
        // Elapsed time since the step's startTime, stored in every StepData.
        long framePassedMillis = SystemClock.elapsedRealtime() - startTime;
        StepData captured;

        if (documentMatch.isLeft) {
            // A match scoring under 0.8 counts as not found. For example, a score of 0.75 reports
            // not found even when the type matches.
            if (documentMatch.left.score < 0.8f) {
                captured = new StepData(image, null, ImageSource.ManualUpload, ImageType.Front, framePassedMillis);
                postError(R.string.dvs_capture_manual_upload_document_not_found_error);
            } else if (documentMatch.left.documentType != documentType) {
                captured = new StepData(image, null, ImageSource.ManualUpload, ImageType.Front, framePassedMillis);
                postError(R.string.dvs_capture_manual_upload_document_invalid_type_error);
            } else {
                postResult(captured = new StepData(image, null, ImageSource.ManualUpload, ImageType.Front, framePassedMillis));
                return;
            }
        } else {
            captured = new StepData(image, null, ImageSource.ManualUpload, ImageType.Front, framePassedMillis);
            postError(R.string.dvs_capture_manual_upload_document_not_found_error);
        }

        // Each error branch also posts the image as progress.
        postProgress(captured);
    }

    @Override
    public final void release() {
        DocumentDetector documentDetector = this.documentDetector;
        Interpreter detectorInterpreter = documentDetector.interpreter;
        if (detectorInterpreter != null) {
            detectorInterpreter.close();
            documentDetector.interpreter = null;
        }

        ClassificationModel classifier = this.classifier;
        Interpreter classifierInterpreter = classifier.interpreter;
        if (classifierInterpreter != null) {
            classifierInterpreter.close();
            classifier.interpreter = null;
        }
    }
}
