// Stand-in for the HERE SDK (not served by any registry), written from this app's calls.
package com.here.sdk.core.engine;

public final class SDKOptions {
    public String accessKeyId;
    public String accessKeySecret;
    public LayerConfiguration layerConfiguration = new LayerConfiguration();

    public SDKOptions(String accessKeyId, String accessKeySecret) {
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
    }
}
