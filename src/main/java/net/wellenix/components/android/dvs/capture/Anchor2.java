package net.wellenix.components.android.dvs.capture;

import net.wellenix.components.android.dvs.common.DocumentType;

/**
 * Reference embedding of one document type. loadAnchors fills the vector after construction, so
 * the norm is computed from the vector when asked for.
 */
public final class Anchor2 {
    public final DocumentType documentType;
    public final float threshold;
    public final float[] vector;

    /**
     * The second threshold of the anchors file is not used by the detector.
     */
    public Anchor2(DocumentType documentType, float threshold, float unusedThreshold, float[] vector) {
        this.documentType = documentType;
        this.threshold = threshold;
        this.vector = vector;
    }

    public float norm() {
        double sumOfSquares = 0;
        for (float x : vector)
            sumOfSquares += x * x;
        return (float) Math.sqrt(sumOfSquares);
    }
}
