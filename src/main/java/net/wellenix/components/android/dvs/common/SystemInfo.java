package net.wellenix.components.android.dvs.common;

/**
 * Contains system information.
 */
public final class SystemInfo
{
    /**
     * Systems language.
     */
    public final String systemLang;
    /**
     * Application main language.
     */
    public final String appLang;
    /**
     * Device's time zone.
     */
    public final String timeZone;
    /**
     * Operating system name.
     */
    public final String osName;
    /**
     * Device model.
     */
    public final String deviceModel;
    /**
     * Indicates whether the device is rooted.
     */
    public final Boolean isRoot;
    
    /**
     * Creates a new object with system information.
     * @param systemLang Systems language.
     * @param appLang Application main language.
     * @param timeZone Device's time zone.
     * @param osName Operating system name.
     * @param deviceModel Device model.
     * @param isRoot Indicates whether the device is rooted.
     */
    public SystemInfo (final String systemLang, final String appLang, final String timeZone, final String osName,
                       final String deviceModel, final Boolean isRoot)
    {
        // All values are stored as given with no null or format checks; callers decide what an
        // empty or missing value means.
        this.systemLang = systemLang;
        this.appLang = appLang;
        this.timeZone = timeZone;
        this.osName = osName;
        this.deviceModel = deviceModel;
        // Boxed Boolean, so null can be passed and stored; check for null before unboxing.
        this.isRoot = isRoot;
    }
}
