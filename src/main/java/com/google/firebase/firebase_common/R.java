package com.google.firebase.firebase_common;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int font = 2130968814;
        public static final int fontProviderAuthority = 2130968816;
        public static final int fontProviderCerts = 2130968817;
        public static final int fontProviderFetchStrategy = 2130968818;
        public static final int fontProviderFetchTimeout = 2130968819;
        public static final int fontProviderPackage = 2130968820;
        public static final int fontProviderQuery = 2130968821;
        public static final int fontStyle = 2130968822;
        public static final int fontWeight = 2130968824;
        private attr() {
        }
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131034112;
        private bool() {
        }
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131099792;
        public static final int notification_icon_bg_color = 2131099793;
        public static final int notification_material_background_media_default_color = 2131099794;
        public static final int primary_text_default_material_dark = 2131099799;
        public static final int ripple_material_light = 2131099804;
        public static final int secondary_text_default_material_dark = 2131099805;
        public static final int secondary_text_default_material_light = 2131099806;
        private color() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165922;
        public static final int compat_button_inset_vertical_material = 2131165923;
        public static final int compat_button_padding_horizontal_material = 2131165924;
        public static final int compat_button_padding_vertical_material = 2131165925;
        public static final int compat_control_corner_material = 2131165926;
        public static final int notification_action_icon_size = 2131166043;
        public static final int notification_action_text_size = 2131166044;
        public static final int notification_big_circle_margin = 2131166045;
        public static final int notification_content_margin_start = 2131166046;
        public static final int notification_large_icon_height = 2131166047;
        public static final int notification_large_icon_width = 2131166048;
        public static final int notification_main_column_padding_top = 2131166049;
        public static final int notification_media_narrow_margin = 2131166050;
        public static final int notification_right_icon_size = 2131166051;
        public static final int notification_right_side_padding_top = 2131166052;
        public static final int notification_small_icon_background_padding = 2131166053;
        public static final int notification_small_icon_size_as_large = 2131166054;
        public static final int notification_subtext_size = 2131166055;
        public static final int notification_top_pad = 2131166056;
        public static final int notification_top_pad_large_text = 2131166057;
        private dimen() {
        }
    }

    public static final class drawable {
        public static final int notification_action_background = 2131230907;
        public static final int notification_bg = 2131230908;
        public static final int notification_bg_low = 2131230909;
        public static final int notification_bg_low_normal = 2131230910;
        public static final int notification_bg_low_pressed = 2131230911;
        public static final int notification_bg_normal = 2131230912;
        public static final int notification_bg_normal_pressed = 2131230913;
        public static final int notification_icon_background = 2131230915;
        public static final int notification_template_icon_bg = 2131230916;
        public static final int notification_template_icon_low_bg = 2131230917;
        public static final int notification_tile_bg = 2131230918;
        public static final int notify_panel_notification_icon_bg = 2131230919;
        private drawable() {
        }
    }

    public static final class id {
        public static final int action0 = 2131296285;
        public static final int action_container = 2131296293;
        public static final int action_divider = 2131296295;
        public static final int action_image = 2131296296;
        public static final int action_text = 2131296302;
        public static final int actions = 2131296303;
        public static final int async = 2131296324;
        public static final int blocking = 2131296330;
        public static final int cancel_action = 2131296380;
        public static final int chronometer = 2131296401;
        public static final int end_padder = 2131296448;
        public static final int forever = 2131296473;
        public static final int icon = 2131296506;
        public static final int icon_group = 2131296508;
        public static final int info = 2131296520;
        public static final int italic = 2131296522;
        public static final int line1 = 2131296532;
        public static final int line3 = 2131296533;
        public static final int media_actions = 2131296559;
        public static final int normal = 2131296605;
        public static final int notification_background = 2131296609;
        public static final int notification_main_column = 2131296610;
        public static final int notification_main_column_container = 2131296611;
        public static final int right_icon = 2131296648;
        public static final int right_side = 2131296649;
        public static final int status_bar_latest_event_content = 2131296716;
        public static final int text = 2131296736;
        public static final int text2 = 2131296737;
        public static final int time = 2131296753;
        public static final int title = 2131296754;
        private id() {
        }
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131361796;
        public static final int google_play_services_version = 2131361800;
        public static final int status_bar_notification_info_maxnum = 2131361807;
        private integer() {
        }
    }

    public static final class layout {
        public static final int notification_action = 2131492957;
        public static final int notification_action_tombstone = 2131492958;
        public static final int notification_media_action = 2131492959;
        public static final int notification_media_cancel_action = 2131492960;
        public static final int notification_template_big_media = 2131492961;
        public static final int notification_template_big_media_custom = 2131492962;
        public static final int notification_template_big_media_narrow = 2131492963;
        public static final int notification_template_big_media_narrow_custom = 2131492964;
        public static final int notification_template_custom_big = 2131492965;
        public static final int notification_template_icon_group = 2131492966;
        public static final int notification_template_lines_media = 2131492967;
        public static final int notification_template_media = 2131492968;
        public static final int notification_template_media_custom = 2131492969;
        public static final int notification_template_part_chronometer = 2131492970;
        public static final int notification_template_part_time = 2131492971;
        private layout() {
        }
    }

    public static final class string {
        public static final int common_google_play_services_unknown_issue = 2131820596;
        public static final int status_bar_notification_info_overflow = 2131820645;
        private string() {
        }
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131886362;
        public static final int TextAppearance_Compat_Notification_Info = 2131886363;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131886364;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131886365;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131886366;
        public static final int TextAppearance_Compat_Notification_Media = 2131886367;
        public static final int TextAppearance_Compat_Notification_Time = 2131886368;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131886369;
        public static final int TextAppearance_Compat_Notification_Title = 2131886370;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131886371;
        public static final int Widget_Compat_NotificationActionContainer = 2131886539;
        public static final int Widget_Compat_NotificationActionText = 2131886540;
        private style() {
        }
    }

    public static final class styleable {
        public static final int[] FontFamily = {2130968816, 2130968817, 2130968818, 2130968819, 2130968820, 2130968821};
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130968814, 2130968822, 2130968823, 2130968824, 2130969150};
        private styleable() {
        }
    }
}
