package net.wellenix.components.android.dvs.net;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Contains information about the face-image from the document compared to the selfie.
 */
public class FaceVerification implements Parcelable
{
    /**
     * Anti-spoofing detection.
     */
    public final int antiSpoofing;
    
    /**
     * Similarity between the image in the document and selfie.
     */
    public final int confidence;
    
    /**
     * Creates a new object with face verification data.
     *
     * @param antiSpoofing Anti-spoofing detection.
     * @param confidence Similarity between the image in the document and selfie.
     */
    public FaceVerification (final int antiSpoofing, final int confidence)
    {
        // Both scores are stored as given; their range is not checked here.
        this.antiSpoofing = antiSpoofing;
        this.confidence = confidence;
    }
    
    @Override
    public int describeContents () { return 0; }
    
    /**
     * Reads antiSpoofing then confidence, the order writeToParcel writes them; swapping either
     * side silently exchanges the two values.
     */
    public FaceVerification (final Parcel in)
    {
        antiSpoofing = in.readInt();
        confidence = in.readInt();
    }
    
    public static final Creator<FaceVerification> CREATOR = new FaceVerificationCreator();
    
    @Override
    public void writeToParcel (final Parcel dest, final int flags)
    {
        dest.writeInt(antiSpoofing);
        dest.writeInt(confidence);
    }
}
