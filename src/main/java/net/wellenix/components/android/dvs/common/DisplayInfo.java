package net.wellenix.components.android.dvs.common;

/**
 * Information about the device's screen
 */
public final class DisplayInfo
{
    /**
     * The width of the screen in pixels.
     */
    public final int width;
    /**
     * The height of the screen in pixels.
     */
    public final int height;
    /**
     * The information about the angle of the image if the device is rotated.
     */
    public final int angle;
    /**
     * The information about display orientation.
     */
    public final DisplayOrientation orientation;
    
    /**
     * Creates a new object with information about the device's screen.
     * @param width The width of the screen in pixels.
     * @param height The height of the screen in pixels.
     * @param orientation The information about display orientation.
     * @param angle The information about the angle of the image if the device is rotated.
     */
    public DisplayInfo (final int width, final int height, final DisplayOrientation orientation, final int angle)
    {
        // Values are stored as given; nothing checks that width and height are positive or agree
        // with the orientation.
        this.width = width;
        this.height = height;
        // The constructor takes orientation before angle, the reverse of the field order, so keep
        // call sites in that parameter order.
        this.angle = angle;
        this.orientation = orientation;
    }
}
