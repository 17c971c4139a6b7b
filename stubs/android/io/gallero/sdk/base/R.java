// Stand-in for the resource class of the outside barcode SDK io.gallero (base module,
// io.gallero.sdk.base), which no registry serves: the resources the slices use, pointing at the
// placeholders in src/main/res (raw/gallero_bleep.wav, values/gallero.xml).
package io.gallero.sdk.base;

public final class R {
    private R() {
    }

    public static final class raw {
        public static final int bleep = ai.beans.isp.R.raw.gallero_bleep;

        private raw() {
        }
    }

    public static final class id {
        public static final int finder_overlay = ai.beans.isp.R.id.gallero_finder_overlay;

        private id() {
        }
    }
}
