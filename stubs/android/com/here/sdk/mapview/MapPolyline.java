// Stand-in for the HERE SDK (not served by any registry), written from this app's calls.
package com.here.sdk.mapview;

import com.here.sdk.core.Color;
import com.here.sdk.core.GeoPolyline;

public final class MapPolyline {
    public abstract static class Representation {
        public enum InstantiationErrorCode {
            /** A null width, colour or cap. */
            ILLEGAL_ARGUMENT
        }

        public static final class InstantiationException extends Exception {
            public final InstantiationErrorCode error;

            public InstantiationException(InstantiationErrorCode error) {
                super(error.name());
                this.error = error;
            }
        }

        Representation() {
        }
    }

    /** A line of one width and colour. */
    public static final class SolidRepresentation extends Representation {
        final MapMeasureDependentRenderSize lineWidth;
        final Color color;
        final LineCap capShape;

        public SolidRepresentation(MapMeasureDependentRenderSize lineWidth, Color color, LineCap capShape)
                throws Representation.InstantiationException {
            if (lineWidth == null || color == null || capShape == null) {
                throw new Representation.InstantiationException(InstantiationErrorCode.ILLEGAL_ARGUMENT);
            }
            this.lineWidth = lineWidth;
            this.color = color;
            this.capShape = capShape;
        }
    }

    final GeoPolyline geometry;
    Representation representation;

    public MapPolyline(GeoPolyline geometry, Representation representation) {
        this.geometry = geometry;
        this.representation = representation;
    }

    public void setRepresentation(Representation representation) {
        this.representation = representation;
    }
}
