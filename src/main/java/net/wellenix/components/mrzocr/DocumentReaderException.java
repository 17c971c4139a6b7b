package net.wellenix.components.mrzocr;

/**
 * Thrown by {@code DocumentReader} when the reader (or its native part) reports an error.
 */
public class DocumentReaderException extends Exception {

    public DocumentReaderException(String message) {
        super(message);
    }
}
