/*
 * Marks a DvsException caused by a connection failure, carrying that failure as its cause.
 */
package net.wellenix.components.android.dvs;

public class DvsConnectionException extends DvsException {

    public DvsConnectionException(Throwable cause) {
        super(cause);
    }

}
