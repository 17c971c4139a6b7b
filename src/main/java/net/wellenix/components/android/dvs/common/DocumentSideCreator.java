/*
 * Restores a DocumentSide from a parcel by reading the next int as a position in
 * DocumentSide.values(), and allocates typed arrays.
 */
package net.wellenix.components.android.dvs.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Document's side Parcelable creator.
 */
public final class DocumentSideCreator implements Parcelable.Creator<DocumentSide>
{
    @Override
    public DocumentSide createFromParcel (final Parcel in)
    {
        // Positions follow declaration order, so reordering constants changes what parcelled
        // values decode to.
        return DocumentSide.values()[in.readInt()];
    }
    
    @Override
    public DocumentSide[] newArray (final int size)
    {
        return new DocumentSide[size];
    }
}
