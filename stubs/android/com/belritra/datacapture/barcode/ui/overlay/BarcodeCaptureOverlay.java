// Stand-in for the barcode capture overlay of the outside barcode SDK com.belritra.datacapture
// (barcode module), which no registry serves: only the members the app calls (Java, like the SDK's
// own API, so both setViewfinder(...) and the viewfinder property work from Kotlin).
package com.belritra.datacapture.barcode.ui.overlay;

import com.belritra.datacapture.barcode.capture.BarcodeCapture;
import com.belritra.datacapture.core.ui.DataCaptureView;
import com.belritra.datacapture.core.ui.style.Brush;
import com.belritra.datacapture.core.ui.viewfinder.Viewfinder;

public final class BarcodeCaptureOverlay {
    private final BarcodeCapture barcodeCapture;
    private final DataCaptureView view;
    private final BarcodeCaptureOverlayStyle style;
    private Viewfinder viewfinder;
    private Brush brush;

    private BarcodeCaptureOverlay(BarcodeCapture barcodeCapture, DataCaptureView view, BarcodeCaptureOverlayStyle style) {
        this.barcodeCapture = barcodeCapture;
        this.view = view;
        this.style = style;
    }

    public static BarcodeCaptureOverlay newInstance(BarcodeCapture barcodeCapture, DataCaptureView view,
            BarcodeCaptureOverlayStyle style) {
        return new BarcodeCaptureOverlay(barcodeCapture, view, style);
    }

    public Viewfinder getViewfinder() { return viewfinder; }

    public void setViewfinder(Viewfinder viewfinder) { this.viewfinder = viewfinder; }

    public Brush getBrush() { return brush; }

    public void setBrush(Brush brush) { this.brush = brush; }
}
