/*
 * Runs one HTTP request through OkHttp and turns the response into a CallResult. A 200 body goes
 * to the supplied ResponseBodyParser as a success; 400, 404 and 500 bodies, plus bare 401 and 403
 * statuses, become VerificationError results. The OkHttp call is created in the constructor, so
 * cancel and execute act on that same single call, which OkHttp lets execute only once.
 */
package net.wellenix.components.android.dvs.net.data;

import java.io.IOException;

import net.wellenix.components.android.dvs.common.network.Call;
import net.wellenix.components.android.dvs.common.network.CallResult;
import net.wellenix.components.android.dvs.net.VerificationError;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public final class NetworkVerificationCall implements Call {

    public final ResponseBodyParser parser;
    public final okhttp3.Call httpCall;

    public NetworkVerificationCall(OkHttpClient httpClient,
                                   Request request,
                                   ResponseBodyParser parser) {
        this.parser = parser;
        // The call exists from construction onward, so cancel can reach it even before execute has
        // started.
        httpCall = httpClient.newCall(request);
    }

    @Override
    public final void cancel() {
        httpCall.cancel();
    }

    @Override
    public final CallResult execute() throws IOException {
        // try-with-resources closes the response on every path, including the IOExceptions thrown
        // inside.
        try (Response response = httpCall.execute()) {
            int code = response.code();
            Object result;
            switch (code) {
                case 200:
                case 400:
                case 404:
                case 500: {
                    ResponseBody body = response.body();
                    if (body == null) {
                        throw new IOException("Response body is empty.");
                    }

                    // body.string() reads the whole body; text that is not a JSON object raises
                    // JSONException, rethrown below as IOException.
                    JSONObject json = new JSONObject(body.string());
                    if (code == 200) {
                        result = CallResult.success(parser.parseBody(json));
                    } else {
                        result = CallResult.error(VerificationResponseParser.parseError(json));
                    }
                    break;
                }

                case 401: {
                    result = CallResult.error(new VerificationError("Unauthorized", "Unauthorized"));
                    break;
                }

                case 403: {
                    result = CallResult.error(new VerificationError("Forbidden", "Forbidden"));
                    break;
                }

                // Any other status, for example 302 or 502, fails the call instead of producing a
                // result.
                default: {
                    throw new IOException("Invalid response code: " + code + ".");
                }
            }

            return (CallResult) result;
        } catch (JSONException e) {
            throw new IOException("Invalid response format.", e);
        }
    }

}
