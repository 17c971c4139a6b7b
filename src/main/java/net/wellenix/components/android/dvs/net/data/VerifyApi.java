/*
 * Builds an authenticated JSON POST to baseUrl + "/Verify" from a VerificationRequest and wraps it
 * in a NetworkVerificationCall without sending it. Images are Base64-encoded through Base64Utils,
 * enum values become numeric codes, and optional inputs are left out of the body when null. The
 * OkHttpClient is built on the first call and reused by later calls on the same instance. The
 * token and user agent are fixed per instance.
 */
package net.wellenix.components.android.dvs.net.data;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import net.wellenix.components.android.dvs.common.ImageSource;
import net.wellenix.components.android.dvs.common.utils.Base64Utils;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONException;
import org.json.JSONObject;

public final class VerifyApi {

    public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json");

    public final String baseUrl;
    public final String token;
    public final String userAgent;

    /**
     * Null until the first createVerifyCall; it is only read and written while holding this
     * object's lock.
     */
    public OkHttpClient client;

    public VerifyApi(String baseUrl, String token, String userAgent) {
        this.baseUrl = baseUrl;
        this.token = token;
        this.userAgent = userAgent;
    }

    public final NetworkVerificationCall createVerifyCall(final VerificationRequest request) throws IOException {
        final OkHttpClient localClient;
        // The HTTP client is created lazily once and shared by all calls.
        synchronized (this) {
            if (client == null) {
                HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
                // Level NONE makes the interceptor log nothing.
                interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

                client = new OkHttpClient.Builder()
                        .connectTimeout(15, TimeUnit.SECONDS)
                        .writeTimeout(30, TimeUnit.SECONDS)
                        .readTimeout(30, TimeUnit.SECONDS)
                        .callTimeout(60, TimeUnit.SECONDS)
                        .addInterceptor(interceptor)
                        .build();
            }
            // Copying the reference under the lock lets the rest of the method use the client
            // without reading the field again.
            localClient = client;
        }

        final String url = baseUrl + "/Verify";
        final String agent = userAgent;

        JSONObject bodyJson = new JSONObject();

        try {
            // The user agent goes into the body here and into the User-Agent header below.
            bodyJson.put("userAgent", agent);

            // Each image and the track string are optional; a null one leaves its key out of the
            // body.
            if (request.data.frontImage != null) {
                bodyJson.put("frontImageBase64", Base64Utils.encodeImage(request.data.frontImage));
            }

            if (request.data.backImage != null) {
                bodyJson.put("backOrSecondImageBase64", Base64Utils.encodeImage(request.data.backImage));
            }

            if (request.data.faceImage != null) {
                bodyJson.put("faceImageBase64", Base64Utils.encodeImage(request.data.faceImage));
            }

            if (request.data.trackString != null) {
                bodyJson.put("trackString", request.data.trackString);
            }

            // When faceVerification is null, verifyFace is sent as true.
            if (request.config.faceVerification != null) {
                bodyJson.put("verifyFace", request.config.faceVerification);
            } else {
                bodyJson.put("verifyFace", true);
            }

            // Code 1 stays for any document type not listed below; for example, Passport gives 2
            // and GreenCard gives 6.
            int documentType = 1;

            switch (request.data.documentType) {
                case GreenCard: {
                    documentType = 6;
                    break;
                }

                case InternationalId: {
                    documentType = 7;
                    break;
                }

                case Passport: {
                    documentType = 2;
                    break;
                }

                case PassportCard: {
                    documentType = 3;
                    break;
                }
            }

            bodyJson.put("documentType", documentType);

            // configToJson may return null, and then no overriddenSettings key is sent.
            JSONObject overridenSettings = VerificationResponseParser.configToJson(request.config);
            if (overridenSettings != null) {
                bodyJson.put("overriddenSettings", overridenSettings);
            }

            // Each capture source adds one digit in list order, and other sources add none. For
            // example, [CameraScan, ManualUpload] gives "20", and an empty list gives "".
            StringBuilder captureMethod = new StringBuilder();
            for (ImageSource s : request.data.captureMethod) {
                switch (s) {
                    case ManualUpload: captureMethod.append("0"); break;
                    case CameraScan: captureMethod.append("2"); break;
                }
            }

            bodyJson.put("captureMethod", captureMethod.toString());

            if (request.data.meta != null) {
                bodyJson.put("metadata", request.data.meta);
            }
        } catch (JSONException e) {
            // JSON errors are rethrown as IOException, which the method already declares for
            // callers.
            throw new IOException("Can't serialize CreateRequest request.", e);
        }

        // The token is sent as a bearer Authorization header on every request.
        Request okRequest = new Request.Builder()
                .header("User-Agent", this.userAgent)
                .addHeader("Accept", "application/json")
                .addHeader("Content-Type", "application/json-patch+json")
                .addHeader("Authorization", "bearer " + token)
                .url(url)
                .post(RequestBody.create(bodyJson.toString(), JSON_MEDIA_TYPE))
                .build();

        // Nothing is sent here; the call object gets the shared client, the built request and
        // ResultParser::parseResult for the reply.
        return new NetworkVerificationCall(localClient, okRequest, ResultParser::parseResult);
    }
}
