/*
 * Runs a verification session inside a host screen and reports its outcome as a fragment result.
 * onCreate reads the DvsConfig from the arguments set by newInstance and obtains a
 * VerificationViewModel for it. onViewCreated then observes that model: it swaps a CaptureFragment
 * or LoadingFragment into the child container and turns success or failure states into a result
 * Bundle posted to the parent FragmentManager under REQUEST_KEY. Captures and capture errors come
 * back through the CaptureFragment.Listener methods. Hosts register with
 * setFragmentResultListener, whose handler decodes the Bundle through handleResult into one of the
 * two callbacks.
 */
package net.wellenix.components.android.dvs;

import app.verification.BackPressCallback;
import app.verification.CaptureConfigHolder;
import app.verification.FailureState;
import app.verification.SuccessState;
import app.verification.VerificationState;
import app.verification.VerificationViewModel;
import app.verification.ViewModelFactory;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import net.wellenix.components.android.dvs.capture.CaptureError;
import net.wellenix.components.android.dvs.capture.CaptureResult;
import net.wellenix.components.android.dvs.capture.ui.CaptureFragment;
import net.wellenix.components.android.dvs.net.VerificationResult;

public class DvsFragment extends Fragment implements CaptureFragment.Listener {

    public interface SuccessCallback {

        void onSuccess(@NonNull VerificationResult result);

    }

    public interface ErrorCallback {

        void onError(@NonNull DvsException exception);

    }

    /**
     * Bundle key under which newInstance stores the DvsConfig and onCreate reads it back.
     */
    public static final String ARG_CONFIG = "dvsConfig";

    // aapt v1 gives attr the type id 0x01, so the anim and attr ids of the checked-in R classes cannot be kept; these come from the app R.
    public static final int fadeInAnimation = ai.beans.isp.R.anim.dvs_common_fade_in;

    public static final int fadeOutAnimation = ai.beans.isp.R.anim.dvs_common_fade_out;

    /**
     * Keys of the result Bundle: isSuccess is set by every posting path and decides whether
     * resultData or errorData is read.
     */
    public static final String RESULT_IS_SUCCESS = "isSuccess";

    public static final String RESULT_ERROR_DATA = "errorData";

    public static final String RESULT_RESULT_DATA = "resultData";

    public static final String REQUEST_KEY = "dvsRequestKey";

    /**
     * Set in onCreate; onViewCreated throws if it is still null, so the view can only be built
     * after onCreate has run.
     */
    public VerificationViewModel viewModel;

    public final BackPressCallback backPressedCallback = new BackPressCallback(this);

