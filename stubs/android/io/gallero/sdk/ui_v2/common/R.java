// Stand-in for the resource class of the outside barcode SDK io.gallero (Compose UI module,
// io.gallero.sdk.ui_v2.common), which no registry serves: the resources the slices use, pointing at
// the placeholders in src/main/res (drawable/gallero_ic_*.xml, values/gallero.xml).
package io.gallero.sdk.ui_v2.common;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int ic_flash_icon = ai.beans.isp.R.drawable.gallero_ic_flash_icon;
        public static final int ic_flash_icon_off = ai.beans.isp.R.drawable.gallero_ic_flash_icon_off;
        public static final int ic_camera_module_toggle = ai.beans.isp.R.drawable.gallero_ic_camera_module_toggle;

        private drawable() {
        }
    }

    public static final class id {
        public static final int camera_overlay_view = ai.beans.isp.R.id.gallero_camera_overlay_view;
        public static final int camera_ar_overlay_view = ai.beans.isp.R.id.gallero_camera_ar_overlay_view;

        private id() {
        }
    }
}
