// Stand-in for the HERE SDK (not served by any registry), written from this app's calls.
package com.here.sdk.gestures;

/** The listeners that the MapView calls from its touch events (tap, long press, pan). */
public final class Gestures {
    private TapListener tapListener;
    private LongPressListener longPressListener;
    private PinchRotateListener pinchRotateListener;
    private PanListener panListener;

    public TapListener getTapListener() {
        return tapListener;
    }

    public void setTapListener(TapListener tapListener) {
        this.tapListener = tapListener;
    }

    public LongPressListener getLongPressListener() {
        return longPressListener;
    }

    public void setLongPressListener(LongPressListener longPressListener) {
        this.longPressListener = longPressListener;
    }

    public PinchRotateListener getPinchRotateListener() {
        return pinchRotateListener;
    }

    public void setPinchRotateListener(PinchRotateListener pinchRotateListener) {
        this.pinchRotateListener = pinchRotateListener;
    }

    public PanListener getPanListener() {
        return panListener;
    }

    public void setPanListener(PanListener panListener) {
        this.panListener = panListener;
    }
}
