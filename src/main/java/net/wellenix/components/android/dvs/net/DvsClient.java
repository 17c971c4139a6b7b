package net.wellenix.components.android.dvs.net;

import net.wellenix.components.android.dvs.common.network.Call;
import net.wellenix.components.android.dvs.net.data.VerifyApi;

/**
 * Document Verification Service.
 */
public class DvsClient
{
    public final VerifyApi settings;
    
    /**
     * Creates a new object initialized with the API key.
     *
     * @param apiKey The key to access DVS server.
     */
    public DvsClient (final String apiKey)
    {
        // Uses the built-in default server address and the platform name "Android"; only the API
        // key comes from the caller.
        this.settings = new VerifyApi("https://dvs.example/api/v3", apiKey, "Android");
    }
    
    /**
     * Creates a new object initialized with the DVS URL and API key.
     *
     * @param dvsUrl The URL of server should match the following style {schema}://{host}/api/{version number}.
     * @param apiKey The key to access DVS server.
     */
    public DvsClient (final String dvsUrl, final String apiKey)
    {
        // The URL and key are passed on without checks; the platform name defaults to "Android".
        this.settings = new VerifyApi(dvsUrl, apiKey, "Android");
    }
    
    /**
     * Creates a new object initialized with the DVS URL, API key and custom platform name.
     *
     * @param dvsUrl The URL of server should match the following style {schema}://{host}/api/{version number}.
     * @param apiKey The key to access DVS server.
     * @param platformName custom name of platform.
     */
    public DvsClient (final String dvsUrl, final String apiKey, final String platformName)
    {
        this.settings = new VerifyApi(dvsUrl, apiKey, platformName);
    }
    
    /**
     * Creates a new object to start verification of document data.
     *
     * @param config      The configuration for verification, which defines which services will perform the verification.
     * @param verifyData  The data for verification.
     * @return New object for verifications.
     */
    public Call<VerificationResult, VerificationError> verifyDocument (final VerificationConfig config,
                                                                       final VerificationData verifyData)
    {
        // A new call object is built on every invocation, passing this client along with the
        // config and data.
        return new VerificationCall(this, config, verifyData);
    }
}
