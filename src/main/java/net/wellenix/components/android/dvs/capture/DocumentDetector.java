/*
 * Identifies a document's type by comparing an embedding from a TensorFlow Lite model with stored
 * reference vectors. detect resizes the image, loads the model and the anchors on first use, and
 * runs inference. It then passes the first output, a 320-float vector, to decodeDetection, which
 * picks the closest anchor by cosine distance. Anchors are read from a big-endian asset, and only
 * five document ids are kept. Loading and shape failures surface as IllegalStateException, which
 * detect turns into NoDocument.
 */
package net.wellenix.components.android.dvs.capture;

import android.content.Context;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;

import net.wellenix.components.android.dvs.common.DocumentType;

import org.tensorflow.lite.Interpreter;
import org.tensorflow.lite.Tensor;
import org.tensorflow.lite.support.image.ImageProcessor;
import org.tensorflow.lite.support.image.TensorImage;
import org.tensorflow.lite.support.image.ops.ResizeOp;

/**
 * Class wraps TFLite model that determined type of document.
 */
public final class DocumentDetector {
    /**
     * Both this field and anchors are created on the first detect call and reused afterwards; null
     * means not loaded yet.
     */
    public Interpreter interpreter;
    public Anchor2[] anchors;
    public final Context context;
    public final ImageProcessor imageProcessor;

    /**
     * Classifies given image.
     */
    public final Either<NoDocument, DocumentMatch> detect(TensorImage image) {
        try {
            TensorImage scaledImage = imageProcessor.process(image);
            Interpreter interpreter = getModel();
            Anchor2[] anchors = getAnchors();

            // A null output is accepted by the interpreter, which keeps the results in its own
            // output tensors; they are read below.
            interpreter.run(scaledImage.getBuffer(), null);

            if (interpreter.getOutputTensorCount() < 1)
                throw new IllegalStateException("Invalid number of outputs.");

            Tensor detectTensor = interpreter.getOutputTensor(0);

            return decodeDetection(detectTensor, anchors);

        } catch (IllegalStateException e) {
            e.printStackTrace();
            return Either.left(new NoDocument());
        }
    }

    private Interpreter getModel() {
        if (interpreter == null) {
            try {
                interpreter = ModelLoader.loadModel(context,"7ad721e9-04b6-4596-bda0-62bbe053fb4a");
            } catch (IOException e) {
                // Wrapping the error as IllegalStateException lets detect's catch turn a load
                // failure into NoDocument. The field stays null, so loading is tried again on the
                // next call.
                throw new IllegalStateException("Can't create Interpreter", e);
            }
        }
        return interpreter;
    }

    private Anchor2[] getAnchors() {
        if (anchors == null) {
            try {
                anchors = loadAnchors(context);
            } catch (IOException e) {
                throw new IllegalStateException("Can't load anchors", e);
            }
        }
        return anchors;
    }

