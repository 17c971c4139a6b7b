// Stand-in for the HERE SDK (not served by any registry), written from this app's calls.
package com.here.sdk.navigation;

import com.here.sdk.core.LanguageCode;
import com.here.sdk.core.UnitSystem;

public final class ManeuverNotificationOptions {
    public LanguageCode language;
    public UnitSystem unitSystem;

    public ManeuverNotificationOptions(LanguageCode language, UnitSystem unitSystem) {
        this.language = language;
        this.unitSystem = unitSystem;
    }
}
