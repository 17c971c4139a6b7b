// Stand-in for the HERE SDK (not served by any registry), written from this app's calls.
package com.here.sdk.routing;

import com.here.sdk.core.LanguageCode;
import com.here.sdk.core.UnitSystem;

public final class TextOptions {
    public LanguageCode language = LanguageCode.EN_US;
    public UnitSystem unitSystem = UnitSystem.METRIC;
}
