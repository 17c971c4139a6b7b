package net.wellenix.components.android.dvs.capture;

import android.content.Context;

import java.io.IOException;
import java.nio.FloatBuffer;

import org.tensorflow.lite.Interpreter;
import org.tensorflow.lite.Tensor;
import org.tensorflow.lite.support.common.ops.NormalizeOp;
import org.tensorflow.lite.support.image.ImageProcessor;
import org.tensorflow.lite.support.image.TensorImage;
import org.tensorflow.lite.support.image.ops.ResizeOp;

/**
 * Wraps the TFLite face model: 128x128 input, 896 anchors with 16 regression values each (box and
 * six keypoints: right eye, left eye, nose, mouth, right ear, left ear) and 896 scores. detect
 * returns the best face: its 12 keypoint coordinates as fractions of the image, its score as scale
 * and its width as a fraction of the image as offset.
 */
public final class FaceDetector {
    /**
     * The asset name of the face model is not in the tree. No asset pack holds this name, so the
     * model does not load and detect reports no face.
     */
    public static final String MODEL_NAME = "face-detector";

    /**
     * Loaded on the first detect call and reused afterwards.
     */
    public Interpreter interpreter;
    public final Context context;
    public final ImageProcessor imageProcessor;

    public FaceDetector(Context context) {
        this.context = context;
        imageProcessor = new ImageProcessor.Builder()
                .add(new ResizeOp(128, 128, ResizeOp.ResizeMethod.BILINEAR))
                .add(new NormalizeOp(127.5f, 127.5f))
                .build();
    }

    public final Either<EmptyResult, ScaledValues> detect(TensorImage image) {
        // As in DocumentDetector, a load failure or a bad output shape counts as no face.
        try {
            TensorImage scaledImage = imageProcessor.process(image);
            if (interpreter == null) {
                try {
                    interpreter = ModelLoader.loadModel(context, MODEL_NAME);
                } catch (IOException e) {
                    throw new IllegalStateException("Can't create Interpreter", e);
                }
            }

            interpreter.run(scaledImage.getBuffer(), null);

            if (interpreter.getOutputTensorCount() < 2)
                throw new IllegalStateException("Invalid number of outputs.");

            Tensor boxes = interpreter.getOutputTensor(0);
            Tensor scores = interpreter.getOutputTensor(1);
            if (boxes.shape()[boxes.shape().length - 1] != 16) {
                Tensor t = boxes;
                boxes = scores;
                scores = t;
            }

            return decode(readFloats(boxes, 896 * 16), readFloats(scores, 896));
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return Either.left(new EmptyResult());
        }
    }

    public static float[] readFloats(Tensor tensor, int count) {
        FloatBuffer buffer = tensor.asReadOnlyBuffer().asFloatBuffer();
        buffer.rewind();
        if (buffer.remaining() != count)
            throw new IllegalStateException("Invalid shape of output tensor.");
        float[] result = new float[count];
        buffer.get(result);
        return result;
    }

    public static Either<EmptyResult, ScaledValues> decode(float[] boxes, float[] scores) {
        int best = -1;
        for (int i = 0; i < scores.length; i++) {
            if (best < 0 || scores[i] > scores[best])
                best = i;
        }

        // Anchors: a 16x16 grid with 2 anchors per cell (stride 8), then an 8x8 grid with 6 (strides 16).
        int cells = best < 512 ? 16 : 8;
        int cell = best < 512 ? best / 2 : (best - 512) / 6;
        float anchorX = (cell % cells + 0.5f) / cells;
        float anchorY = (cell / cells + 0.5f) / cells;

        int base = best * 16;
        float[] keypoints = new float[12];
        for (int k = 0; k < 6; k++) {
            keypoints[k * 2] = boxes[base + 4 + k * 2] / 128f + anchorX;
            keypoints[k * 2 + 1] = boxes[base + 5 + k * 2] / 128f + anchorY;
        }

        float score = (float) (1.0 / (1.0 + Math.exp(-Math.max(-100f, Math.min(100f, scores[best])))));
        float width = boxes[base + 2] / 128f;

        return Either.right(new ScaledValues(keypoints, score, width));
    }
}
