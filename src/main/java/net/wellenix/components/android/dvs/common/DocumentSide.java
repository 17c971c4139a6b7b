package net.wellenix.components.android.dvs.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Side of the identity document.
 */
public enum DocumentSide implements Parcelable
{
    Front,
    Back;
    
    public static final Parcelable.Creator<DocumentSide> CREATOR = new DocumentSideCreator();
    
    @Override
    public int describeContents()
    {
        return 0;
    }
    
    @Override
    public void writeToParcel (final Parcel dest, final int flags)
    {
        // Only the ordinal is written; DocumentSideCreator reads it back by values()[ordinal].
        dest.writeInt(ordinal());
    }
}
