package net.wellenix.components.android.dvs.net;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

import net.wellenix.components.android.dvs.common.DocumentFiled;
import net.wellenix.components.android.dvs.common.DocumentType;

/**
 * The result after verification.
 */
public class DocumentVerification implements Parcelable
{
    /**
     * Type of decoded ID document.
     */
    public final DocumentType type;
    
    /**
     * The primary result of document verification.
     */
    public final String status;
    
    /**
     * Status code of document verification.
     */
    public final int statusCode;
    
    /**
     * Total confidence that the document is valid.
     */
    public final int totalConfidence;
    
    /**
     * Contains fields from machine readable zone, visual inspection zone and barcode.
     */
    public final Map<DocumentFiled, String> fields;
    
    /**
     * Fields confidence dictionary contains the confidence for each text field.
     *
     * @see #fields
     */
    public final Map<DocumentFiled, Integer> fieldsConfidence;
    
    /**
     * Results of verification.
     */
    public final VerificationDetails verificationDetails;
    
    /**
     * Creates a new object with verification result data.
     *
     * @param type The type (detected or given) of document in a verification.
     * @param status The primary result of document verification.
     * @param statusCode Status code of document verification.
     * @param totalConfidence Total confidence that the document is valid.
     * @param fields Contains fields from machine readable zone, visual inspection zone and barcode.
     * @param fieldsConfidence Fields confidence dictionary contains the confidence for each text field.
     * @param verificationDetails Results of verification.
     */
    public DocumentVerification (final DocumentType type, final String status, final int statusCode, final int totalConfidence,
                                 final Map<DocumentFiled, String> fields, final Map<DocumentFiled, Integer> fieldsConfidence,
                                 final VerificationDetails verificationDetails)
    {
        this.type = type;
        this.status = status;
        this.statusCode = statusCode;
        this.totalConfidence = totalConfidence;
        this.fields = fields;
        this.fieldsConfidence = fieldsConfidence;
        this.verificationDetails = verificationDetails;
    }
    
    /**
     * Reads values in the exact order writeToParcel writes them; any change to one side must be
     * made to the other.
     */
    public DocumentVerification (final Parcel in)
    {
        // Matches writeParcelable in writeToParcel.
        type = in.readParcelable(DocumentType.class.getClassLoader());
        status = in.readString();
        statusCode = in.readInt();
        totalConfidence = in.readInt();
        
        // A size of zero stands for both a null and an empty map, so an empty map comes back as
        // null.
        final int fieldsSize = in.readInt();
        
        if (fieldsSize > 0)
        {
            fields = new HashMap<>(fieldsSize);
            
            for (int i = 0; i < fieldsSize; i++)
            {
                // Keys are bare ordinals with no class name, so they go through the creator, not
                // readParcelable. Java evaluates arguments left to right, so each key is read
                // before its value, matching the write order.
                fields.put(DocumentFiled.CREATOR.createFromParcel(in), in.readString());
            }
        }
        else
        {
            fields = null;
        }
        
        final int fieldsConfidenceSize = in.readInt();
        
        if (fieldsConfidenceSize > 0)
        {
            fieldsConfidence = new HashMap<>(fieldsConfidenceSize);
            
            for (int i = 0; i < fieldsConfidenceSize; i++)
            {
                fieldsConfidence.put(DocumentFiled.CREATOR.createFromParcel(in), in.readInt());
            }
        }
        else
        {
            fieldsConfidence = null;
        }
        
        verificationDetails = in.readParcelable(VerificationDetails.class.getClassLoader());
    }
    
    public static final Creator<DocumentVerification> CREATOR = new DocumentVerificationCreator();
    
    @Override
    public int describeContents ()
    {
        return 0;
    }
    
    @Override
    public void writeToParcel (final Parcel dest, final int flags)
    {
        // writeParcelable also writes the class name and handles null, unlike the bare ordinal
        // writes used for map keys.
        dest.writeParcelable(type, flags);
        dest.writeString(status);
        dest.writeInt(statusCode);
        dest.writeInt(totalConfidence);
        
        if (fields != null)
        {
            dest.writeInt(fields.size());
            for (final Map.Entry<DocumentFiled, String> entry : fields.entrySet())
            {
                // The key goes before its value, and the constructor relies on this order; a null
                // key throws here.
                entry.getKey().writeToParcel(dest, flags);
                dest.writeString(entry.getValue());
            }
        }
        else
        {
            dest.writeInt(0);
        }
        
        if (fieldsConfidence != null)
        {
            dest.writeInt(fieldsConfidence.size());
            for (final Map.Entry<DocumentFiled, Integer> entry : fieldsConfidence.entrySet())
            {
                entry.getKey().writeToParcel(dest, flags);
                // Each value is unboxed, so a null confidence throws NullPointerException.
                dest.writeInt(entry.getValue());
            }
        }
        else
        {
            dest.writeInt(0);
        }
        
        dest.writeParcelable(verificationDetails, flags);
    }
}
