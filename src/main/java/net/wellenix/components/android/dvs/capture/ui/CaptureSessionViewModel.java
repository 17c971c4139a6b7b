/*
 * Holds the state of one capture session: a BufferPool shared with the ReaderFactory built at
 * construction, the capture step that is running, and LiveData channels for status, progress,
 * points, document type, side, result, error, message and cancellation. Some channels are exposed
 * a second time as a plain alias of the same instance, and others through distinctUntilChanged
 * views that drop repeated equal values. onCleared stops the running step when the ViewModel is
 * discarded. titleResId maps a document type and side to a scan title string resource.
 */
package net.wellenix.components.android.dvs.capture.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import net.wellenix.components.android.dvs.capture.BufferPool;
import net.wellenix.components.android.dvs.capture.NormalizedPoints;
import net.wellenix.components.android.dvs.capture.R;
import net.wellenix.components.android.dvs.capture.ReaderFactory;
import net.wellenix.components.android.dvs.capture.StepData;
import net.wellenix.components.android.dvs.capture.StepDescription;
import net.wellenix.components.android.dvs.common.DocumentSide;
import net.wellenix.components.android.dvs.common.DocumentType;

public final class CaptureSessionViewModel extends ViewModel {
    /**
     * Passed to the ReaderFactory in the constructor, so the factory and this ViewModel share the
     * same pool instance.
     */
    public final BufferPool session = new BufferPool();
    public final ReaderFactory config;
    /**
     * Volatile, so a write on one thread is visible to reads on others; onCleared reads it once
     * into a local and then sets it to null.
     */
    public volatile BaseCaptureStep activeTask;

    public final MutableLiveData<StepDescription> scanStatus = new MutableLiveData<>();
    /**
     * Refers to the very same object as scanStatus, not a copy; setting a value through either one
     * notifies the observers of both, and the same holds for the other alias fields.
     */
    public final MutableLiveData<StepDescription> scanStatusAlias = scanStatus;

    public final MutableLiveData<Float> progressValue = new MutableLiveData<>();
    public final MutableLiveData<Float> progressAlias = progressValue;

    /**
     * Emits true once progress reaches 1.0 or more, e.g. 0.99 maps to false and 1.0 to true; it
     * recomputes on every progress update, including repeated values.
     */
    public final LiveData<Boolean> progressComplete = Transformations.map(
            progressAlias,
            (progress) -> progress >= 1.0F);

    public final MutableLiveData<NormalizedPoints> stepStatus = new MutableLiveData<>();
    public final MutableLiveData<NormalizedPoints> stepStatusAlias = stepStatus;

    public final MutableLiveData<Integer> documentTypes = new MutableLiveData<>();
    /**
     * Passes on a value only when it differs from the previous one, so setting 3 twice in a row
     * reaches observers once.
     */
    public final LiveData<Integer> distinctDocumentTypes =
            Transformations.distinctUntilChanged(documentTypes);

    public final MutableLiveData<Integer> sideValue = new MutableLiveData<>();
    public final LiveData<Integer> distinctSide = Transformations.distinctUntilChanged(sideValue);

    public final MutableLiveData<StepData> resultValue = new MutableLiveData<>();
    public final MutableLiveData<StepData> resultAlias = resultValue;

    public final MutableLiveData<CaptureSide> errorValue = new MutableLiveData<>();
    public final LiveData<CaptureSide> distinctError = Transformations.distinctUntilChanged(errorValue);

    public final MutableLiveData<Float> messageValue = new MutableLiveData<>();
    public final LiveData<Float> distinctMessage = Transformations.distinctUntilChanged(messageValue);

    /**
     * Starts at false, so readers get a defined value before any cancellation is posted.
     */
    public final MutableLiveData<Boolean> cancelFlag = new MutableLiveData<>(false);
    public final MutableLiveData<Boolean> cancelFlagAlias = cancelFlag;

    /**
     * Bound to the main looper, so work posted through it runs on the UI thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public boolean cleared = false;
    public boolean busy = false;

    /**
     * The context, the shared session pool, productKey and amount are all handed straight to the
     * ReaderFactory.
     */
    public CaptureSessionViewModel(@NonNull Context context, String productKey, String amount) {
        this.config = new ReaderFactory(context, session, productKey, amount);
    }

    public static ReaderFactory getConfig(CaptureSessionViewModel viewModel) {
        return viewModel.config;
    }

    @Override
    public final void onCleared() {
        cleared = true;

        // Reading the volatile field once means the null check and the stop call act on the same
        // step even if another thread replaces it in between; clearing the field before stopping
        // leaves no reference to a stopped step.
        final BaseCaptureStep action = activeTask;

        activeTask = null;

        if (action != null) {
            action.stop();
        }

        super.onCleared();
    }

    /**
     * Returns the scan title string resource for a type and side, e.g. Passport with Back gives
     * the passport back title. A side other than Front or Back, or a type not listed, yields null,
     * so callers must handle a missing title.
     */
    public static Integer titleResId(@NonNull DocumentType type,
                                     @NonNull DocumentSide side) {
        switch (side) {
            case Front:
                switch (type) {
                    case DriverLicense:
                        return R.string.dvs_capture_camera_scan_title_driver_license_front;
                    case Passport:
                        return R.string.dvs_capture_camera_scan_title_passport_front;
                    case PassportCard:
                        return R.string.dvs_capture_camera_scan_title_passport_card_front;
                    case GreenCard:
                        return R.string.dvs_capture_camera_scan_title_green_card_front;
                    case InternationalId:
                        return R.string.dvs_capture_camera_scan_title_international_id_front;
                    default:
                        return null;
                }
            case Back:
                switch (type) {
                    case DriverLicense:
                        return R.string.dvs_capture_camera_scan_title_driver_license_back;
                    case Passport:
                        return R.string.dvs_capture_camera_scan_title_passport_back;
                    case PassportCard:
                        return R.string.dvs_capture_camera_scan_title_passport_card_back;
                    case GreenCard:
                        return R.string.dvs_capture_camera_scan_title_green_card_back;
                    case InternationalId:
                        return R.string.dvs_capture_camera_scan_title_international_id_back;
                    default:
                        return null;
                }
            default:
                break;
        }

        return null;
    }
}
