/*
 * Restores a DocumentType from a parcel by reading the next int as a position in
 * DocumentType.values(), and allocates typed arrays.
 */
package net.wellenix.components.android.dvs.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Document's type Parcelable creator.
 */
public final class DocumentTypeCreator implements Parcelable.Creator<DocumentType>
{
    @Override
    public DocumentType createFromParcel (final Parcel in)
    {
        // An int outside the constant range throws ArrayIndexOutOfBoundsException instead of
        // yielding null.
        return DocumentType.values()[in.readInt()];
    }
    
    @Override
    public DocumentType[] newArray (final int size)
    {
        return new DocumentType[size];
    }
}
