// Stand-in for the HERE SDK (not served by any registry), written from this app's calls.
package com.here.sdk.core;

import com.here.sdk.core.errors.InstantiationErrorCode;
import com.here.sdk.core.errors.InstantiationErrorException;

import java.util.ArrayList;
import java.util.List;

public final class GeoPolyline {
    public List<GeoCoordinates> vertices;

    /** Needs at least two vertices. */
    public GeoPolyline(List<GeoCoordinates> vertices) throws InstantiationErrorException {
        if (vertices.size() < 2) {
            throw new InstantiationErrorException(InstantiationErrorCode.TOO_FEW_ELEMENTS);
        }
        this.vertices = new ArrayList<>(vertices);
    }
}
