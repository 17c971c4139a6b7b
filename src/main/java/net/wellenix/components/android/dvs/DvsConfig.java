/*
 * Holds the settings a verification session needs (authorization token, capture and verification
 * configs, optional base URL and user agent) and carries them between Android components as a
 * Parcelable. Callers fill a Builder, whose constructor takes the three required values and whose
 * with-methods set the optional ones. build() then copies the Builder's fields into a DvsConfig
 * with final fields through the static getters. The Parcel constructor reads the fields in exactly
 * the order writeToParcel writes them.
 */
package net.wellenix.components.android.dvs;

import app.verification.DvsConfigCreator;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.wellenix.components.android.dvs.capture.CaptureConfig;
import net.wellenix.components.android.dvs.net.VerificationConfig;

public final class DvsConfig implements Parcelable {

    public static final class Builder {

        public final String authorizationToken;

        public final CaptureConfig captureConfig;

        public final VerificationConfig verificationConfig;

        /**
         * Stays null unless withCustomUrl is called; build() copies it into baseUrl.
         */
        public String customUrl;

        public String customUserAgent;

        public Builder(@NonNull String authorizationToken, @NonNull CaptureConfig captureConfig,
                       @NonNull VerificationConfig verificationConfig) {
            this.authorizationToken = authorizationToken;
            this.captureConfig = captureConfig;
            this.verificationConfig = verificationConfig;
        }

        @NonNull
        public DvsConfig build() {
            return new DvsConfig(this);
        }

        @NonNull
        public Builder withCustomUrl(@Nullable String customUrl) {
            this.customUrl = customUrl;
            return this;
        }

        /**
         * Returns this so calls can be chained before build(); like customUrl, the user agent
         * stays null if this is never called.
         */
        @NonNull
        public Builder withCustomUserAgent(@NonNull String customUserAgent) {
            this.customUserAgent = customUserAgent;
            return this;
        }

        public static String getCustomUrl(Builder builder) {
            return builder.customUrl;
        }

        public static String getCustomUserAgent(Builder builder) {
            return builder.customUserAgent;
        }

        public static String getAuthorizationToken(Builder builder) {
            return builder.authorizationToken;
        }

        public static CaptureConfig getCaptureConfig(Builder builder) {
            return builder.captureConfig;
        }

        public static VerificationConfig getVerificationConfig(Builder builder) {
            return builder.verificationConfig;
        }

    }

    /**
     * Android looks up this static CREATOR field to rebuild a DvsConfig from a Parcel.
     */
    public static final Parcelable.Creator<DvsConfig> CREATOR = new DvsConfigCreator() ;

    public final String baseUrl;

    public final String userAgent;

    public final String authorizationToken;

    public final CaptureConfig captureConfig;

    public final VerificationConfig verificationConfig;

    public DvsConfig(Builder builder) {
        this.baseUrl = Builder.getCustomUrl(builder);
        this.userAgent = Builder.getCustomUserAgent(builder);
        this.authorizationToken = Builder.getAuthorizationToken(builder);
        this.captureConfig = Builder.getCaptureConfig(builder);
        this.verificationConfig = Builder.getVerificationConfig(builder);
    }

    /**
     * Must read in the same order writeToParcel writes: three strings, then the two Parcelables;
     * swapping any two would put values into the wrong fields. The class loaders of the nested
     * config types are passed so their Parcelable classes can be found.
     */
    public DvsConfig(Parcel in) {
        baseUrl = in.readString();
        userAgent = in.readString();
        authorizationToken = in.readString();
        captureConfig = in.readParcelable(CaptureConfig.class.getClassLoader());
        verificationConfig = in.readParcelable(VerificationConfig.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(baseUrl);
        dest.writeString(userAgent);
        dest.writeString(authorizationToken);
        dest.writeParcelable(captureConfig, flags);
        dest.writeParcelable(verificationConfig, flags);
    }

}
