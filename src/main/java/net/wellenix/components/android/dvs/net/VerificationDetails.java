/*
 * Wraps a list of ServiceDetails and parcels it as a typed list, with CREATOR routing unparcelling
 * through VerificationDetailsCreator to the Parcel constructor.
 */
package net.wellenix.components.android.dvs.net;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class VerificationDetails implements Parcelable
{
    public final List<ServiceDetails> servicesDetails;

    public VerificationDetails(List<ServiceDetails> servicesDetails) {
        this.servicesDetails = servicesDetails;
    }

    public VerificationDetails(Parcel in) {
        // Reads the list that writeTypedList wrote, rebuilding each element through
        // ServiceDetails.CREATOR; a null list written comes back as null.
        servicesDetails = in.createTypedArrayList(ServiceDetails.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(servicesDetails);
    }

    @SuppressWarnings("unused")
    public static final Creator<VerificationDetails> CREATOR = new VerificationDetailsCreator();
}
