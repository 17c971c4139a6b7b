/*
 * Static helpers for the capture screens: finding an enclosing fragment that implements a given
 * type, and turning steps and document types into display strings. requireHost builds on findHost
 * to locate the CaptureViewModelProvider that fragments use to get their view model. The string
 * helpers log a warning on unexpected input and return a fallback instead of throwing.
 */
package net.wellenix.components.android.dvs.capture.ui;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import net.wellenix.components.android.dvs.capture.R;
import net.wellenix.components.android.dvs.capture.StepDescription;
import net.wellenix.components.android.dvs.common.DocumentType;

public abstract class UiUtils {

    /**
     * Checks the fragment itself first, then each parent fragment in turn, and returns the first
     * one that is an instance of cls, or null when the chain ends. The hosting activity is never
     * checked, only fragments.
     */
    public static Object findHost(Fragment fragment, Class cls) {
        if (fragment == null) {
            return null;
        }

        if (cls.isInstance(fragment)) {
            return cls.cast(fragment);
        }

        return findHost(fragment.getParentFragment(), cls);
    }

    /**
     * Throws IllegalStateException when no fragment in the chain implements
     * CaptureViewModelProvider, so callers can cast the result without a null check.
     */
    public static Object requireHost(Fragment fragment) {
        final Object viewModelProvider = findHost(
                fragment,
                CaptureViewModelProvider.class);
        if (viewModelProvider == null) {
            throw new IllegalStateException("Implementation of "
                    + CaptureViewModelProvider.class.getName() + " not found.");
        }
        return viewModelProvider;
    }

    @NonNull
    public static String stepTitle(@NonNull Context context,
                                   @NonNull StepDescription description) {
        // Document steps get their title from the side alone, so every document type shares the
        // same front and back titles; an unmatched side or step kind falls through to the warning
        // and an empty string.
        if (description instanceof StepDescription.Document) {
            final StepDescription.Document descriptor = (StepDescription.Document) description;
            switch (descriptor.side) {
                case Front:
                    return context.getString(R.string.dvs_capture_step_title_front);
                case Back:
                    return context.getString(R.string.dvs_capture_step_title_back);
                default:
                    break;
            }
        } else if (description instanceof StepDescription.Face) {
            return context.getString(R.string.dvs_capture_step_title_face);
        }

        Log.w("UiUtils", "Invalid step title selection.");
        return "";
    }

    @NonNull
    public static String documentTypeName(@NonNull Context context,
                                          @NonNull DocumentType type) {
        int resource;
        switch (type) {
            case DriverLicense:
                resource = R.string.dvs_capture_document_type_driver_license;
                break;
            case Passport:
                resource = R.string.dvs_capture_document_type_passport;
                break;
            case GreenCard:
                resource = R.string.dvs_capture_document_type_green_card;
                break;
            case PassportCard:
                resource = R.string.dvs_capture_document_type_passport_card;
                break;
            case InternationalId:
                resource = R.string.dvs_capture_document_type_international_id;
                break;
            // An unknown type gets the generic undefined document label instead of an exception.
            default:
                Log.w("UiUtils", "Invalid step type description.");
                resource = R.string.dvs_capture_document_type_undefined_document;
                break;
        }

        return context.getString(resource);
    }
}
