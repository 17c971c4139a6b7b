/*
 * Holds capture settings: a license key, an auto-continue flag, a hints flag and, for each
 * document type, an ordered list of capture steps, and moves them through an Android Parcel.
 * Builder collects the flags, and withDocumentType hands out a DocumentFlowConfig that shares the
 * builder's step map. Its complete() writes that type's steps into the shared map and returns the
 * builder. If no type was configured, build() gives every document type front, back and face steps
 * that accept both camera and upload. The field order in writeToParcel must match the Parcel
 * constructor read for read.
 */
package net.wellenix.components.android.dvs.capture;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import net.wellenix.components.android.dvs.common.DocumentSide;
import net.wellenix.components.android.dvs.common.DocumentType;
import net.wellenix.components.android.dvs.common.ImageSource;

public class CaptureConfig implements Parcelable {
    public final String licenseKey;
    public final boolean showHints;
    public final Map<DocumentType, List<StepDescription>> templates;
    public final boolean autoContinue;

    /**
     * The map is stored as given, not copied. Builder passes its own map, so a complete() called
     * after build() still changes the built config.
     */
    public CaptureConfig(HashMap<DocumentType, List<StepDescription>> templates, String licenseKey, boolean autoContinue,
                  boolean showHints) {
        this.templates = templates;
        this.licenseKey = licenseKey;
        this.autoContinue = autoContinue;
        this.showHints = showHints;
    }

    /**
     * Reads the fields in the order writeToParcel wrote them: the key, the two flags as ints, the
     * entry count, then for each entry its type ordinal, its step count and its steps.
     */
    public CaptureConfig(Parcel in) {
        licenseKey = in.readString();
        autoContinue = in.readInt() == 1;
        showHints = in.readInt() == 1;

        int templatesSize = in.readInt();
        HashMap<DocumentType, List<StepDescription>> templates = new HashMap<>(templatesSize);

        for (int i = 0; i < templatesSize; i++) {
            // The type is sent by ordinal, so both sides need the same DocumentType constant
            // order; an ordinal out of range throws ArrayIndexOutOfBoundsException.
            DocumentType documentType = DocumentType.values()[in.readInt()];
            int size = in.readInt();
            List<StepDescription> steps = new ArrayList<>(size);

            for (int j = 0; j < size; j++) {
                // Steps carry no class name in the parcel, so each one is rebuilt straight through
                // StepDescription.CREATOR.
                steps.add(StepDescription.CREATOR.createFromParcel(in));
            }

            templates.put(documentType, steps);
        }

        this.templates = templates;
    }

    public static final Creator<CaptureConfig> CREATOR = new CaptureConfigCreator();

    public static Builder builder(String licenseKey) {
        return new Builder(licenseKey);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CaptureConfig that = (CaptureConfig) o;
        // showHints is left out here and in hashCode, so two configs that differ only in that flag
        // are equal and hash alike.
        return autoContinue == that.autoContinue &&
                templates.equals(that.templates) &&
                licenseKey.equals(that.licenseKey);
    }

    @Override
    public int hashCode() {
        return Objects.hash(templates, licenseKey, autoContinue);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(licenseKey);
        // Booleans go out as 1 or 0, and the reader treats only 1 as true.
        dest.writeInt(autoContinue ? 1 : 0);
        dest.writeInt(showHints ? 1 : 0);

        dest.writeInt(templates.size());

        // HashMap iteration order is not fixed, but the reader rebuilds the map with put, so entry
        // order does not matter.
        for (Map.Entry<DocumentType, List<StepDescription>> template : templates.entrySet()) {
            DocumentType documentType = template.getKey();
            List<StepDescription> steps = template.getValue();

            dest.writeInt(documentType.ordinal());
            dest.writeInt(steps.size());

            // Written bare (no class name), as the constructor reads each step with CREATOR.
            for (StepDescription step : steps) {
                step.writeToParcel(dest, flags);
            }
        }
    }

    /**
     * Starts with autoContinue true, hints off and no document flows.
     */
    public static class Builder {
        public final String licenseKey;
        public boolean autoContinue = true;
        public boolean showHints = false;
        public final HashMap<DocumentType, List<StepDescription>> templates = new HashMap<>();

        public Builder(String licenseKey) {
            this.licenseKey = licenseKey;
        }

        public Builder withAutoContinue(boolean autoContinue) {
            this.autoContinue = autoContinue;
            return this;
        }

