package net.wellenix.components.android.dvs.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * How an image was obtained.
 */
public enum ImageSource implements Parcelable
{
    ManualUpload,
    CameraScan;
    
    public static final Parcelable.Creator<ImageSource> CREATOR = new ImageSourceCreator();
    
    @Override
    public int describeContents()
    {
        return 0;
    }
    
    @Override
    public void writeToParcel (final Parcel dest, final int flags)
    {
        // Only the ordinal is written; ImageSourceCreator reads it back by values()[ordinal].
        dest.writeInt(ordinal());
    }
}
