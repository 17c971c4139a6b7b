package net.wellenix.components.android.dvs;

/**
 * Base exception class, all exceptions, returned as DVS API errors, inherits this class.
 */
public class DvsException extends Exception {

    /**
     * Message-only form, used for capture errors that have no cause.
     */
    public DvsException(String message) {
        super(message);
    }

    public DvsException(Throwable cause) {
        super(cause);
    }

}
