/*
 * Rebuilds VerificationConfig objects from a Parcel through its Parcel constructor and allocates
 * typed VerificationConfig arrays for unmarshalling.
 */
package net.wellenix.components.android.dvs.net;

import android.os.Parcel;
import android.os.Parcelable;

public final class VerificationConfigCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        return new VerificationConfig(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new VerificationConfig[size];
    }
}
