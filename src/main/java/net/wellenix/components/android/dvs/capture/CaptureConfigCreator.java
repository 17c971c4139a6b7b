/*
 * Parcelable factory that rebuilds a CaptureConfig through its Parcel constructor and allocates
 * typed arrays for unparcelling.
 */
package net.wellenix.components.android.dvs.capture;

import android.os.Parcel;
import android.os.Parcelable;

public final class CaptureConfigCreator implements Parcelable.Creator<CaptureConfig> {
    @Override
    public final CaptureConfig createFromParcel(Parcel parcel) {
        return new CaptureConfig(parcel);
    }

    @Override
    public final CaptureConfig[] newArray(int i) {
        return new CaptureConfig[i];
    }
}
