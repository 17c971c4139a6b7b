// Stand-in for the HERE SDK (not served by any registry), written from this app's calls.
package com.here.sdk.core.errors;

public enum InstantiationErrorCode {
    /** A list has fewer elements than needed (a polyline needs two vertices). */
    TOO_FEW_ELEMENTS,
    /** No shared SDKNativeEngine was made (SDKNativeEngine.makeSharedInstance). */
    MISSING_SHARED_SDK_ENGINE
}
