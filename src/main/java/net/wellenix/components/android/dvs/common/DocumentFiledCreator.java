/*
 * Turns the int written by DocumentFiled.writeToParcel back into the matching constant, and
 * allocates typed arrays for parcel readers such as DocumentVerification.
 */
package net.wellenix.components.android.dvs.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Document's fields Parcelable creator.
 */
public final class DocumentFiledCreator implements Parcelable.Creator<DocumentFiled>
{
    @Override
    public DocumentFiled createFromParcel (final Parcel in)
    {
        // For example, 2 yields address; an int outside the constant range throws
        // ArrayIndexOutOfBoundsException.
        return DocumentFiled.values()[in.readInt()];
    }
    
    @Override
    public DocumentFiled[] newArray (final int size)
    {
        return new DocumentFiled[size];
    }
}
