package net.wellenix.components.android.dvs.common;

/**
 * The display orientation of the screen.
 */
public enum DisplayOrientation
{
    /**
     * Primary portrait orientation.
     */
    portraitPrimary,
    /**
     * Secondary portrait orientation.
     */
    portraitSecondary,
    /**
     * Primary landscape orientation.
     */
    landscapePrimary,
    /**
     * Secondary landscape orientation.
     */
    landscapeSecondary,
    
    /**
     * This enum is not Parcelable, so adding or reordering constants here changes no parcel
     * format.
     */
    Unknown
}
