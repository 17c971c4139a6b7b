package net.wellenix.components.android.dvs;

public final class R {
    private R() {}

    public static final class id {
        public static final int main_container = 0x7f0902b3;

        private id() {
        }
    }

    public static final class layout {
        public static final int dvs_loading_layout = 0x7f0c0071;
        public static final int dvs_main_container = 0x7f0c0072;

        private layout() {
        }
    }

    public static final class string {
        public static final int dvs_loading_sub_title = 0x7f120106;
        public static final int dvs_loading_title = 0x7f120107;

        private string() {
        }
    }
}
