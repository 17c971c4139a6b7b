// Stand-in for the HERE SDK (not served by any registry), written from this app's calls.
package com.here.sdk.mapview;

import com.here.sdk.core.GeoBox;
import com.here.sdk.core.Rectangle2D;

/** Show a box within an area of the view. */
public final class MapCameraUpdate {
    final GeoBox box;
    final Rectangle2D viewRectangle;

    MapCameraUpdate(GeoBox box, Rectangle2D viewRectangle) {
        this.box = box;
        this.viewRectangle = viewRectangle;
    }
}
