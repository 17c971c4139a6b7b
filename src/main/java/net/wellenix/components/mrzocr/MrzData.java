package net.wellenix.components.mrzocr;

/**
 * Result of {@code DocumentReader.processImage}, filled in by the native reader; the field names
 * are the ones the native library writes.
 */
public class MrzData {

    /**
     * Recognized MRZ lines; null or empty when no zone was found.
     */
    public Field[] fields;

    /**
     * One recognized MRZ line.
     */
    public static class Field {
        public String text;
        public EFieldType fieldType;
        public Symbol[] symbols;
        public float confidence;
    }

    /**
     * Bounding box of one recognized character.
     */
    public static class Symbol {
        public float x1;
        public float y1;
        public float x2;
        public float y2;
    }

    /**
     * Line of the machine-readable zone.
     */
    public enum EFieldType {
        Line1,
        Line2,
        Line3,
    }
}
