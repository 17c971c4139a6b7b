/*
 * Bundles face, document-face and signature bitmaps, a request id, and the document and face
 * verification objects, and moves them through a Parcel. The Parcel constructor reads the six
 * values in exactly the order writeToParcel writes them. CREATOR sends unparcelling through
 * VerificationResultCreator to that constructor.
 */
package net.wellenix.components.android.dvs.net;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class VerificationResult implements Parcelable {

    public final Bitmap facePhoto;

    public final Bitmap documentFacePhoto;

    public final Bitmap signature;

    public final String requestId;

    public final DocumentVerification documentVerification;

    public final FaceVerification faceVerification;

    public VerificationResult(Bitmap facePhoto, Bitmap documentFacePhoto, Bitmap signature, String requestId,
                              DocumentVerification documentVerification, FaceVerification faceVerification) {
        this.facePhoto = facePhoto;
        this.documentFacePhoto = documentFacePhoto;
        this.signature = signature;
        this.requestId = requestId;
        this.documentVerification = documentVerification;
        this.faceVerification = faceVerification;
    }

    /**
     * Each Parcelable is read with its class's loader, matching writeParcelable, which stores the
     * class name ahead of the object. A null written for any of the six values is read back as
     * null.
     */
    public VerificationResult(Parcel in) {
        facePhoto = in.readParcelable(Bitmap.class.getClassLoader());
        documentFacePhoto = in.readParcelable(Bitmap.class.getClassLoader());
        signature = in.readParcelable(Bitmap.class.getClassLoader());
        requestId = in.readString();
        documentVerification = in.readParcelable(DocumentVerification.class.getClassLoader());
        faceVerification = in.readParcelable(FaceVerification.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the read order of the Parcel constructor. Changing one side alone
        // misaligns every later field.
        dest.writeParcelable(facePhoto, flags);
        dest.writeParcelable(documentFacePhoto, flags);
        dest.writeParcelable(signature, flags);
        dest.writeString(requestId);
        dest.writeParcelable(documentVerification, flags);
        dest.writeParcelable(faceVerification, flags);
    }

    @SuppressWarnings("unused")
    public static final Creator<VerificationResult> CREATOR = new VerificationResultCreator();
}
