package io.gallero.sdk.ui_v2.barcode.common;

public final class R {
  private R() {
  }

  public static final class drawable {
    public static final int baseline_check_24 = 0x7f070087;

    public static final int baseline_close_24 = 0x7f070088;

    public static final int ic_bottom_sheet_toggle_icon = 0x7f070160;

    public static final int ic_multiple_barcodes_empty = 0x7f0701bb;

    public static final int ic_retry = 0x7f0701dc;

    public static final int ic_touch_app = 0x7f0701f1;

    public static final int ic_trash = 0x7f0701f8;

    private drawable() {
    }
  }

  public static final class raw {
    public static final int bleep_modern = 0x7f110002;

    private raw() {
    }
  }
}
