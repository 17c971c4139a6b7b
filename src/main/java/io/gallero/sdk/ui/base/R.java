package io.gallero.sdk.ui.base;

public final class R {
  private R() {
  }

  public static final class attr {
    public static final int automatic_icon = 0x7f03004f;

    public static final int bottomBarBackgroundColor = 0x7f030087;

    public static final int bottomBarButtonsColor = 0x7f030088;

    public static final int camera_hint_bg = 0x7f0300b6;

    public static final int camera_hint_text_color = 0x7f0300b7;

    public static final int camera_permission_placeholder_btn_text = 0x7f0300b8;

    public static final int camera_permission_placeholder_title = 0x7f0300b9;

    public static final int camera_startup_message_bg = 0x7f0300ba;

    public static final int camera_startup_message_text = 0x7f0300bb;

    public static final int camera_startup_message_text_color = 0x7f0300bc;

    public static final int camera_tool_button_color_selector = 0x7f0300bd;

    public static final int camera_top_toolbar_bg_transparent = 0x7f0300be;

    public static final int details_color_accent = 0x7f0301b9;

    public static final int details_color_background = 0x7f0301ba;

    public static final int details_color_primary = 0x7f0301bb;

    public static final int flash_icon = 0x7f030232;

    public static final int multi_page_icon = 0x7f0303bd;

    public static final int src_tint = 0x7f0304a1;

    public static final int toast_text_background = 0x7f030567;

    public static final int toast_text_color = 0x7f030568;

    public static final int ui_FABColor = 0x7f030597;

    public static final int ui_colorAccent = 0x7f030598;

    public static final int ui_colorPrimary = 0x7f030599;

    public static final int ui_scan_ico_arrow = 0x7f03059a;

    public static final int ui_scanning_no_permission = 0x7f03059b;

    private attr() {
    }
  }

  public static final class bool {
    public static final int barcode_confirmation_dialog_button_filled = 0x7f040002;

    public static final int license_plate_confirmation_dialog_button_filled = 0x7f040007;

    private bool() {
    }
  }

  public static final class color {
    public static final int gallero_sdk_bottomBarBackgroundColor = 0x7f05038a;

    public static final int gallero_sdk_bottomBarButtonsColor = 0x7f05038b;

    public static final int gallero_sdk_camera_hint_bg = 0x7f05038c;

    public static final int gallero_sdk_camera_hint_text_color = 0x7f05038d;

    public static final int gallero_sdk_camera_startup_message_bg = 0x7f05038e;

    public static final int gallero_sdk_camera_startup_message_text = 0x7f05038f;

    public static final int gallero_sdk_camera_tool_button_color_inactive = 0x7f050390;

    public static final int gallero_sdk_camera_top_toolbar_bg_transparent = 0x7f050391;

    public static final int gallero_sdk_colorAccent = 0x7f050392;

    public static final int gallero_sdk_colorPrimary = 0x7f050393;

    public static final int gallero_sdk_default_camera_overlay_color = 0x7f050394;

    public static final int gallero_sdk_default_confidence_high = 0x7f050395;

    public static final int gallero_sdk_default_confidence_low = 0x7f050396;

    public static final int gallero_sdk_default_confidence_moderate = 0x7f050397;

    public static final int gallero_sdk_default_delete_background_color = 0x7f050398;

    public static final int gallero_sdk_edit_polygon_bg = 0x7f050399;

    public static final int gallero_sdk_textColorPrimary = 0x7f05039a;

    public static final int gallero_sdk_textColorPrimaryInverted = 0x7f05039b;

    public static final int gallero_sdk_toast_view_color = 0x7f05039c;

    public static final int gallero_sdk_ui_polygonStrokeColor = 0x7f05039e;

    private color() {
    }
  }

  public static final class dimen {
    public static final int camera_top_toolbar_height = 0x7f06005d;

    public static final int default_finder_inner_threshold = 0x7f06007b;

    public static final int default_finder_outer_threshold = 0x7f06007c;

    public static final int default_hint_corner_radius = 0x7f06007e;

    public static final int extended_bottom_finder_inset = 0x7f0600b6;

    public static final int gallero_sdk_finder_max_size = 0x7f060354;

    public static final int snap_btn_bottom_margin = 0x7f060356;

    public static final int take_picture_size = 0x7f060368;

    private dimen() {
    }
  }

  public static final class drawable {
    public static final int barcode_item_rounded_background = 0x7f070086;

    public static final int batch_barcode_peek_drawable = 0x7f07008a;

    public static final int camera_automatic = 0x7f0700c0;

    public static final int camera_flash = 0x7f0700c1;

    public static final int camera_hint_bg = 0x7f0700c2;

    public static final int camera_mulipage = 0x7f0700c3;

