// Stand-in for the HERE SDK (not served by any registry), written from this app's calls.
package com.here.sdk.core;

public enum LanguageCode {
    EN_US
}
