package net.wellenix.components.android.dvs.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Document's field.
 */
public enum DocumentFiled implements Parcelable
{
    /**
     * An ISO 3166-1 alpha-3 country code.
     */
    abbr3Country,
    
    /**
     * An ISO 3166-1 alpha-2 country code.
     */
    abbrCountry,
    
    /**
     * Main address information of the person (without city and state).
     */
    address,
    
    /**
     * City address information of the person (without state).
     */
    city,
    
    /**
     * Driver class.
     */
    driverClass,
    
    /**
     * A person's country.
     */
    country,
    
    /**
     * Person's date of birth.
     */
    dob,
    
    /**
     * Document expiration date.
     */
    expires,
    
    /**
     * A person's eye color.
     */
    eyes,
    
    /**
     * Family name or surname.
     */
    familyName,
    
    /**
     * Person's first name.
     */
    firstName,
    
    /**
     * A person's name. First name + Family name.
     */
    fullName,
    
    /**
     * Person's gender.
     */
    gender,
    
    /**
     * A person's hair color.
     */
    hair,
    
    /**
     * A person's height.
     */
    height,
    
    /**
     * A person's document number, or driver's license number, or ID number.
     */
    id,
    
    /**
     * Type of ID document.
     */
    idType,
    
    /**
     * Date of document issued.
     */
    issued,
    
    /**
     * Person's middle name.
     */
    middleName,
    
    /**
     * Address information of the person. City and state are included.
     */
    postalBox,
    
    /**
     * State address information of the person.
     */
    state,
    
    /**
     * Template name of the document in processing.
     */
    template,
    
    /**
     * A person's weight.
     */
    weight,
    
    /**
     * ZIP code
     */
    zip;
    
    /**
     * Reads back with values()[ordinal]; an int outside the constant range throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final Parcelable.Creator<DocumentFiled> CREATOR = new DocumentFiledCreator();
    
    
    @Override
    public int describeContents()
    {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }
    
    @Override
    public void writeToParcel (final Parcel dest, final int flags)
    {
        // Only the ordinal is written, so the order of the constants above is the parcel format;
        // reordering or inserting constants misreads parcels written before the change.
        dest.writeInt(ordinal());
    }
}
