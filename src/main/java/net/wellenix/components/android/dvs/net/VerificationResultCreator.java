/*
 * Rebuilds VerificationResult objects from a Parcel through its Parcel constructor and allocates
 * typed VerificationResult arrays for unmarshalling.
 */
package net.wellenix.components.android.dvs.net;

import android.os.Parcel;
import android.os.Parcelable;

public final class VerificationResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        return new VerificationResult(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new VerificationResult[size];
    }
}
