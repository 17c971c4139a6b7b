/*
 * Describes one capture step, either a document side or a face, with the set of image sources
 * allowed for it, and flattens it into a Parcel. Each subclass writes its tag and its own fields
 * first and then calls the base writeToParcel, which appends the source set.
 * StepDescriptionCreator reads that stream back in the same order. Equality starts from the source
 * set, and each subclass adds its own fields: type and side for Document, isRealFace for Face.
 */
package net.wellenix.components.android.dvs.capture;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;
import java.util.Set;

import net.wellenix.components.android.dvs.common.DocumentSide;
import net.wellenix.components.android.dvs.common.DocumentType;
import net.wellenix.components.android.dvs.common.ImageSource;

/**
 * The leading int tag written by writeToParcel (1 Document, 2 Face) must match what CREATOR reads
 * back.
 */
public abstract class StepDescription implements Parcelable {
    /**
     * The one creator declared for the abstract type, so a single reader serves both subclasses.
     */
    public static final Creator<StepDescription> CREATOR = new StepDescriptionCreator();

    /**
     * Compared with Set.equals, so order never affects equality, though iteration order decides
     * how the sources are laid out in the parcel.
     */
    public final Set<ImageSource> sources;

    public StepDescription(Set<ImageSource> sources) {
        this.sources = sources;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The getClass check keeps a Document from equaling a Face with the same sources; subclasses
     * call this first, then compare their own fields.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        StepDescription that = (StepDescription) o;
        return sources.equals(that.sources);
    }

    @Override
    public int hashCode() {
        return Objects.hash(sources);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Subclasses call this after their tag and fields: the source count, then each source's
        // ordinal in set iteration order, as StepDescriptionCreator reads them.
        dest.writeInt(sources.size());
        for (ImageSource source : sources) {
            source.writeToParcel(dest, flags);
        }
    }

    public static final class Document extends StepDescription {
        public final DocumentType type;
        public final DocumentSide side;

        /**
         * The sources set is kept by reference, so later changes to it show in this step,
         * including its equality and hash.
         */
        public Document(DocumentType type, DocumentSide side,
            Set<ImageSource> sources)
        {
            super(sources);
            this.type = type;
            this.side = side;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            if (!super.equals(o)) return false;
            Document document = (Document) o;
            return type == document.type && side == document.side;
        }

        @Override
        public int hashCode() {
            // Mixes the base hash of the sources with type and side, matching the fields equals
            // checks.
            return Objects.hash(super.hashCode(), type, side);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The stream is tag 1, then type, side, source count and sources; a step with two
            // sources writes 1, type, side, 2, source, source.
            dest.writeInt(1);
            type.writeToParcel(dest, flags);
            side.writeToParcel(dest, flags);
            super.writeToParcel(dest, flags);
        }
    }

    public static final class Face extends StepDescription {
        public final boolean isRealFace;

        public Face(boolean isRealFace, Set<ImageSource> sources) {
            super(sources);
            this.isRealFace = isRealFace;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            if (!super.equals(o)) return false;
            Face face = (Face) o;
            return isRealFace == face.isRealFace;
        }

        @Override
        public int hashCode() {
            return Objects.hash(super.hashCode(), isRealFace);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(2);
            // The boolean is stored as an int, 1 for true and 0 for false, after tag 2 and before
            // the source count.
            dest.writeInt(isRealFace ? 1 : 0);
            super.writeToParcel(dest, flags);
        }
    }
}
