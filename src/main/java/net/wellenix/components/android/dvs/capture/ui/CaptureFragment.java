/*
 * Hosts the capture flow and swaps its child screens. A CaptureConfig passed through newInstance
 * seeds a view model scoped to this fragment. The view observes that model's navigation target,
 * loading state and error. It places the document type selector, steps or flow screen into
 * dvs_content, and it hands results and errors to a Listener found from the parent fragment.
 * Picking a document type that has a template requests the steps screen through the same
 * navigation target.
 */
package net.wellenix.components.android.dvs.capture.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import net.wellenix.components.android.dvs.capture.CaptureConfig;
import net.wellenix.components.android.dvs.capture.CaptureError;
import net.wellenix.components.android.dvs.capture.CaptureResult;
import net.wellenix.components.android.dvs.common.DocumentType;
// aapt v1 gives attr the type id 0x01, so the anim and attr ids of the checked-in R classes cannot be kept; these come from the app R.
import ai.beans.isp.R;

public class CaptureFragment extends Fragment implements CaptureViewModelProvider, DocumentTypeListener {
    /**
     * These are the enter and exit animations used by applyStep. The selector and steps screens
     * fade, and the flow screen slides in from the right and slides back out to the right when
     * popped.
     */
    public static final int fadeInAnim = R.anim.dvs_common_fade_in;
    public static final int fadeOutAnim = R.anim.dvs_common_fade_out;
    public static final int slideInRightAnim = R.anim.dvs_common_slide_in_right;
    public static final int slideOutLeftAnim = R.anim.dvs_common_slide_out_left;
    public static final int slideInLeftAnim = R.anim.dvs_common_slide_in_left;
    public static final int slideOutRightAnim = R.anim.dvs_common_slide_out_right;

    /**
     * Implemented by a host that notifySubmit and notifyError locate with UiUtils.findHost,
     * starting at the parent fragment.
     */
    public interface Listener {
        void onCaptureSubmit(CaptureResult result);
        void onCaptureError(CaptureError error);
    }

    /**
     * Filled lazily by provideCaptureViewModel, so read it through that method.
     */
    public CaptureViewModel2 viewModel;

    /**
     * Handles one navigation request. Clearing navigationTarget first marks the request handled,
     * and a null step stops at the check above.
     */
    private void applyStep(CaptureViewModel2 viewModel, CaptureScreen step) {
        if (step == null) return;

        viewModel.navigationTarget.setValue(null);

        FragmentManager fm = this.getChildFragmentManager();
        Fragment fragment = null;
        Fragment existedFragment = null;
        FragmentTransaction tx = null;

        switch (step) {
            case DocumentTypeSelectorFragment:
                existedFragment = fm.findFragmentByTag("DocumentTypeSelector");
                // A screen already visible under its tag is not replaced again, so repeated
                // requests neither rebuild it nor replay its animation.
                if (existedFragment != null && existedFragment.isVisible()) {
                    return;
                }

                tx = fm.beginTransaction();
                fragment = new DocumentTypeSelectorFragment();
                // Popping every back stack entry at once makes this screen the root, so Back
                // cannot return to an earlier flow screen.
                fm.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                tx.setCustomAnimations(fadeInAnim, fadeOutAnim);
                tx.replace(net.wellenix.components.android.dvs.capture.R.id.dvs_content, fragment, "DocumentTypeSelector");
                break;
            case StepsFragment:
                existedFragment = fm.findFragmentByTag("Steps");

                if (existedFragment != null && existedFragment.isVisible()) {
                    return;
                }

                tx = fm.beginTransaction();
                fragment = new CaptureStepsFragment();
                fm.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                tx.setCustomAnimations(fadeInAnim, fadeOutAnim);
                tx.replace(net.wellenix.components.android.dvs.capture.R.id.dvs_content, fragment, "Steps");

                break;
            case FlowFragment:
                existedFragment = fm.findFragmentByTag("Flow");
                if (existedFragment != null && existedFragment.isVisible()) {
                    return;
                }

                tx = fm.beginTransaction();
                fragment = new FlowFragment();
                // The four animations are enter and exit, then the pair used when this entry is
                // popped, so Back slides the flow screen out to the right.
                tx.setCustomAnimations(
                        slideInRightAnim,
                        slideOutLeftAnim,
                        slideInLeftAnim,
                        slideOutRightAnim
                );
                tx.replace(net.wellenix.components.android.dvs.capture.R.id.dvs_content, fragment, "Flow");
                // Only the flow screen goes on the back stack, so Back from it returns to the
                // screen it replaced.
                tx.addToBackStack(null);
                break;
        }

        if (tx != null)
            tx.commit();
    }

