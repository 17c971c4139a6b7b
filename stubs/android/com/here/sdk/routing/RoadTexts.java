// Stand-in for the HERE SDK (not served by any registry), written from this app's calls.
package com.here.sdk.routing;

import com.here.sdk.core.LocalizedTexts;

public final class RoadTexts {
    public LocalizedTexts names;
    public LocalizedTexts numbersWithDirection;

    public RoadTexts(LocalizedTexts names, LocalizedTexts numbersWithDirection) {
        this.names = names;
        this.numbersWithDirection = numbersWithDirection;
    }
}