        public Builder withHints(boolean showHints) {
            this.showHints = showHints;
            return this;
        }

        /**
         * Nothing is stored until complete() is called on the returned object, which also hands
         * this builder back for chaining.
         */
        public DocumentFlowConfig withDocumentType(DocumentType documentType) {
            return new DocumentFlowConfig(this, documentType, templates);
        }

        public CaptureConfig build() {
            // Defaults apply only when no flow was completed. Once one type is configured, every
            // other type gets no entry at all.
            if (templates.size() == 0) {
                // The LinkedHashSet keeps CameraScan ahead of ManualUpload, and this one set
                // instance is shared by every default step.
                Set<ImageSource> sources = new LinkedHashSet<>();
                sources.add(ImageSource.CameraScan);
                sources.add(ImageSource.ManualUpload);

                DocumentType[] documentTypes = DocumentType.values();

                for (DocumentType documentType : documentTypes) {
                    List<StepDescription> steps = new ArrayList<>(3);
                    steps.add(new StepDescription.Document(documentType, DocumentSide.Front, sources));
                    steps.add(new StepDescription.Document(documentType, DocumentSide.Back, sources));
                    // The face step gets true, the same flag withFace passes on as isOptional.
                    steps.add(new StepDescription.Face(true, sources));

                    templates.put(documentType, steps);
                }
            }

            return new CaptureConfig(templates, licenseKey, autoContinue, showHints);
        }
    }

    public static class DocumentFlowConfig {
        public final Builder builder;
        public final Map<DocumentType, List<StepDescription>> templates;
        public final DocumentType documentType;
        public LinkedHashSet<ImageSource> frontSources = null;
        public LinkedHashSet<ImageSource> backSources = null;
        public LinkedHashSet<ImageSource> faceSources = null;
        public boolean faceOption = false;

        public DocumentFlowConfig(Builder builder, DocumentType documentType,
                                  HashMap<DocumentType, List<StepDescription>> templates) {
            this.builder = builder;
            this.templates = templates;
            this.documentType = documentType;
        }

        /**
         * faceRecognition adds CameraScan and allowManualInput adds ManualUpload. For example,
         * (true, false) yields {ManualUpload}, and (false, false) sets null, which drops the front
         * step.
         */
        public DocumentFlowConfig withFront(boolean allowManualInput, boolean faceRecognition) {
            if (faceRecognition || allowManualInput) {
                frontSources = new LinkedHashSet<>();

                if (faceRecognition) frontSources.add(ImageSource.CameraScan);
                if (allowManualInput) frontSources.add(ImageSource.ManualUpload);
            } else {
                frontSources = null;
            }

            return this;
        }

        public DocumentFlowConfig withBack(boolean allowManualInput, boolean faceRecognition) {
            if (faceRecognition || allowManualInput) {
                backSources = new LinkedHashSet<>();

                if (faceRecognition) backSources.add(ImageSource.CameraScan);
                if (allowManualInput) backSources.add(ImageSource.ManualUpload);
            } else {
                backSources = null;
            }

            return this;
        }

        /**
         * isOptional is stored even when both sources are off, but then the face step is left out.
         */
        public DocumentFlowConfig withFace(boolean allowManualInput, boolean faceRecognition, boolean isOptional) {
            faceOption = isOptional;

            if (faceRecognition || allowManualInput) {
                faceSources = new LinkedHashSet<>();

                if (faceRecognition) faceSources.add(ImageSource.CameraScan);
                if (allowManualInput) faceSources.add(ImageSource.ManualUpload);
            } else {
                faceSources = null;
            }

            return this;
        }

        /**
         * Builds the steps in the order front, back, face, skipping any side whose set is null.
         * Each step holds the current set by reference, but a later withX call makes a new set, so
         * steps already built are not changed.
         */
        public Builder complete() {
            List<StepDescription> steps = new ArrayList<>();

            if (frontSources != null) {
                steps.add(new StepDescription.Document(documentType, DocumentSide.Front, frontSources));
            }

            if (backSources != null) {
                steps.add(new StepDescription.Document(documentType, DocumentSide.Back, backSources));
            }

            if (faceSources != null) {
                steps.add(new StepDescription.Face(faceOption, faceSources));
            }

            // With no steps the map is left alone, so an earlier entry for this type survives.
            // Otherwise that entry is replaced.
            if (steps.size() > 0) {
                templates.put(documentType, steps);
            }

            return builder;
        }
    }
}
