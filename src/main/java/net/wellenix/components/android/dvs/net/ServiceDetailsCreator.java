/*
 * Rebuilds ServiceDetails objects from a Parcel through their Parcel constructor and allocates
 * typed ServiceDetails arrays during Android unmarshalling.
 */
package net.wellenix.components.android.dvs.net;

import android.os.Parcel;
import android.os.Parcelable;

public final class ServiceDetailsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        return new ServiceDetails(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ServiceDetails[size];
    }
}
