/*
 * Rebuilds VerificationDetails objects from a Parcel through its Parcel constructor and allocates
 * typed VerificationDetails arrays for unmarshalling.
 */
package net.wellenix.components.android.dvs.net;

import android.os.Parcel;
import android.os.Parcelable;

public final class VerificationDetailsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        return new VerificationDetails(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new VerificationDetails[size];
    }
}
