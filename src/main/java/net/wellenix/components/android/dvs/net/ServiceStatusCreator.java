/*
 * Restores a ServiceDetails.ServiceStatus constant from a Parcel by its position in values(), and
 * allocates typed arrays.
 */
package net.wellenix.components.android.dvs.net;

import android.os.Parcel;
import android.os.Parcelable;

public final class ServiceStatusCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        // An int outside 0 to values().length - 1 throws ArrayIndexOutOfBoundsException;
        // reordering constants remaps stored ints.
        return ServiceDetails.ServiceStatus.values()[source.readInt()];
    }

    @Override
    public final Object[] newArray(int size) {
        return new ServiceDetails.ServiceStatus[size];
    }
}