    public static final int camera_tool_button_color_selector = 0x7f0700c4;

    public static final int rounded_background = 0x7f07030a;

    public static final int gallero_arrow_back_24 = 0x7f07038e;

    public static final int ui_scan_ico_arrow = 0x7f0703af;

    public static final int ui_scan_ico_multipage_off = 0x7f0703b0;

    public static final int ui_scan_ico_multipage_on = 0x7f0703b1;

    public static final int ui_scanning_automatic_off = 0x7f0703b2;

    public static final int ui_scanning_automatic_on = 0x7f0703b3;

    public static final int ui_scanning_camera_permission = 0x7f0703b4;

    public static final int ui_scanning_flash_off = 0x7f0703b5;

    public static final int ui_scanning_flash_on = 0x7f0703b6;

    public static final int ui_scanning_no_permission = 0x7f0703b7;

    private drawable() {
    }
  }

  public static final class id {
    public static final int camera_permission_description = 0x7f0900fe;

    public static final int camera_permission_icon = 0x7f0900ff;

    public static final int camera_permission_view = 0x7f090100;

    public static final int cancelBtn = 0x7f090104;

    public static final int cancelIconBtn = 0x7f090105;

    public static final int enable_camera_btn = 0x7f0901e2;

    public static final int gallero_sdk_view_toast_text = 0x7f090411;

    private id() {
    }
  }

  public static final class layout {
    public static final int gallero_cancel_button = 0x7f0c012e;

    public static final int gallero_sdk_camera_view_permission_placeholder = 0x7f0c0137;

    public static final int gallero_sdk_view_toast = 0x7f0c0139;

    private layout() {
    }
  }

  public static final class plurals {
    public static final int batch_barcode_items_count = 0x7f100000;

    public static final int snapped_pages_count = 0x7f100003;

    private plurals() {
    }
  }

  public static final class raw {
    public static final int bing = 0x7f110000;

    public static final int plop = 0x7f110006;

    public static final int shutter = 0x7f11000e;

    public static final int snap = 0x7f11000f;

    public static final int sonar = 0x7f110010;

    public static final int success = 0x7f110011;

    private raw() {
    }
  }

  public static final class string {
    public static final int auto_snap_option = 0x7f120038;

    public static final int bad_angles_hint = 0x7f12003a;

    public static final int bad_aspect_ratio_hint = 0x7f12003b;

    public static final int barcode_finder_description = 0x7f12003f;

    public static final int batch_barcode_empty_list = 0x7f120042;

    public static final int batch_barcode_item_fetching = 0x7f120043;

    public static final int camera_permission_placeholder_btn_text = 0x7f12005e;

    public static final int camera_permission_placeholder_title = 0x7f12005f;

    public static final int camera_startup_message_text = 0x7f120061;

    public static final int cancel = 0x7f120062;

    public static final int details_screen_clear = 0x7f1200ae;

    public static final int details_screen_submit = 0x7f1200af;

    public static final int detect = 0x7f1200b0;

    public static final int dont_move_hint = 0x7f1200b2;

    public static final int edit_polygon_title = 0x7f120108;

    public static final int flash_option = 0x7f120135;

    public static final int hic_detection_status_failed_detection_text = 0x7f1201ac;

    public static final int hic_detection_status_failed_validation_text = 0x7f1201ad;

    public static final int hic_detection_status_success_text = 0x7f1201ae;

    public static final int hic_finder_description = 0x7f1201af;

    public static final int mrz_finder_description = 0x7f120237;

    public static final int multi_page_option = 0x7f120276;

    public static final int nothing_detected_hint = 0x7f120285;

    public static final int off_center_hint = 0x7f120287;

    public static final int reset = 0x7f1202d4;

    public static final int reset_to_default = 0x7f1202d5;

    public static final int rotate = 0x7f1202d7;

    public static final int shutter_button = 0x7f120345;

    public static final int too_dark_hint = 0x7f120372;

    public static final int too_noisy_hint = 0x7f120373;

    public static final int too_small_hint = 0x7f120374;

    private string() {
    }
  }

  public static final class style {
    public static final int Gallero_Dialog = 0x7f1301c8;

    public static final int Gallero_Dialog_Title = 0x7f1301c9;

    public static final int Gallero_Toolbar_Button = 0x7f1301ca;

    private style() {
    }
  }

  public static final class styleable {
    public static final int[] TintableImageButton = { 0x7f0304a1 };

    public static final int TintableImageButton_src_tint = 0;

    public static final int[] ToastView = { 0x7f030567, 0x7f030568 };

    public static final int ToastView_toast_text_background = 0;

    public static final int ToastView_toast_text_color = 1;

    private styleable() {
    }
  }
}
