/*
 * Restores an ImageType from a parcel by reading the next int as a position in ImageType.values(),
 * and allocates typed arrays.
 */
package net.wellenix.components.android.dvs.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Document's Image type Parcelable creator.
 */
public final class ImageTypeCreator implements Parcelable.Creator<ImageType>
{
    @Override
    public ImageType createFromParcel (final Parcel in)
    {
        // An out-of-range int throws ArrayIndexOutOfBoundsException rather than returning null.
        return ImageType.values()[in.readInt()];
    }
    
    @Override
    public ImageType[] newArray (final int size)
    {
        return new ImageType[size];
    }
}
