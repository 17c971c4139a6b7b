package net.wellenix.components.android.dvs.capture;

/**
 * Stores a text value together with its boundary points and confidence.
 */
public final class RecognizedField {
    /**
     * Coordinates of the boundary as x, y pairs
     */
    public final NormalizedPoints points;
    public final String text;
    public final float confidence;

    /**
     * The argument order is points, confidence, text, which differs from the field order.
     */
    public RecognizedField(NormalizedPoints points, float confidence, String text) {
        this.points = points;
        this.text = text;
        this.confidence = confidence;
    }
}
