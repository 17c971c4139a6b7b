/*
 * Reads a classification output tensor and picks the most likely label from LabelUtils. The tensor
 * must have shape [1, 8], because firstLabels(8) has eight entries; any other shape throws
 * IllegalStateException.
 */
package net.wellenix.components.android.dvs.capture;

import android.content.Context;

import java.nio.FloatBuffer;

import org.tensorflow.lite.Interpreter;
import org.tensorflow.lite.Tensor;

public final class ClassificationModel {
    public Interpreter interpreter;

    public final Context context;

    public ClassificationModel(Context context) {
        this.context = context;
    }

    public static Either<NoClassLabel, ClassLabel> parseClassification(Tensor classTensor) {
        int[] shape = classTensor.shape();
        if (shape.length != 2)
            throw new IllegalStateException("Invalid shape of output buffers.");
        if (shape[0] != 1 || shape[1] != LabelUtils.firstLabels(8).length)
            throw new IllegalStateException("Invalid shape of output tensor.");

        FloatBuffer buffer = classTensor.asReadOnlyBuffer().asFloatBuffer();
        buffer.rewind();

        if (buffer.remaining() != LabelUtils.firstLabels(8).length)
            throw new IllegalStateException("Invalid shape of output tensor.");

        int index = 0;
        int result = -1;
        // Starting at zero means only positive scores can win, and ties keep the earlier index.
        float maxValue = 0;
        while (buffer.remaining() > 0) {
            float value = buffer.get();
            if (value > maxValue) {
                result = index;
                maxValue = value;
            }
            index += 1;
        }

        // The winner also needs a score above 0.5. Scores [0.1, 0.7, ...] pick index 1 and return
        // label 2, while a best score of 0.4 yields NoClassLabel.
        if (result != -1 && maxValue > 0.5f)
            return Either.right(new ClassLabel(LabelUtils.firstLabels(8)[result]));
        else
            return Either.left(new NoClassLabel());
    }
}
