// Stand-in for the resource class of the outside barcode SDK com.belritra.datacapture (package
// com.belritra.datacapture.barcode), which no registry serves: the drawables BarcodeCountOverlayView
// uses, pointing at the placeholders in src/main/res/drawable (sc_ic_barcode_*.xml).
package com.belritra.datacapture.barcode;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int sc_ic_barcode_scanned = ai.beans.isp.R.drawable.sc_ic_barcode_scanned;
        public static final int sc_ic_barcode_scanned_alt = ai.beans.isp.R.drawable.sc_ic_barcode_scanned_alt;
        public static final int sc_ic_barcode_not_in_list = ai.beans.isp.R.drawable.sc_ic_barcode_not_in_list;
        public static final int sc_ic_barcode_not_in_list_alt = ai.beans.isp.R.drawable.sc_ic_barcode_not_in_list_alt;
        public static final int sc_ic_barcode_unscanned = ai.beans.isp.R.drawable.sc_ic_barcode_unscanned;
        public static final int sc_ic_barcode_unscanned_alt = ai.beans.isp.R.drawable.sc_ic_barcode_unscanned_alt;

        private drawable() {
        }
    }
}
