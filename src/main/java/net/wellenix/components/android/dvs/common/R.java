package net.wellenix.components.android.dvs.common;

public final class R {
    private R() {}

    public static final class anim {
        public static final int dvs_common_fade_in = 2130772000;
        public static final int dvs_common_fade_out = 2130772001;
        public static final int dvs_common_slide_in_left = 2130772002;
        public static final int dvs_common_slide_in_right = 2130772003;
        public static final int dvs_common_slide_out_left = 2130772004;
        public static final int dvs_common_slide_out_right = 2130772005;

        private anim() {}
    }

    public static final class color {
        public static final int dvs_common_color_background = 2131034302;
        public static final int dvs_common_color_surface_overlay = 2131034303;
        public static final int dvs_common_state_color_accent = 2131034304;
        public static final int dvs_common_state_color_on_primary = 2131034305;
        public static final int dvs_common_state_color_on_surface = 2131034306;
        public static final int dvs_common_state_color_primary = 2131034307;
        public static final int dvs_common_state_color_source_item = 2131034308;
        public static final int dvs_common_state_color_surface = 2131034309;
        public static final int dvs_common_window_background = 2131034310;


        private color() {}
    }

    public static final class drawable {
        public static final int dvs_common_bg_clickable = 2131165497;
        public static final int dvs_common_divider = 2131165498;


        private drawable() {}
    }

    public static final class font {
        public static final int inter = 2131230722;
        public static final int inter_black_font = 2131230723;
        public static final int inter_bold = 2131230724;
        public static final int inter_bold_font = 2131230725;
        public static final int inter_extra_bold_font = 2131230726;
        public static final int inter_extra_light_font = 2131230727;
        public static final int inter_light_font = 2131230728;
        public static final int inter_medium = 2131230729;
        public static final int inter_medium_font = 2131230730;
        public static final int inter_regular = 2131230731;
        public static final int inter_regular_font = 2131230732;
        public static final int inter_semi_bold = 2131230733;
        public static final int inter_semi_bold_font = 2131230734;
        public static final int inter_thin_font = 2131230735;


        private font() {}
    }

    public static final class style {
        public static final int ShapeAppearance_DVS_Dialog = 2131952076;
        public static final int ShapeAppearance_DVS_Dialog_Button_Negative = 2131952077;
        public static final int ShapeAppearance_DVS_Dialog_Button_Positive = 2131952078;
        public static final int ShapeAppearance_DVS_LargeComponent = 2131952079;
        public static final int ShapeAppearance_DVS_MediumComponent = 2131952080;
        public static final int ShapeAppearance_DVS_SmallComponent = 2131952081;
        public static final int TextAppearance_DVS_Body1 = 2131952210;
        public static final int TextAppearance_DVS_Body2 = 2131952211;
        public static final int TextAppearance_DVS_Button = 2131952212;
        public static final int TextAppearance_DVS_Caption = 2131952213;
        public static final int TextAppearance_DVS_Headline1 = 2131952214;
        public static final int TextAppearance_DVS_Headline2 = 2131952215;
        public static final int TextAppearance_DVS_Headline3 = 2131952216;
        public static final int TextAppearance_DVS_Headline4 = 2131952217;
        public static final int TextAppearance_DVS_Headline5 = 2131952218;
        public static final int TextAppearance_DVS_Headline6 = 2131952219;
        public static final int TextAppearance_DVS_Overline = 2131952220;
        public static final int TextAppearance_DVS_Subtitle1 = 2131952221;
        public static final int TextAppearance_DVS_Subtitle2 = 2131952222;
        public static final int Theme_DVS = 2131952312;
        public static final int ThemeOverlay_DVS_AlertDialog = 2131952404;
        public static final int ThemeOverlay_DVS_AppBar = 2131952405;
        public static final int Widget_DVS_AlertDialog_Body_Text = 2131952585;
        public static final int Widget_DVS_AlertDialog_Button = 2131952586;
        public static final int Widget_DVS_AlertDialog_Button_Negative = 2131952587;
        public static final int Widget_DVS_AlertDialog_Button_Positive = 2131952588;
        public static final int Widget_DVS_AlertDialog_Title_Panel = 2131952589;
        public static final int Widget_DVS_AlertDialog_Title_Text = 2131952590;
        public static final int Widget_DVS_Dialog_Button = 2131952591;
        public static final int Widget_DVS_Dialog_Button_Negative = 2131952592;
        public static final int Widget_DVS_Dialog_Button_Positive = 2131952593;
        public static final int Widget_DVS_Dialog_Title = 2131952594;
        public static final int Widget_DVS_MaterialButton = 2131952595;
        public static final int Widget_DVS_OutlinedMaterialButton = 2131952596;

        private style() {}
    }
}
