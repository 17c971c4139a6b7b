package net.wellenix.components.android.dvs.net;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

import net.wellenix.components.android.dvs.common.DocumentFiled;

/**
 * Contains details about the used service.
 */
public class ServiceDetails implements Parcelable
{
    /**
     * The service name.
     */
    public final String name;
    
    /**
     * Service name for display purposes.
     */
    public final String displayName;
    
    /**
     * Defines the services effect on the score.
     */
    public final ServiceEffect serviceEffect;
    
    /**
     * Current status of service verification.
     */
    public final ServiceStatus status;
    
    /**
     * Reason why service was disable or skipped.
     */
    public final String reason;
    
    /**
     * Contains details about the verification of the fields used in the service.
     */
    public final Map<DocumentFiled, FieldVerificationDetails> fieldVerificationDetails;
    
    /**
     * Creates a new object with details about the used service.
     *
     * @param name The service name.
     * @param displayName Service name for display purposes
     * @param serviceEffect Defines the services effect on the score.
     * @param status Current status of service verification.
     * @param reason Reason why service was disable or skipped.
     * @param fieldVerificationDetails Contains details about the verification of the fields used in the service.
     */
    public ServiceDetails (final String name, final String displayName, final ServiceEffect serviceEffect,
                           final ServiceStatus status, final String reason,
                           final Map<DocumentFiled, FieldVerificationDetails> fieldVerificationDetails)
    {
        this.name = name;
        this.displayName = displayName;
        this.serviceEffect = serviceEffect;
        this.status = status;
        this.reason = reason;
        this.fieldVerificationDetails = fieldVerificationDetails;
    }
    
    /**
     * Reads in the order writeToParcel writes: name, displayName, serviceEffect, status, reason,
     * then the map; changing one side breaks the other.
     */
    public ServiceDetails (final Parcel in)
    {
        name = in.readString();
        displayName = in.readString();
        serviceEffect = in.readParcelable(ServiceEffect.class.getClassLoader());
        status = in.readParcelable(ServiceStatus.class.getClassLoader());
        reason = in.readString();
        
        // Zero means either a null or an empty map, so an empty map comes back as null.
        final int size = in.readInt();
        
        if (size > 0)
        {
            fieldVerificationDetails = new HashMap<>(size);
            
            for (int i = 0; i < size; i++)
            {
                // Arguments are evaluated left to right, so each key is read before its details,
                // as written. Both are bare writes without class names, so they are read through
                // the creators directly.
                fieldVerificationDetails.put(DocumentFiled.CREATOR.createFromParcel(in), FieldVerificationDetails.CREATOR.createFromParcel(in));
            }
        }
        else
        {
            fieldVerificationDetails = null;
        }
    }
    
    public static final Creator<ServiceDetails> CREATOR = new ServiceDetailsCreator();
    
    @Override
    public int describeContents () { return 0; }
    
    @Override
    public void writeToParcel (final Parcel dest, final int flags)
    {
        dest.writeString(name);
        dest.writeString(displayName);
        // Enums go through writeParcelable, which adds the class name and allows null, so they are
        // read with readParcelable.
        dest.writeParcelable(serviceEffect, flags);
        dest.writeParcelable(status, flags);
        dest.writeString(reason);
        
        if (fieldVerificationDetails != null)
        {
            // The count comes first; the constructor reads exactly this many pairs.
            dest.writeInt(fieldVerificationDetails.size());
            
            for (final Map.Entry<DocumentFiled, FieldVerificationDetails> entry : fieldVerificationDetails.entrySet())
            {
                // Key and value are written with writeToParcel rather than writeParcelable, so a
                // null key or value throws NullPointerException here.
                entry.getKey().writeToParcel(dest, flags);
                entry.getValue().writeToParcel(dest, flags);
            }
        }
        else
        {
            dest.writeInt(0);
        }
    }
    
    /**
     * Defines the services effect on the score.
     */
    public enum ServiceEffect implements Parcelable
    {
        /**
         * The service influenced the score of the document verification.
         */
        ScoringTheDocument,
        
        /**
         * The service influenced the score of document verification fields.
         */
        ScoringTheFields;
        
        /**
         * Decoded by ordinal, so the constant order is part of the parcel format.
         */
        public static final Creator<ServiceEffect> CREATOR = new ServiceEffectCreator();
        
        @Override
        public int describeContents ()
        {
            return 0;
        }
        
        @Override
        public void writeToParcel (final Parcel dest, final int flags)
        {
            dest.writeInt(ordinal());
        }
    }
    
    /**
     * Describes the current service verification status.
     */
    public enum ServiceStatus implements Parcelable
    {
        /**
         * The service is disabled.
         */
        Disabled,
    
        /**
         * The service returned an negative result of verification.
         */
        Failed,
        
        /**
         * The service is worked normally.
         */
        Completed,
        
        /**
         * The service failed to complete verification. Backend service error.
         */
        Skipped;
        
        /**
         * The order Disabled, Failed, Completed, Skipped is the parcel format; reordering misreads
         * older parcels.
         */
        public static final Creator<ServiceStatus> CREATOR = new ServiceStatusCreator();
        
        @Override
        public int describeContents ()
        {
            return 0;
        }
        
        @Override
        public void writeToParcel (final Parcel dest, final int flags)
        {
            dest.writeInt(ordinal());
        }
    }
}
