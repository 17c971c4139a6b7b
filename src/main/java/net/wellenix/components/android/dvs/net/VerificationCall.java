/*
 * Runs one verification request by building a network call from the client settings, executing it,
 * and turning the response into a CallResult holding the result or a VerificationError. The
 * canceled flag and activeCall are shared by execute and cancel under this object's lock. A cancel
 * before execute publishes its call makes execute throw, and a cancel during execution cancels the
 * inner call.
 */
package net.wellenix.components.android.dvs.net;

import java.io.IOException;

import net.wellenix.components.android.dvs.common.network.Call;
import net.wellenix.components.android.dvs.common.network.CallResult;
import net.wellenix.components.android.dvs.net.data.NetworkVerificationCall;
import net.wellenix.components.android.dvs.net.data.VerificationRequest;
import net.wellenix.components.android.dvs.net.data.VerificationResponse;

/**
 * Call, which creates request to network
 */
public final class VerificationCall implements Call {

    public final DvsClient client;
    public final VerificationConfig config;
    public final VerificationData data;
    /**
     * The in-flight network call, set only between publication in execute and clearCall or cancel;
     * guarded by this object's lock.
     */
    public Call activeCall;
    private boolean canceled;

    public VerificationCall(DvsClient client, VerificationConfig config, VerificationData data) {
        this.client = client;
        this.config = config;
        this.data = data;
    }

    @Override
    public final CallResult execute() throws IOException {
        NetworkVerificationCall call = client.settings.createVerifyCall(new VerificationRequest(config, data));
        // The flag check and the publication happen under one lock, so cancel either sees the call
        // or execute sees the flag. The call is still built before the check.
        synchronized (this)
        {
            if (canceled) {
                throw new IOException("Canceled");
            }
            activeCall = call;
        }
        CallResult response = call.execute();
        // After execution the inner call is dropped, so a later cancel only sets the flag.
        clearCall();
        if (response.isSuccess)
        {
            VerificationResponse resultBody = (VerificationResponse) response.result;
            // A successful response whose body has a null result becomes a ServerError instead of
            // a success.
            if (resultBody.result != null) {
                return CallResult.success(resultBody.result);
            } else {
                return CallResult.error(new VerificationError("ServerError", "Undefined error."));
            }
        }
        else {
            // A non-success response must carry a VerificationError, or this cast throws
            // ClassCastException.
            return CallResult.error((VerificationError)response.error);
        }
    }

    @Override
    public final void cancel() {
        synchronized(this) {
            canceled = true;
            Call call = activeCall;
            if (call != null) {
                call.cancel();
                activeCall = null;
            }
        }
    }

    public final synchronized void clearCall() {
        activeCall = null;
    }

}
