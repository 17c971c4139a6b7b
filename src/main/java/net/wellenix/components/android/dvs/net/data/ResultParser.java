/*
 * Turns a verification JSON reply into a VerificationResponse by handing the field parsing to
 * VerificationResponseParser; VerifyApi passes parseResult as its reply parser.
 */
package net.wellenix.components.android.dvs.net.data;

import java.io.IOException;

import net.wellenix.components.android.dvs.net.VerificationResult;

import org.json.JSONObject;

public abstract class ResultParser {

    public static VerificationResponse parseResult(JSONObject json) throws IOException {
        VerificationResult result = VerificationResponseParser
                .parseVerificationResult(json);
        return new VerificationResponse(result);
    }
}
