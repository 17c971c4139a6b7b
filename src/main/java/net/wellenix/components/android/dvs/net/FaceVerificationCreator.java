/*
 * Rebuilds FaceVerification objects from a Parcel through their Parcel constructor and allocates
 * typed FaceVerification arrays during Android unmarshalling.
 */
package net.wellenix.components.android.dvs.net;

import android.os.Parcel;
import android.os.Parcelable;

public final class FaceVerificationCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        return new FaceVerification(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new FaceVerification[size];
    }
}
