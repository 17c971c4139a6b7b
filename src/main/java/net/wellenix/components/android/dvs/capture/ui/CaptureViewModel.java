/*
 * Holds the shared state of a capture screen: LiveData for progress, error message, result and
 * step data, a main-looper handler, the context and a ReaderFactory built from the license and
 * customization name. Steps post their updates through the handler so the LiveData writes happen
 * on the main thread. activeStep points to the running step, and onCleared stops it when the view
 * model goes away.
 */
package net.wellenix.components.android.dvs.capture.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import net.wellenix.components.android.dvs.capture.BufferPool;
import net.wellenix.components.android.dvs.capture.ReaderFactory;
import net.wellenix.components.android.dvs.capture.StepData;

public final class CaptureViewModel extends ViewModel {

    public volatile CaptureStep activeStep;

    public final MutableLiveData progress = new MutableLiveData<>();
    /**
     * Each *View field refers to the same LiveData object as its mutable partner; it is not a
     * separate instance.
     */
    public final MutableLiveData progressView = progress;

    public final MutableLiveData<Integer> errorMessage = new MutableLiveData<>();
    public final MutableLiveData<Integer> errorMessageView = errorMessage;

    public final MutableLiveData<StepData> result = new MutableLiveData<>();
    public final MutableLiveData<StepData> resultView = result;

    public final MutableLiveData<StepData> step = new MutableLiveData<>();
    public final MutableLiveData<StepData> stepView = step;

    /**
     * LiveData.setValue must run on the main thread, which is why steps post through this handler.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public boolean cleared = false;

    public final Context context;

    public final ReaderFactory module;

    public CaptureViewModel(final Context context, final String license, final String customizationResourceName) {
        this.context = context;

        // Each view model gets its own BufferPool for the factory's readers.
        this.module = new ReaderFactory(context, new BufferPool(), license, customizationResourceName);
    }

    public static ReaderFactory getModule(final CaptureViewModel viewModel) {
        return viewModel.module;
    }

    @Override
    public final void onCleared() {
        this.cleared = true;

        // The step is taken into a local and the field cleared before stop, so later reads see no
        // active step.
        final CaptureStep last = this.activeStep;
        this.activeStep = null;

        if (last != null) {
            last.stop();
        }

        super.onCleared();
    }
}
