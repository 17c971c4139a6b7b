/*
 * Pairs the settings and the captured document data that VerifyApi.createVerifyCall reads to build
 * the JSON body; both references are final once constructed.
 */
package net.wellenix.components.android.dvs.net.data;

import net.wellenix.components.android.dvs.net.VerificationConfig;
import net.wellenix.components.android.dvs.net.VerificationData;

public final class VerificationRequest {

    public final VerificationConfig config;

    public final VerificationData data;

    public VerificationRequest(VerificationConfig config, VerificationData data) {
        this.config = config;
        this.data = data;
    }
}
