package net.wellenix.components.android.dvs.common;

/**
 * Contains battery information.
 */
public class BatteryInfo
{
    /**
     * Is device charging
     */
    public final boolean isCharging;
    /**
     * Battery charge level
     */
    public final int level;
    
    /**
     * Creates a new object with battery information.
     * @param isCharging Is device charging.
     * @param level Battery charge level.
     */
    public BatteryInfo (final boolean isCharging, final int level)
    {
        this.isCharging = isCharging;
        // Stored as given with no range check; the scale of the level comes from the caller.
        this.level = level;
    }
}
