/*
 * Reports an error returned by the verification service, keeping its code and description; the
 * description also becomes the exception message.
 */
package net.wellenix.components.android.dvs;

import net.wellenix.components.android.dvs.net.VerificationError;

public class DvsVerificationServiceException extends DvsException {

    public final String code;

    public final String description;

    public DvsVerificationServiceException(VerificationError error) {
        super(error.description);
        this.code = error.code;
        this.description = error.description;
    }

}