    @Override
    public final void onCaptureSubmit(CaptureResult result) {
        // A submit that arrives while no view model exists is dropped.
        if (viewModel != null) {
            viewModel.startVerification(result);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dvs_main_container, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final VerificationViewModel dvsViewModel = this.viewModel;
        if (dvsViewModel == null) {
            throw new IllegalStateException("ViewModels have not been initialized.");
        }

        // Obtain data from ViewModels (capture, result, loading)
        dvsViewModel.captureConfigData.observe(getViewLifecycleOwner(), configHolder -> {
            showCaptureFragment(dvsViewModel, configHolder);
        });

        dvsViewModel.resultData.observe(getViewLifecycleOwner(), state -> {
            handleVerificationState(dvsViewModel, state);
        });

        dvsViewModel.loadingState.observe(getViewLifecycleOwner(), value -> {
            final FragmentManager manager = getChildFragmentManager();

            if (value) {
                // The tag check keeps repeated true values from stacking a second LoadingFragment.
                if (manager.findFragmentByTag("loading") == null) {
                    // Replaces the container content and records the change under the back stack
                    // name "loading", so it can be undone by that name when loading ends; the same
                    // fades serve enter, exit, pop enter and pop exit.
                    manager.beginTransaction()
                            .setCustomAnimations(fadeInAnimation, fadeOutAnimation, fadeInAnimation, fadeOutAnimation)
                            .addToBackStack("loading")
                            .replace(R.id.main_container, new LoadingFragment(), "loading")
                            .commit();
                }
            } else {
                if (manager.findFragmentByTag("loading") != null) {
                    // Pops back through the entry named "loading", inclusive, which restores the
                    // fragment that was in the container before loading began.
                    manager.popBackStack("loading", FragmentManager.POP_BACK_STACK_INCLUSIVE);
                }
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle args = getArguments();
        if (args == null) {
            throw new IllegalStateException("Arguments for the DvsViewModel fragment should be initialized.");
        }
        // Null when the arguments hold no config under ARG_CONFIG, which is rejected here.
        final DvsConfig config = args.getParcelable(ARG_CONFIG);
        if (config == null) {
            throw new IllegalStateException("ARG_CONFIG parameter should be initialized.");
        }

        final ViewModelFactory viewModelFactory = new ViewModelFactory(config);
        // Scoping the provider to this fragment returns the same VerificationViewModel across
        // configuration changes; the factory is used only when the model has to be created.
        this.viewModel = new ViewModelProvider(this, viewModelFactory).get(VerificationViewModel.class);

        // Back presses are intercepted while loading is in progress
        requireActivity().getOnBackPressedDispatcher().addCallback(this, backPressedCallback);
        // Observed with the fragment itself as owner, not the view's lifecycle, so the callback's
        // enabled flag follows loadingState for the fragment's whole life.
        viewModel.loadingState.observe(this, backPressedCallback::setEnabled);
    }

    private void showCaptureFragment(VerificationViewModel dvsViewModel, CaptureConfigHolder configHolder) {
        if (configHolder != null) {
            final Fragment newFragment = CaptureFragment.newInstance(configHolder.captureConfig);
            final FragmentManager fragmentManager = getChildFragmentManager();
            // Popping with a null name and the inclusive flag clears the whole child back stack,
            // including any loading entry, before the capture screen replaces the container.
            fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            fragmentManager
                    .beginTransaction()
                    .replace(R.id.main_container, newFragment)
                    .setPrimaryNavigationFragment(newFragment)
                    .commit();
            // Clears the config after use; the observer skips null holders, so a cleared value
            // does not show a capture screen.
            dvsViewModel.captureConfigLive.setValue(null);
        }
    }

    private void handleVerificationState(VerificationViewModel viewModel, VerificationState state) {
        // States other than success or failure post nothing, but they are still cleared below.
        if (state != null) {
            if (state instanceof SuccessState) {
                final VerificationResult result = ((SuccessState) state).result;

                final Bundle result2 = new Bundle();
                result2.putBoolean(RESULT_IS_SUCCESS, true);
                result2.putParcelable(RESULT_RESULT_DATA, result);
                getParentFragmentManager().setFragmentResult(REQUEST_KEY, result2);
            } else if (state instanceof FailureState) {
                final DvsException exception = ((FailureState) state).exception;

                final Bundle result2 = new Bundle();
                result2.putBoolean(RESULT_IS_SUCCESS, false);
                result2.putSerializable(RESULT_ERROR_DATA, exception);
                getParentFragmentManager().setFragmentResult(REQUEST_KEY, result2);
            }
            viewModel.resultLive.setValue(null);
        }
    }

    /**
     * Throws IllegalArgumentException when isSuccess is missing, or when the data for the chosen
     * branch is missing or null. For example, {isSuccess=false, errorData=DvsException("timeout")}
     * reaches errorCallback.onError with that exception, while {isSuccess=true} alone throws.
     */
    public static void handleResult(Bundle result, SuccessCallback successCallback, ErrorCallback errorCallback) {
        if (!result.containsKey(RESULT_IS_SUCCESS)) {
            throw new IllegalArgumentException("Fragment result do not contains RESULT_IS_SUCCESS record.");
        }
        if (result.getBoolean(RESULT_IS_SUCCESS)) {
            if (!result.containsKey(RESULT_RESULT_DATA)) {
                throw new IllegalArgumentException("Fragment result do not contains RESULT_RESULT_DATA record.");
            }
            final VerificationResult verificationData = result.getParcelable(RESULT_RESULT_DATA);
            if (verificationData == null) {
                throw new IllegalArgumentException("Fragment result do not contains verification data.");
            }
            successCallback.onSuccess(verificationData);
        } else {
            if (!result.containsKey(RESULT_ERROR_DATA)) {
                throw new IllegalArgumentException("Fragment result do not contains RESULT_ERROR_DATA record.");
            }
            // Error data is stored with putSerializable, which works because DvsException is an
            // Exception and so Serializable; the cast expects a DvsException to have been stored.
            final DvsException exception = (DvsException) result.getSerializable(RESULT_ERROR_DATA);
            if (exception == null) {
                throw new IllegalArgumentException("Fragment result do not contains Error data.");
            }
            errorCallback.onError(exception);
        }
    }

    public static Fragment newInstance(@NonNull DvsConfig config) {
        final Bundle args = new Bundle();
        args.putParcelable(ARG_CONFIG, config);

        final Fragment fragment = new DvsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static void setFragmentResultListener(FragmentManager fragment, @NonNull LifecycleOwner lifecycleOwner,
                                                 @NonNull SuccessCallback successCallback, @NonNull ErrorCallback errorCallback) {
        // The first parameter is the host's FragmentManager; results under REQUEST_KEY reach this
        // listener only while lifecycleOwner is at least started.
        fragment.setFragmentResultListener(REQUEST_KEY, lifecycleOwner, (requestKey, result) -> {
            if (requestKey.equals(REQUEST_KEY)) {
                handleResult(result, successCallback, errorCallback);
            }
        });
    }

    @Override
    public final void onCaptureError(CaptureError error) {
        // Capture errors bypass the view model: the message goes into a plain DvsException, and a
        // failure result is posted at once.
        final DvsException exception = new DvsException(error.message);

        final Bundle result2 = new Bundle();
        result2.putBoolean(RESULT_IS_SUCCESS, false);
        result2.putSerializable(RESULT_ERROR_DATA, exception);
        getParentFragmentManager().setFragmentResult(REQUEST_KEY, result2);
    }

}
