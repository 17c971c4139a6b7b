/*
 * Holds thirteen tri-state options (true, false or unset) that VerificationCall passes with
 * VerificationData into a VerificationRequest. It moves them across Android parcels and copies
 * them. The Parcel constructor and writeToParcel handle the same thirteen fields, one byte each,
 * in one fixed order. CREATOR routes unparcelling through VerificationConfigCreator back to that
 * constructor.
 */
package net.wellenix.components.android.dvs.net;

import android.os.Parcel;
import android.os.Parcelable;

public class VerificationConfig implements Parcelable {

    /**
     * Boxed Booleans keep a third state, null for not set, which both the byte encoding and copy
     * carry over unchanged.
     */
    public Boolean isOCREnabled;
    public Boolean isAddressCheckEnabled;
    public Boolean isCrossMatchRequired;

    public Boolean isDMVEnabled;
    public Boolean isDMVPartialEnabled;
    public Boolean isIdentiFraudEnabled;
    public Boolean isIdentiFraudFullCaseEnabled;
    public Boolean isDmvOrIdentiFraudEnabled;
    public Boolean isDmvAndIdentiFraudEnabled;
    public Boolean isDmvOrIdentiFraudPartialEnabled;
    public Boolean isDmvAndIdentiFraudPartialEnabled;

    public Boolean isFaceRequiredOnDocument;
    public Boolean faceVerification;

    /**
     * Only faceVerification gets a default, true; every other field starts null.
     */
    public VerificationConfig() {
        faceVerification = true;
    }

    // Each value is stored as a byte: 0 = null, 1 = true, 2 = false
    public VerificationConfig(Parcel in) {
        byte tmpIsOCREnabled = in.readByte();
        // Any byte other than 0 or 1 decodes as false. For example, false is written as 2 and read
        // back as false, and a stray 5 would also read as false.
        isOCREnabled = tmpIsOCREnabled == 0 ? null : tmpIsOCREnabled == 1;
        byte tmpIsAddressCheckEnabled = in.readByte();
        isAddressCheckEnabled = tmpIsAddressCheckEnabled == 0 ? null : tmpIsAddressCheckEnabled == 1;
        byte tmpIsCrossMatchRequired = in.readByte();
        isCrossMatchRequired = tmpIsCrossMatchRequired == 0 ? null : tmpIsCrossMatchRequired == 1;
        byte tmpIsDMVEnabled = in.readByte();
        isDMVEnabled = tmpIsDMVEnabled == 0 ? null : tmpIsDMVEnabled == 1;
        byte tmpIsDMVPartialEnabled = in.readByte();
        isDMVPartialEnabled = tmpIsDMVPartialEnabled == 0 ? null : tmpIsDMVPartialEnabled == 1;
        byte tmpIsIdentiFraudEnabled = in.readByte();
        isIdentiFraudEnabled = tmpIsIdentiFraudEnabled == 0 ? null : tmpIsIdentiFraudEnabled == 1;
        byte tmpIsIdentiFraudFullCaseEnabled = in.readByte();
        isIdentiFraudFullCaseEnabled = tmpIsIdentiFraudFullCaseEnabled == 0 ? null : tmpIsIdentiFraudFullCaseEnabled == 1;
        byte tmpIsDmvOrIdentiFraudEnabled = in.readByte();
        isDmvOrIdentiFraudEnabled = tmpIsDmvOrIdentiFraudEnabled == 0 ? null : tmpIsDmvOrIdentiFraudEnabled == 1;
        byte tmpIsDmvAndIdentiFraudEnabled = in.readByte();
        isDmvAndIdentiFraudEnabled = tmpIsDmvAndIdentiFraudEnabled == 0 ? null : tmpIsDmvAndIdentiFraudEnabled == 1;
        byte tmpIsDmvOrIdentiFraudPartialEnabled = in.readByte();
        isDmvOrIdentiFraudPartialEnabled = tmpIsDmvOrIdentiFraudPartialEnabled == 0 ? null : tmpIsDmvOrIdentiFraudPartialEnabled == 1;
        byte tmpIsDmvAndIdentiFraudPartialEnabled = in.readByte();
        isDmvAndIdentiFraudPartialEnabled = tmpIsDmvAndIdentiFraudPartialEnabled == 0 ? null : tmpIsDmvAndIdentiFraudPartialEnabled == 1;
        byte tmpIsFaceRequiredOnDocument = in.readByte();
        isFaceRequiredOnDocument = tmpIsFaceRequiredOnDocument == 0 ? null : tmpIsFaceRequiredOnDocument == 1;
        byte tmpFaceVerification = in.readByte();
        // A 0 byte here yields null, not the true default the no-argument constructor gives.
        faceVerification = tmpFaceVerification == 0 ? null : tmpFaceVerification == 1;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Checking for null first matters, because unboxing a null Boolean in the inner ternary
        // would throw NullPointerException. The mapping is null to 0, true to 1 and false to 2.
        dest.writeByte((byte) (isOCREnabled == null ? 0 : isOCREnabled ? 1 : 2));
        dest.writeByte((byte) (isAddressCheckEnabled == null ? 0 : isAddressCheckEnabled ? 1 : 2));
        dest.writeByte((byte) (isCrossMatchRequired == null ? 0 : isCrossMatchRequired ? 1 : 2));
        dest.writeByte((byte) (isDMVEnabled == null ? 0 : isDMVEnabled ? 1 : 2));
        dest.writeByte((byte) (isDMVPartialEnabled == null ? 0 : isDMVPartialEnabled ? 1 : 2));
        dest.writeByte((byte) (isIdentiFraudEnabled == null ? 0 : isIdentiFraudEnabled ? 1 : 2));
        dest.writeByte((byte) (isIdentiFraudFullCaseEnabled == null ? 0 : isIdentiFraudFullCaseEnabled ? 1 : 2));
        dest.writeByte((byte) (isDmvOrIdentiFraudEnabled == null ? 0 : isDmvOrIdentiFraudEnabled ? 1 : 2));
        dest.writeByte((byte) (isDmvAndIdentiFraudEnabled == null ? 0 : isDmvAndIdentiFraudEnabled ? 1 : 2));
        dest.writeByte((byte) (isDmvOrIdentiFraudPartialEnabled == null ? 0 : isDmvOrIdentiFraudPartialEnabled ? 1 : 2));
        dest.writeByte((byte) (isDmvAndIdentiFraudPartialEnabled == null ? 0 : isDmvAndIdentiFraudPartialEnabled ? 1 : 2));
        dest.writeByte((byte) (isFaceRequiredOnDocument == null ? 0 : isFaceRequiredOnDocument ? 1 : 2));
        dest.writeByte((byte) (faceVerification == null ? 0 : faceVerification ? 1 : 2));
    }

