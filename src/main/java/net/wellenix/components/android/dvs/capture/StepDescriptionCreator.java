/*
 * Rebuilds a StepDescription from a Parcel by reading an int tag first: 1 yields a Document step,
 * 2 a Face step, and any other tag throws IllegalStateException.
 */
package net.wellenix.components.android.dvs.capture;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.TreeSet;

import net.wellenix.components.android.dvs.common.DocumentSide;
import net.wellenix.components.android.dvs.common.DocumentType;
import net.wellenix.components.android.dvs.common.ImageSource;

public final
class StepDescriptionCreator implements Parcelable.Creator<StepDescription>
{
    @Override
    public StepDescription createFromParcel(Parcel source)
    {
        StepDescription step;

        // Parcel reads are positional, so the fields below are consumed in exactly the order they
        // were written.
        int tag = source.readInt();
        if(tag == 1)
        {
            DocumentType type = DocumentType.CREATOR.createFromParcel(source);
            DocumentSide side = DocumentSide.CREATOR.createFromParcel(source);
            // Sources go into a TreeSet, so they come back sorted and any duplicates collapse into
            // one.
            TreeSet<ImageSource> sources = new TreeSet<>();
            int sourcesCount = source.readInt();
            for(int i = 0; i < sourcesCount; ++i)
            {
                sources.add(ImageSource.CREATOR.createFromParcel(source));
            }

            step = new StepDescription.Document(type, side, sources);
        }
        else if(tag == 2)
        {
            // Stored as an int; only the value 1 means true.
            boolean multiface = source.readInt() == 1;
            TreeSet<ImageSource> sources = new TreeSet<>();
            int sourcesCount = source.readInt();
            for(int i = 0; i < sourcesCount; ++i)
            {
                sources.add(ImageSource.CREATOR.createFromParcel(source));
            }

            step = new StepDescription.Face(multiface, sources);
        }
        else
        {
            throw new IllegalStateException("Invalid StepDescription type tag.");
        }

        return step;
    }

    @Override
    public StepDescription[] newArray(int size)
    {
        return new StepDescription[size];
    }
}
