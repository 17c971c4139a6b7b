// Stand-in for the HERE SDK (not served by any registry), written from this app's calls.
package com.here.sdk.gestures;

import com.here.sdk.core.Point2D;

public interface PinchRotateListener {
    void onPinchRotate(GestureState state, Point2D pinchOrigin, Point2D rotationOrigin,
            double twoFingerDistance, double rotationChangeInDegrees);
}