    /**
     * Ignores a repeat of the current type and any type with no entry in config.templates.
     * Otherwise it stores the type and requests the steps screen.
     */
    @Override
    public void onDocumentTypeSelected(DocumentType documentType) {
        CaptureViewModel2 viewModel = provideCaptureViewModel();

        if (documentType != viewModel.selectedDocumentType.getValue()
                && viewModel.config.templates.containsKey(documentType)) {
            viewModel.selectedDocumentType.setValue(documentType);
            viewModel.navigationTarget.setValue(CaptureScreen.StepsFragment);
        }
    }

    /**
     * loadingState is cleared only after a listener has received the result, so with no Listener
     * host the result stays in place.
     */
    private void notifySubmit(CaptureViewModel2 viewModel, CaptureResult result) {
        if (result == null) return;

        Listener listener = (Listener) UiUtils.findHost(this.getParentFragment(), Listener.class);
        if (listener == null) return;

        listener.onCaptureSubmit(result);
        viewModel.loadingState.setValue(null);
    }

    /**
     * Follows the same rule as notifySubmit: the error is cleared only once a listener has taken
     * it.
     */
    private void notifyError(CaptureViewModel2 viewModel, CaptureError error) {
        if (error == null) return;

        Listener listener = (Listener) UiUtils.findHost(this.getParentFragment(), Listener.class);
        if (listener == null) return;

        listener.onCaptureError(error);
        viewModel.error.setValue(null);
    }

    /**
     * The config travels as a Parcelable under the CONFIG key in the arguments, which is the key
     * provideCaptureViewModel reads.
     */
    public static Fragment newInstance(CaptureConfig config) {
        Bundle args = new Bundle();
        args.putParcelable("CONFIG", config);

        Fragment captureFragment = new CaptureFragment();
        captureFragment.setArguments(args);
        return captureFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Creating the model here makes missing arguments fail when the fragment is created,
        // before any view exists.
        provideCaptureViewModel();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(net.wellenix.components.android.dvs.capture.R.layout.dvs_capture_capture_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        CaptureViewModel2 viewModel = provideCaptureViewModel();

        // The observers are bound to the view lifecycle, so they stop with the view and a
        // recreated view registers new ones instead of stacking them.
        viewModel.navigationTargetLive.observe(getViewLifecycleOwner(), step -> applyStep(viewModel, step));
        viewModel.loadingStateLive.observe(getViewLifecycleOwner(), result -> notifySubmit(viewModel, result));
        viewModel.errorLive.observe(getViewLifecycleOwner(), error -> notifyError(viewModel, error));
    }

    /**
     * Builds the model once per fragment instance through ViewModelProvider, using a factory that
     * carries the config. It throws IllegalStateException when the arguments or the CONFIG entry
     * are absent.
     */
    @Override
    public CaptureViewModel2 provideCaptureViewModel() {
        if (this.viewModel == null) {
            Bundle args = this.getArguments();
            if (args == null)
                throw new IllegalStateException("Arguments for the fragment should be initialized.");

            CaptureConfig config = args.getParcelable("CONFIG");
            if (config == null) throw new IllegalStateException("CONFIG parameter should be set.");

            CaptureViewModelFactory2 viewModelFactory = new CaptureViewModelFactory2(config);
            this.viewModel = new ViewModelProvider(this, viewModelFactory).get(CaptureViewModel2.class);
        }

        return viewModel;
    }
}