    @SuppressWarnings("unused")
    public static final Creator<VerificationConfig> CREATOR = new VerificationConfigCreator();

    /**
     * Copies field by field. Boolean values are immutable, so sharing the references keeps the two
     * configs independent.
     */
    public VerificationConfig copy() {
        VerificationConfig newConfig = new VerificationConfig();
        newConfig.isOCREnabled = this.isOCREnabled;
        newConfig.isAddressCheckEnabled = this.isAddressCheckEnabled;
        newConfig.isCrossMatchRequired = this.isCrossMatchRequired;
        newConfig.isDMVEnabled = this.isDMVEnabled;
        newConfig.isDMVPartialEnabled = this.isDMVPartialEnabled;
        newConfig.isIdentiFraudEnabled = this.isIdentiFraudEnabled;
        newConfig.isIdentiFraudFullCaseEnabled = this.isIdentiFraudFullCaseEnabled;
        newConfig.isDmvOrIdentiFraudEnabled = this.isDmvOrIdentiFraudEnabled;
        newConfig.isDmvAndIdentiFraudEnabled = this.isDmvAndIdentiFraudEnabled;
        newConfig.isDmvOrIdentiFraudPartialEnabled = this.isDmvOrIdentiFraudPartialEnabled;
        newConfig.isDmvAndIdentiFraudPartialEnabled = this.isDmvAndIdentiFraudPartialEnabled;
        newConfig.isFaceRequiredOnDocument = this.isFaceRequiredOnDocument;
        // Assigned explicitly so that a null faceVerification stays null instead of keeping the
        // constructor's true default.
        newConfig.faceVerification = this.faceVerification;
        return newConfig;
    }
}
