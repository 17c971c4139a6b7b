/*
 * Rebuilds DvsConfig objects from a Parcel through DvsConfig's parcel constructor. It also
 * allocates DvsConfig arrays, as the Parcelable.Creator contract requires.
 */
package app.verification;

import android.os.Parcel;
import android.os.Parcelable;

import net.wellenix.components.android.dvs.DvsConfig;

/**
 * Creates instances of DvsConfig from parcels.
 */
public final class DvsConfigCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new DvsConfig(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        // Returns an array of the requested size whose slots are all null.
        return new DvsConfig[size];
    }
}
