package net.wellenix.components.android.dvs.net;

import android.os.Parcel;
import android.os.Parcelable;

import net.wellenix.components.android.dvs.common.DocumentFiled;

/**
 * Contains details about the verification of document's fields.
 */
public class FieldVerificationDetails implements Parcelable
{
    /**
     * The verified document field.
     */
    public final DocumentFiled documentFiled;
    
    /**
     * The score for field validation.
     */
    public final int score;
    
    /**
     * Defines the field effect on the score.
     */
    public final FieldEffect effect;
    
    /**
     * Creates a new object with details about the verification of a document's fields.
     *
     * @param documentFiled The document's field that includes in verification details object.
     * @param score The score for field validation.
     * @param effect Defines the field effect on the score.
     */
    public FieldVerificationDetails (final DocumentFiled documentFiled, final int score, final FieldEffect effect)
    {
        // No null checks; a null field or effect is parceled as null by writeParcelable.
        this.documentFiled = documentFiled;
        this.score = score;
        this.effect = effect;
    }
    
    public FieldVerificationDetails (final Parcel in)
    {
        // Read with readParcelable because writeToParcel uses writeParcelable, which adds the
        // class name and allows null; the order documentFiled, score, effect must match.
        documentFiled = in.readParcelable(DocumentFiled.class.getClassLoader());
        score = in.readInt();
        effect = in.readParcelable(FieldEffect.class.getClassLoader());
    }
    
    public static final Creator<FieldVerificationDetails> CREATOR = new FieldVerificationDetailsCreator();
    
    @Override
    public int describeContents () { return 0; }
    
    @Override
    public void writeToParcel (final Parcel dest, final int flags)
    {
        dest.writeParcelable(documentFiled, flags);
        dest.writeInt(score);
        dest.writeParcelable(effect, flags);
    }
    
    /**
     * Defines the field effect on the score.
     */
    public enum FieldEffect implements Parcelable
    {
        /**
         * The field influenced the score.
         */
        Full,
        
        /**
         * The field influenced prorated of all fields in document verification.
         */
        Average,
        
        /**
         * The field claims points score of document verification.
         */
        Cumulative;
        
        /**
         * Decodes by ordinal, so the order Full, Average, Cumulative is the parcel format; new
         * constants go at the end to keep older ordinals.
         */
        public static final Creator<FieldEffect> CREATOR = new FieldEffectCreator();
        
        @Override
        public int describeContents ()
        {
            return 0;
        }
        
        @Override
        public void writeToParcel (final Parcel dest, final int flags)
        {
            // writeParcelable puts the class name before this ordinal, so readers must use
            // readParcelable.
            dest.writeInt(ordinal());
        }
    }
}
