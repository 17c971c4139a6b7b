package net.wellenix.components.android.dvs.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Type of the identity document.
 */
public enum DocumentType implements Parcelable
{
    DriverLicense,
    Passport,
    PassportCard,
    GreenCard,
    InternationalId;
    
    public static final Parcelable.Creator<DocumentType> CREATOR = new DocumentTypeCreator();
    
    @Override
    public int describeContents()
    {
        return 0;
    }
    
    @Override
    public void writeToParcel (final Parcel dest, final int flags)
    {
        // Only the ordinal is written; DocumentTypeCreator reads it back by values()[ordinal].
        dest.writeInt(ordinal());
    }
}
