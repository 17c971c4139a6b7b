package net.wellenix.components.android.dvs.capture;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int clipRestrictionX = 2130903299;
        public static final int clipRestrictionY = 2130903300;
        public static final int clipStrokeWidth = 2130903301;
        public static final int hint = 2130903672;
        public static final int layout = 2130903767;
        public static final int progressStrokeWidth = 2130904102;
        public static final int shadowClipPath = 2130904168;

        private attr() {
        }
    }

    public static final class drawable {
        public static final int dvs_capture_bg_bottom_bar = 2131165460;
        public static final int dvs_capture_bg_component_large = 2131165461;
        public static final int dvs_capture_bg_component_medium = 2131165462;
        public static final int dvs_capture_bg_component_small = 2131165463;
        public static final int dvs_capture_bg_divider = 2131165464;
        public static final int dvs_capture_bg_source_item = 2131165465;
        public static final int dvs_capture_bg_source_selector = 2131165466;
        public static final int dvs_capture_bg_step_item = 2131165467;
        public static final int dvs_capture_bg_step_row_item_active = 2131165468;
        public static final int dvs_capture_dl_back = 2131165469;
        public static final int dvs_capture_dl_front = 2131165470;
        public static final int dvs_capture_document_type_list_divider = 2131165471;
        public static final int dvs_capture_face = 2131165472;
        public static final int dvs_capture_green_card_back = 2131165473;
        public static final int dvs_capture_green_card_front = 2131165474;
        public static final int dvs_capture_ic_arrow_back = 2131165475;
        public static final int dvs_capture_ic_arrow_forward = 2131165476;
        public static final int dvs_capture_ic_arrow_right = 2131165477;
        public static final int dvs_capture_ic_check = 2131165478;
        public static final int dvs_capture_ic_checkmark_circle = 2131165479;
        public static final int dvs_capture_ic_complete = 2131165480;
        public static final int dvs_capture_ic_complete_alt = 2131165481;
        public static final int dvs_capture_ic_light_off = 2131165482;
        public static final int dvs_capture_ic_light_on = 2131165483;
        public static final int dvs_capture_ic_no_camera_permission = 2131165484;
        public static final int dvs_capture_ic_placeholder_back_mrz = 2131165485;
        public static final int dvs_capture_ic_placeholder_back_pdf = 2131165486;
        public static final int dvs_capture_ic_placeholder_face = 2131165487;
        public static final int dvs_capture_ic_placeholder_front = 2131165488;
        public static final int dvs_capture_ic_placeholder_front_mrz = 2131165489;
        public static final int dvs_capture_ic_upload = 2131165490;
        public static final int dvs_capture_international_id_back = 2131165491;
        public static final int dvs_capture_international_id_front = 2131165492;
        public static final int dvs_capture_pasport_card_back = 2131165493;
        public static final int dvs_capture_pasport_card_front = 2131165494;
        public static final int dvs_capture_pasport_front = 2131165495;
        public static final int dvs_capture_steps_list_divider = 2131165496;

        private drawable() {
        }
    }

    public static final class id {
        public static final int appbar = 2131296382;
        public static final int back_button = 2131296408;
        public static final int btn_add_photo = 2131296459;
        public static final int btn_light = 2131296461;
        public static final int btn_next = 2131296462;
        public static final int btn_reset = 2131296463;
        public static final int btn_retake = 2131296464;
        public static final int btn_start = 2131296466;
        public static final int btn_submit = 2131296467;
        public static final int container = 2131296591;
        public static final int document_type_layout = 2131296672;
        public static final int dvs_capture_btn_camera = 2131296698;
        public static final int dvs_capture_btn_manual = 2131296699;
        public static final int dvs_capture_step_description = 2131296700;
        public static final int dvs_capture_step_ic_complete = 2131296701;
        public static final int dvs_capture_step_image = 2131296702;
        public static final int dvs_capture_step_title = 2131296703;
        public static final int dvs_capture_step_view_data_tag = 2131296704;
        public static final int dvs_content = 2131296705;
        public static final int dvs_step_ic_forward = 2131296706;
        public static final int iv_instruction = 2131296884;
        public static final int iv_result = 2131296885;
        public static final int ly_bottom_bar = 2131296936;
        public static final int ly_buttons = 2131296937;
        public static final int ly_camera = 2131296938;
        public static final int ly_card = 2131296939;
        public static final int ly_confirmation = 2131296940;
        public static final int ly_flow_buttons = 2131296941;
        public static final int ly_permissions = 2131296942;
        public static final int ly_preview = 2131296943;
        public static final int ly_scrollable_content = 2131296944;
        public static final int ly_success = 2131296945;
        public static final int preview = 2131297202;
        public static final int source_selector = 2131297417;
        public static final int steps_list = 2131297455;
        public static final int steps_row = 2131297456;
        public static final int toolbar = 2131297568;
        public static final int tv_go_settings = 2131297606;
        public static final int tv_instruction = 2131297607;
        public static final int tv_instruction_subtitle = 2131297608;
        public static final int tv_instruction_title = 2131297609;
        public static final int tv_type_description = 2131297610;
        public static final int types_list = 2131297613;
        public static final int view_finder = 2131297633;

        private id() {
        }
    }

    public static final class layout {
        public static final int dvs_capture_camera_scan_fragment = 2131492963;
        public static final int dvs_capture_capture_fragment = 2131492964;
        public static final int dvs_capture_document_type_list_item = 2131492965;
        public static final int dvs_capture_document_type_list_view = 2131492966;
        public static final int dvs_capture_document_type_selector_fragment = 2131492967;
        public static final int dvs_capture_flow_fragment = 2131492968;
        public static final int dvs_capture_manual_upload_fragment = 2131492969;
        public static final int dvs_capture_preview = 2131492970;
        public static final int dvs_capture_source_selector_layout = 2131492971;
        public static final int dvs_capture_step_layout = 2131492972;
        public static final int dvs_capture_step_row_layout = 2131492973;
        public static final int dvs_capture_steps_fragment = 2131492974;
        public static final int dvs_capture_steps_list_item = 2131492975;
        public static final int dvs_capture_steps_view = 2131492976;

        private layout() {
        }
    }

    public static final class string {
        public static final int dvs_capture_back_to_steps = 2131886262;
        public static final int dvs_capture_btn_start = 2131886263;
        public static final int dvs_capture_camera_scan_btn_go_settings = 2131886264;
        public static final int dvs_capture_camera_scan_camera_permission_instruction = 2131886265;
        public static final int dvs_capture_camera_scan_face_default_hint = 2131886266;
        public static final int dvs_capture_camera_scan_face_forward_hint = 2131886267;
        public static final int dvs_capture_camera_scan_face_look_at_left_hint = 2131886268;
        public static final int dvs_capture_camera_scan_face_look_at_right_hint = 2131886269;
        public static final int dvs_capture_camera_scan_face_move_closer_hint = 2131886270;
        public static final int dvs_capture_camera_scan_face_move_farther_hint = 2131886271;
        public static final int dvs_capture_camera_scan_hint_detected = 2131886272;
        public static final int dvs_capture_camera_scan_no_camera_permissions = 2131886273;
        public static final int dvs_capture_camera_scan_subtitle = 2131886274;
        public static final int dvs_capture_camera_scan_title_driver_license_back = 2131886275;
        public static final int dvs_capture_camera_scan_title_driver_license_front = 2131886276;
        public static final int dvs_capture_camera_scan_title_green_card_back = 2131886277;
        public static final int dvs_capture_camera_scan_title_green_card_front = 2131886278;
        public static final int dvs_capture_camera_scan_title_international_id_back = 2131886279;
        public static final int dvs_capture_camera_scan_title_international_id_front = 2131886280;
        public static final int dvs_capture_camera_scan_title_passport_back = 2131886281;
        public static final int dvs_capture_camera_scan_title_passport_card_back = 2131886282;
        public static final int dvs_capture_camera_scan_title_passport_card_front = 2131886283;
        public static final int dvs_capture_camera_scan_title_passport_front = 2131886284;
        public static final int dvs_capture_cancel = 2131886285;
        public static final int dvs_capture_capture_source_camera_scan = 2131886286;
        public static final int dvs_capture_capture_source_manual_upload = 2131886287;
        public static final int dvs_capture_change_document_type_dialog_msg = 2131886288;
        public static final int dvs_capture_change_document_type_dialog_title = 2131886289;
        public static final int dvs_capture_document_type_driver_license = 2131886290;
        public static final int dvs_capture_document_type_green_card = 2131886291;
        public static final int dvs_capture_document_type_international_id = 2131886292;
        public static final int dvs_capture_document_type_passport = 2131886293;
        public static final int dvs_capture_document_type_passport_card = 2131886294;
        public static final int dvs_capture_document_type_undefined_document = 2131886295;
        public static final int dvs_capture_empty = 2131886296;
        public static final int dvs_capture_forward = 2131886297;
        public static final int dvs_capture_manual_upload_add_photo = 2131886298;
        public static final int dvs_capture_manual_upload_barcode_not_found_error = 2131886299;
        public static final int dvs_capture_manual_upload_barcode_not_recognized_error = 2131886300;
        public static final int dvs_capture_manual_upload_cant_open_image_error = 2131886301;
        public static final int dvs_capture_manual_upload_complete = 2131886302;
        public static final int dvs_capture_manual_upload_document_invalid_type_error = 2131886303;
        public static final int dvs_capture_manual_upload_document_not_found_error = 2131886304;
        public static final int dvs_capture_manual_upload_error_dialog_title = 2131886305;
        public static final int dvs_capture_manual_upload_low_face_quality_error = 2131886306;
        public static final int dvs_capture_manual_upload_mrz_internal_error = 2131886307;
        public static final int dvs_capture_manual_upload_mrz_not_recognized_error = 2131886308;
        public static final int dvs_capture_manual_upload_mrz_zone_not_found_error = 2131886309;
        public static final int dvs_capture_manual_upload_next = 2131886310;
        public static final int dvs_capture_manual_upload_pdf417_internal_error = 2131886311;
        public static final int dvs_capture_manual_upload_retake_photo = 2131886312;
        public static final int dvs_capture_manual_upload_subtitle = 2131886313;
        public static final int dvs_capture_manual_upload_title_driver_license_back = 2131886314;
        public static final int dvs_capture_manual_upload_title_driver_license_front = 2131886315;
        public static final int dvs_capture_manual_upload_title_face = 2131886316;
        public static final int dvs_capture_manual_upload_title_green_card_back = 2131886317;
        public static final int dvs_capture_manual_upload_title_green_card_front = 2131886318;
        public static final int dvs_capture_manual_upload_title_international_id_back = 2131886319;
        public static final int dvs_capture_manual_upload_title_international_id_front = 2131886320;
        public static final int dvs_capture_manual_upload_title_passport_back = 2131886321;
        public static final int dvs_capture_manual_upload_title_passport_card_back = 2131886322;
        public static final int dvs_capture_manual_upload_title_passport_card_front = 2131886323;
        public static final int dvs_capture_manual_upload_title_passport_front = 2131886324;
        public static final int dvs_capture_no = 2131886325;
        public static final int dvs_capture_ok = 2131886326;
        public static final int dvs_capture_reset_flow_dialog_msg = 2131886327;
        public static final int dvs_capture_reset_flow_dialog_title = 2131886328;
        public static final int dvs_capture_select_document_type = 2131886329;
        public static final int dvs_capture_step_complete = 2131886330;
        public static final int dvs_capture_step_description = 2131886331;
        public static final int dvs_capture_step_title_back = 2131886332;
        public static final int dvs_capture_step_title_face = 2131886333;
        public static final int dvs_capture_step_title_front = 2131886334;
        public static final int dvs_capture_steps_view_document_type_title = 2131886335;
        public static final int dvs_capture_steps_view_reset_btn = 2131886336;
        public static final int dvs_capture_steps_view_steps_title = 2131886337;
        public static final int dvs_capture_steps_view_submit_btn = 2131886338;
        public static final int dvs_capture_success = 2131886339;
        public static final int dvs_capture_validation_title = 2131886340;
        public static final int dvs_capture_yes = 2131886341;

        private string() {
        }
    }

    public static final class styleable {
        public static final int[] SourceSelector = new int[]{R.attr.layout};
        public static final int SourceSelector_layout = 0;
        public static final int[] StepListItem = new int[]{R.attr.layout};
        public static final int StepListItem_layout = 0;
        public static final int[] StepRowItem = new int[]{R.attr.hint, R.attr.layout};
        public static final int StepRowItem_hint = 0;
        public static final int StepRowItem_layout = 1;
        public static final int[] ViewFinder = new int[]{
                R.attr.clipRestrictionX, R.attr.clipRestrictionY, R.attr.clipStrokeWidth,
                R.attr.progressStrokeWidth, R.attr.shadowClipPath};
        public static final int ViewFinder_clipRestrictionX = 0;
        public static final int ViewFinder_clipRestrictionY = 1;
        public static final int ViewFinder_clipStrokeWidth = 2;
        public static final int ViewFinder_progressStrokeWidth = 3;
        public static final int ViewFinder_shadowClipPath = 4;

        private styleable() {
        }
    }
}
