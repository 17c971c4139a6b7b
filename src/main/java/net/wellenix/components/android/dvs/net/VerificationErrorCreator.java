/*
 * Rebuilds VerificationError objects from a Parcel through its Parcel constructor and allocates
 * typed VerificationError arrays for unmarshalling.
 */
package net.wellenix.components.android.dvs.net;

import android.os.Parcel;
import android.os.Parcelable;

public final class VerificationErrorCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        return new VerificationError(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new VerificationError[size];
    }
}