    public static Anchor2[] loadAnchors(Context context) throws IOException {
        byte[] buf = AssetCrypto.loadAsset(context, "21686176-c197-4d4a-8c11-2d25f619c989");
        // A missing asset is reported as IOException, which getAnchors converts like any other
        // load failure.
        if (buf == null)
            throw new IOException("Asset 'doctype-anchors' not found");
        ByteBuffer buffer = ByteBuffer.wrap(buf);
        buffer.order(ByteOrder.BIG_ENDIAN);

        // The leading count only sizes the list. The loop reads records until 16 or fewer bytes
        // remain, and such a remainder is ignored.
        int count = buffer.remaining() >= 4 ? buffer.getInt() : 0;

        ArrayList<Anchor2> anchors = new ArrayList<>(count);
        // Each record is a 16-byte header (int id, two floats, int vector size) followed by
        // vectorSize floats, 1296 bytes in all for the required size of 320.
        while (buffer.remaining() > 16) {
            int docId = buffer.getInt();
            float thr1 = buffer.getFloat();
            float thr2 = buffer.getFloat();
            int vectorSize = buffer.getInt();
            // The size must equal the model's 320-float output, and the whole vector must be
            // present.
            if (vectorSize != 320 || buffer.remaining() < vectorSize * 4)
                throw new IOException("Invalid format of anchors file.");

            Anchor2 anchor = null;
            switch (docId) {
                case 5: anchor = new Anchor2(DocumentType.DriverLicense, thr1, thr2, new float[vectorSize]); break;
                case 11: anchor = new Anchor2(DocumentType.Passport, thr1, thr2, new float[vectorSize]); break;
                case 8: anchor = new Anchor2(DocumentType.InternationalId, thr1, thr2, new float[vectorSize]); break;
                case 7: anchor = new Anchor2(DocumentType.GreenCard, thr1, thr2, new float[vectorSize]); break;
                case 12: anchor = new Anchor2(DocumentType.PassportCard, thr1, thr2, new float[vectorSize]); break;
                default: break;
            }

            if (anchor == null) {
                // Skips the vector of an id not listed above, so the next header is read from the
                // right offset.
                buffer.position(buffer.position() + vectorSize * 4);
            } else {
                for (int i = 0; i < anchor.vector.length; i++)
                    anchor.vector[i] = buffer.getFloat();

                anchors.add(anchor);
            }
        }

        return anchors.toArray(new Anchor2[0]);
    }

    /**
     * The shape must be [1, 320]; any other shape throws IllegalStateException.
     */
    public static Either<NoDocument, DocumentMatch> decodeDetection(Tensor detectTensor, Anchor2[] anchors) {
        int[] shape = detectTensor.shape();
        if (shape.length != 2)
            throw new IllegalStateException("Invalid shape of output buffers.");
        if (shape[0] != 1 || shape[1] != 320)
            throw new IllegalStateException("Invalid shape of output tensor.");

        FloatBuffer detBuffer = detectTensor.asReadOnlyBuffer().asFloatBuffer();
        detBuffer.rewind();

        int size = detBuffer.remaining();
        float[] buf = new float[size];
        detBuffer.get(buf);

        // L2 norm of the model output, used for cosine similarity with each anchor.
        double sumOfSquares = 0;
        for (float x : buf)
            sumOfSquares += x * x;
        float norm = (float) Math.sqrt(sumOfSquares);

        Anchor2 result = null;
        float distance = Float.MAX_VALUE;
        for (Anchor2 current : anchors) {
            if (current.vector.length != buf.length)
                throw new IllegalStateException("Invalid size of anchor vector.");

            double dot = 0;
            for (int i = 0; i < size; i ++) {
                dot += buf[i] * current.vector[i];
            }

            // Cosine distance is 0 for the same direction, 1 for orthogonal vectors and up to 2
            // for opposite ones. A zero-norm vector makes the ratio 0/0, which is NaN; NaN fails
            // both comparisons below, so that anchor is never chosen.
            float dist = 1.0f - (float)(dot / (current.norm() * norm));

            // An anchor counts only when its distance is below its own threshold, and among those
            // the smallest distance wins. An empty anchor array yields NoDocument.
            if (dist < current.threshold && dist < distance) {
                result = current;
                distance = dist;
            }
        }

        if (result != null) {
            // Confidence scales the margin to the threshold: threshold 0.4 and distance 0.1 give
            // 0.75, and an exact match gives 1.
            float confidence = (result.threshold - distance) / result.threshold;

            return Either.right(new DocumentMatch(result.documentType, confidence));
        } else
            return Either.left(new NoDocument());
    }

    public DocumentDetector(Context context) {
        this.context = context;
        // ResizeOp scales to exactly 224x224, so the aspect ratio is not kept.
        imageProcessor = new ImageProcessor.Builder()
                .add(new ResizeOp(224, 224, ResizeOp.ResizeMethod.BILINEAR))
                .build();
    }
}
