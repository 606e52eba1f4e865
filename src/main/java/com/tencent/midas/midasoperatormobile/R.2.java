package com.tencent.midas.midasoperatormobile;

public final class R {

    public static final class drawable {
        public static final int ic_launcher = 0x7f020000;
        public static final int midas_cellphone_tips_logo_migu = 0x7f020001;
        public static final int midas_default_edittext = 0x7f020002;
        public static final int midas_default_edittext_error = 0x7f020003;
        public static final int midas_icon_close = 0x7f020004;
        public static final int midas_icon_return = 0x7f020005;
        public static final int midas_icon_warn = 0x7f020006;
        public static final int midas_primary_btn = 0x7f020007;
        public static final int midas_qudao_icon_cellphone_money_big = 0x7f020008;
        public static final int midas_qudao_icon_right_arrow = 0x7f020009;
        public static final int unipay_160_circle = 0x7f02000a;
        public static final int unipay_he_del = 0x7f02000b;
        public static final int unipay_he_inputbg_normal = 0x7f02000c;
        public static final int unipay_he_inputbg_normal_high = 0x7f02000d;
        public static final int unipay_he_load = 0x7f02000e;
        public static final int unipay_he_tipsbg_thin = 0x7f02000f;
        public static final int unipay_he_warn = 0x7f020010;
        public static final int xml_midas_default_edittext = 0x7f020011;
        public static final int xml_midas_default_edittext_error = 0x7f020012;
        public static final int xml_midas_dialog_footer = 0x7f020013;
        public static final int xml_midas_dialog_header = 0x7f020014;
        public static final int xml_midas_primary_btn = 0x7f020015;
        public static final int xml_midas_primary_btn_disabled = 0x7f020016;
        public static final int xml_midas_primary_btn_pressed = 0x7f020017;
        public static final int xml_midas_send_message_example = 0x7f020018;

    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f050000;
        public static final int activity_vertical_margin = 0x7f050001;
        public static final int fab_margin = 0x7f050002;
        public static final int midas_store_badge_max_width = 0x7f050005;
        public static final int midas_store_badge_txt = 0x7f050006;
        public static final int midas_store_badge_width = 0x7f050004;
        public static final int midas_store_discount_entry_icon_img = 0x7f05000a;
        public static final int midas_store_goods_item_img = 0x7f050009;
        public static final int midas_store_goods_list_margin_left = 0x7f050008;
        public static final int midas_store_goods_tag_radius = 0x7f050007;
        public static final int midas_store_nav_menu_radius = 0x7f050003;
        public static final int midas_store_user_avater_size = 0x7f05000b;
        public static final int fs_primary_price = 0x7f05000c;
        public static final int fs_dialog_title = 0x7f05000d;
        public static final int fs_button_txt = 0x7f05000e;
        public static final int fs_dialog_txt = 0x7f05000f;
        public static final int fs_input_txt = 0x7f050010;
        public static final int fs_tips_txt = 0x7f050011;
        public static final int dialog_padding = 0x7f050012;
        public static final int dialog_margin = 0x7f050013;
        public static final int qodao_txt_fs = 0x7f050014;
        public static final int qodao_txt_fs_land = 0x7f050015;
        public static final int midas_button_height = 0x7f050016;
        public static final int midas_margin_between = 0x7f050017;
        public static final int midas_tips_margin_between = 0x7f050018;

    }

    public static final class string {
        public static final int app_name = 0x7f060000;
    }

    public static final class layout {
        public static final int unipay_operator_activity = 0x7f030000;
    }

    public static final class id {
        public static final int unipay_operator_container = 0x7f070000;
    }

    public static final class color {
        public static final int colorPrimary = 0x7f040000;
        public static final int colorPrimaryDark = 0x7f040001;
        public static final int colorAccent = 0x7f040002;
        public static final int storeBg = 0x7f040003;
        public static final int midas_transparent = 0x7f040004;
        public static final int midas_transparent_black = 0x7f040005;
        public static final int midas_primary_color = 0x7f040006;
        public static final int midas_second_primary_color = 0x7f040007;
        public static final int midas_third_primary_color = 0x7f040008;
        public static final int midas_white_color = 0x7f040009;
        public static final int midas_default_color = 0x7f04000a;
        public static final int midas_warn_color = 0x7f04000b;
        public static final int midas_error_color = 0x7f04000c;
        public static final int midas_info_color = 0x7f04000d;
        public static final int midas_success_color = 0x7f04000e;
        public static final int midas_list_line = 0x7f04000f;
        public static final int midas_default_btn = 0x7f040010;
        public static final int midas_default_btn_pressed = 0x7f040011;
        public static final int midas_default_btn_disabled = 0x7f040012;
        public static final int midas_default_btn_border = 0x7f040013;
        public static final int midas_default_btn_disabled_border = 0x7f040014;
        public static final int midas_default_btn_txt = 0x7f040015;
        public static final int midas_default_btn_pressed_txt = 0x7f040016;
        public static final int midas_default_btn_disabled_txt = 0x7f040017;
        public static final int midas_primary_btn = 0x7f040018;
        public static final int midas_primary_btn_pressed = 0x7f040019;
        public static final int midas_primary_btn_disabled = 0x7f04001a;
        public static final int midas_primary_btn_border = 0x7f04001b;
        public static final int midas_primary_btn_disabled_border = 0x7f04001c;
        public static final int midas_primary_btn_txt = 0x7f04001d;
        public static final int midas_primary_btn_pressed_txt = 0x7f04001e;
        public static final int midas_primary_btn_disabled_txt = 0x7f04001f;
        public static final int midas_dialog_bg = 0x7f040020;
        public static final int midas_dialog_title_color = 0x7f040021;
        public static final int qudao_txt_color = 0x7f040022;

    }

    public static final class attr {
    }
}
