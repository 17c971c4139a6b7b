/*
 * Stops an in-flight verification request when the user presses back. The fragment's
 * VerificationViewModel is reached through its viewModel field, and the current call is taken out
 * under the model's lock. Because currentCall is cleared first, runVerification later sees a
 * different call and posts no result for the cancelled one.
 */
package app.verification;

import androidx.activity.OnBackPressedCallback;

import net.wellenix.components.android.dvs.DvsFragment;
import net.wellenix.components.android.dvs.common.network.Call;

/**
 * OnBackPressedCallback that cancels current network request upon back press.
 */
public final class BackPressCallback extends OnBackPressedCallback {

    public final DvsFragment fragment;

    public BackPressCallback(DvsFragment fragment) {
        // Starts disabled, so handleOnBackPressed runs only after something enables this callback.
        super(false);
        this.fragment = fragment;
    }

    @Override
    public final void handleOnBackPressed() {
        VerificationViewModel viewModel = fragment.viewModel;

        Call call;
        // Reading and clearing currentCall under the same lock that runVerification uses ensures
        // exactly one side claims the call. The cancel itself happens outside the lock.
        synchronized (viewModel.lock) {
            call = viewModel.currentCall;
            viewModel.currentCall = null;
        }
        if (call != null) {
            call.cancel();
        }
        // Loading is reset here, because the cancelled request will never post onSuccess,
        // onFailure or onConnectionError to clear it.
        viewModel.loadingLive.setValue(false);
    }
}
