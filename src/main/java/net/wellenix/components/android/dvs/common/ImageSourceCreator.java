/*
 * Restores an ImageSource from a parcel by reading the next int as a position in
 * ImageSource.values(), and allocates typed arrays.
 */
package net.wellenix.components.android.dvs.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Image source Parcelable creator.
 */
public final class ImageSourceCreator implements Parcelable.Creator<ImageSource>
{
    @Override
    public ImageSource createFromParcel (final Parcel in)
    {
        // Positions follow declaration order, so reordering constants changes decoded values.
        return ImageSource.values()[in.readInt()];
    }
    
    @Override
    public ImageSource[] newArray (final int size)
    {
        return new ImageSource[size];
    }
}
