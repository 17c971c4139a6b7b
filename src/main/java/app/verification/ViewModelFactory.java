package app.verification;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import net.wellenix.components.android.dvs.DvsConfig;

/**
 * View model factory that binds verification view model with the provided config.
 */
public final class ViewModelFactory implements ViewModelProvider.Factory {

    public final DvsConfig config;

    public ViewModelFactory(DvsConfig config) {
        this.config = config;
    }

    @NonNull
    @Override
    public final ViewModel create(@NonNull Class modelClass) {
        // modelClass is ignored: every request gets a VerificationViewModel bound to this config.
        return new VerificationViewModel(config);
    }
}
