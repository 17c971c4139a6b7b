package net.wellenix.components.android.dvs.net;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Error reported by the verification service: a code and a readable description.
 */
public class VerificationError implements Parcelable {

    public final String code;

    public final String description;

    public VerificationError(String code, String description) {
        this.code = code;
        this.description = description;
    }

    public VerificationError(Parcel in) {
        // Read in the order writeToParcel writes.
        code = in.readString();
        description = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(description);
    }

    @SuppressWarnings("unused")
    public static final Creator<VerificationError> CREATOR = new VerificationErrorCreator();
}
