package net.wellenix.components.android.dvs.common;

/**
 * Contains network-related information.
 */
public final class NetworkInfo
{
    /**
     * Indicates whether a VPN connection is present.
     */
    public final boolean hasVpn;
    
    /**
     * Creates a new object with network-related information.
     * @param hasVpn Indicates whether a VPN connection is present.
     */
    public NetworkInfo (final boolean hasVpn)
    {
        // A primitive boolean, so there is no unset state, unlike the boxed root flag in
        // SystemInfo.
        this.hasVpn = hasVpn;
    }
}
