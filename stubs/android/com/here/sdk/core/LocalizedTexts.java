// Stand-in for the HERE SDK (not served by any registry), written from this app's calls.
package com.here.sdk.core;

/** A text in the default language; null when unknown. */
public final class LocalizedTexts {
    private final String defaultValue;

    public LocalizedTexts(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public String getDefaultValue() {
        return defaultValue;
    }
}
