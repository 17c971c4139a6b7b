package net.wellenix.components.android.dvs.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a captured image shows.
 */
public enum ImageType implements Parcelable
{
    Front,
    Mrz,
    Pdf417,
    Face;
    
    public static final Parcelable.Creator<ImageType> CREATOR = new ImageTypeCreator();
    
    @Override
    public int describeContents()
    {
        return 0;
    }
    
    @Override
    public void writeToParcel (final Parcel dest, final int flags)
    {
        // Only the ordinal is written; ImageTypeCreator reads it back by values()[ordinal].
        dest.writeInt(ordinal());
    }
}
