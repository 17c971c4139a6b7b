package net.wellenix.components.pdf417;

/**
 * Result of {@code DocumentReader.processImage}, filled in by the native reader; the field names
 * are the ones the native library writes.
 */
public class PDF417Data {

    /**
     * Corners of the found barcode; null when none was found.
     */
    public Location location;

    /**
     * Decoded barcode payload; null when the barcode was found but not decoded.
     */
    public byte[] data;

    /**
     * The four corners of the barcode, in corner order 1 to 4.
     */
    public static class Location {
        public float x1;
        public float y1;
        public float x2;
        public float y2;
        public float x3;
        public float y3;
        public float x4;
        public float y4;
    }
}
