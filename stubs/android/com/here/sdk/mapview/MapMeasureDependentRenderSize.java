// Stand-in for the HERE SDK (not served by any registry), written from this app's calls.
package com.here.sdk.mapview;

public final class MapMeasureDependentRenderSize {
    public enum InstantiationErrorCode {
        /** The size is negative or not a number. */
        ILLEGAL_SIZE
    }

    public static final class InstantiationException extends Exception {
        public final InstantiationErrorCode error;

        public InstantiationException(InstantiationErrorCode error) {
            super(error.name());
            this.error = error;
        }
    }

    final RenderSize.Unit unit;
    final double size;

    public MapMeasureDependentRenderSize(RenderSize.Unit unit, double size) throws InstantiationException {
        if (!(size >= 0)) {
            throw new InstantiationException(InstantiationErrorCode.ILLEGAL_SIZE);
        }
        this.unit = unit;
        this.size = size;
    }
}
