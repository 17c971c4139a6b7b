/*
 * Holds the VerificationResult parsed from a verification reply; ResultParser creates it.
 */
package net.wellenix.components.android.dvs.net.data;

import net.wellenix.components.android.dvs.net.VerificationResult;

public final class VerificationResponse {

    public final VerificationResult result;

    public VerificationResponse(VerificationResult result) {
        this.result = result;
    }

}
