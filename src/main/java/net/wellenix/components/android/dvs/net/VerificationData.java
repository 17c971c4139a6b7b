/*
 * Carries the inputs of one verification: a document type, optional front, back and face bitmaps,
 * a track string, metadata, and the source of each supplied image. Callers fill a Builder through
 * chained add methods, then call build(). build() hands the builder to the constructor, which
 * copies values through the static getters into final fields. The constructor also packs the
 * non-null image sources into captureMethod. VerificationCall passes the result with a
 * VerificationConfig into a VerificationRequest.
 */
package net.wellenix.components.android.dvs.net;

import android.graphics.Bitmap;

import net.wellenix.components.android.dvs.common.DocumentType;
import net.wellenix.components.android.dvs.common.ImageSource;

public class VerificationData
{
    public final DocumentType documentType;
    public final Bitmap frontImage;
    public final Bitmap backImage;
    public final Bitmap faceImage;
    public final String trackString;
    public final String meta;

    /**
     * Holds only the non-null image sources, in front, back, face order, so its length is 0 to 3.
     * A position therefore does not tell which image a source belongs to; for example, only back
     * and face sources gives [back, face].
     */
    public final ImageSource[] captureMethod;

    /**
     * Builder for {@link VerificationData} class
     */
    public static class Builder {

        /**
         * Only the document type is fixed at construction and it is not checked for null. Every
         * other field stays null unless an add method sets it.
         */
        public final DocumentType documentType;
        public Bitmap frontImage;
        public Bitmap backImage;
        public Bitmap faceImage;
        public String trackString;
        public String metadata;

        public ImageSource frontImageSource;
        public ImageSource backImageSource;
        public ImageSource faceImageSource;

        /**
         * Construct new instance
         */
        public Builder(DocumentType documentType) {
            this.documentType = documentType;
        }

        /**
         * These static accessors take the builder explicitly and are what the VerificationData
         * constructor reads through.
         */
        public static DocumentType getDocumentType(Builder builder) {
            return builder.documentType;
        }

        public static Bitmap getFrontImage(Builder builder) {
            return builder.frontImage;
        }

        public static Bitmap getBackImage(Builder builder) {
            return builder.backImage;
        }

        public static Bitmap getFaceImage(Builder builder) {
            return builder.faceImage;
        }

        public static String getTrackString(Builder builder) {
            return builder.trackString;
        }

        public static String getMetadata(Builder builder) {
            return builder.metadata;
        }

        public static ImageSource getFrontImageSource(Builder builder) {
            return builder.frontImageSource;
        }

        public static ImageSource getBackImageSource(Builder builder) {
            return builder.backImageSource;
        }

        public static ImageSource getFaceImageSource(Builder builder) {
            return builder.faceImageSource;
        }

        /**
         * Adds front document image
         *  @param frontImage Bitmap
         * @param imageSource - ImageSource of front image
         * @return builder
         */
        public Builder addFrontImage(Bitmap frontImage, ImageSource imageSource) {
            this.frontImage = frontImage;
            this.frontImageSource = imageSource;
            return this;
        }

        /**
         * Adds back document image
         * @param backImage Bitmap
         * @param imageSource - ImageSource of back image
         * @return builder
         */
        public Builder addBackImage(Bitmap backImage, ImageSource imageSource) {
            this.backImage = backImage;
            this.backImageSource = imageSource;
            return this;
        }

        /**
         * Adds user photo
         * @param faceImage Bitmap
         * @param imageSource - ImageSource of face image
         * @return builder
         */
        public Builder addFaceImage(Bitmap faceImage, ImageSource imageSource) {
            this.faceImage = faceImage;
            this.faceImageSource = imageSource;
            return this;
        }

        /**
         * Adds track string
         *
         * @param trackString string
         * @return builder
         */
        public Builder addTrackString(String trackString) {
            this.trackString = trackString;
            return this;
        }

        /**
         * Adds document metadata
         *
         * @param metadata string
         * @return builder
         */
        public Builder addMetadata(String metadata) {
            this.metadata = metadata;
            return this;
        }

        /**
         * Each call builds a new VerificationData from the current field values. Reassigning
         * builder fields afterwards does not change objects already built, because their final
         * fields were copied at build time.
         */
        public VerificationData build() {
            return new VerificationData(this);
        }
    }

    public VerificationData(Builder builder) {
        documentType = Builder.getDocumentType(builder);
        frontImage = Builder.getFrontImage(builder);
        backImage = Builder.getBackImage(builder);
        faceImage = Builder.getFaceImage(builder);
        trackString = Builder.getTrackString(builder);
        meta = Builder.getMetadata(builder);

        // The first pass counts non-null sources so the array is sized exactly; the second pass
        // fills it in the same order.
        int counter = 0;
        if (Builder.getFrontImageSource(builder) != null) {
            ++counter;
        }
        if (Builder.getBackImageSource(builder) != null) {
            ++counter;
        }
        if (Builder.getFaceImageSource(builder) != null) {
            ++counter;
        }

        captureMethod = new ImageSource[counter];
        // Reset so the counter now serves as the next write index. For example, with front and
        // face sources set, the count is 2, front goes to slot 0 and face to slot 1.
        counter = 0;
        if (Builder.getFrontImageSource(builder) != null) {
            captureMethod[counter++] = Builder.getFrontImageSource(builder);
        }
        if (Builder.getBackImageSource(builder) != null) {
            captureMethod[counter++] = Builder.getBackImageSource(builder);
        }
        if (Builder.getFaceImageSource(builder) != null) {
            captureMethod[counter++] = Builder.getFaceImageSource(builder);
        }
    }
}
