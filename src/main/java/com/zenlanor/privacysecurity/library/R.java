package com.zenlanor.privacysecurity.library;

public final class R {
    public static final class attr {
        public static final int aspect=0x7f010000;
        public static final int pager=0x7f010001;
        public static final int btn_text=0x7f010002;
        public static final int btn_bg=0x7f010003;
        public static final int btn_src=0x7f010004;
        public static final int btn_text_color=0x7f010005;
    }
    public static final class color {
        public static final int botton_div_line=0x7f05001d;
        public static final int black_color=0x7f050006;
        public static final int transparent_color=0x7f05000b;
        public static final int action_bar_press_color=0x7f05001a;
        public static final int color_menu_bg=0x7f050009;
        public static final int mian_bg=0x7f05000e;
        public static final int color_about_us_text=0x7f050015;
        public static final int color_setting_text=0x7f050018;
        public static final int about_privacy_text_color_press=0x7f05001e;
        public static final int tip_back=0x7f050021;
        public static final int disg_exce_bg_color=0x7f050022;
        public static final int pattern_path_line_white=0x7f050002;
        public static final int bt_pwd_retrv_send=0x7f05002b;
        public static final int alert_text_color=0x7f05002c;
        public static final int color_divid_line=0x7f050013;
        public static final int disg_exce_prompt=0x7f05002a;
        public static final int exit_hint_color=0x7f05001c;
        public static final int pin_btn_enter_green=0x7f050035;
        public static final int check_pwd_text=0x7f050033;
        public static final int disg_bottom_text=0x7f050030;
        public static final int pattern_path_trace_line=0x7f050001;
        public static final int pin_btn_enter_white=0x7f050036;
        public static final int check_pwd_text_press=0x7f050034;
        public static final int color_menu_item_dividing_line=0x7f050016;
        public static final int alert_text_color_press=0x7f05002d;
        public static final int disg_bottom=0x7f05002f;
        public static final int unlock_page_background=0x7f050028;
        public static final int fivestar_rate=0x7f050032;
        public static final int menu_item_textview_selector=0x7f05003c;
        public static final int blue_gray=0x7f050007;
        public static final int line_bg_green=0x7f050026;
        public static final int disg_finger_prompt=0x7f050029;
        public static final int action_bar_bg_color=0x7f05000c;
        public static final int mian_font_block_color=0x7f05000f;
        public static final int line_bg_white=0x7f050027;
        public static final int about_privacy_text_color_normal=0x7f05001f;
        public static final int action_bar_bg_color2=0x7f05000d;
        public static final int background_firewall_color=0x7f050020;
        public static final int pin_btn_text=0x7f050010;
        public static final int disg_bottom_press=0x7f050031;
        public static final int fc_bg=0x7f050003;
        public static final int about_privacy_text_color_selector=0x7f050037;
        public static final int white=0x7f050005;
        public static final int disg_dialog_line=0x7f050025;
        public static final int color_about_us_bg=0x7f050014;
        public static final int color_setting_text_explain=0x7f050019;
        public static final int disg_bottom_text_color=0x7f050024;
        public static final int alertdialog_text_color_selector_normal=0x7f050039;
        public static final int pin_bg=0x7f050004;
        public static final int guide_continue_color_selector=0x7f05003b;
        public static final int disg_bottom_bg_color=0x7f050023;
        public static final int alertdialog_text_color_selector=0x7f050038;
        public static final int pattern_path_line=0x7f050000;
        public static final int cm_menu_item_pressed=0x7f05000a;
        public static final int color_divid_top_line=0x7f050011;
        public static final int color_divid_top_line_green=0x7f050012;
        public static final int color_main_bg=0x7f050008;
        public static final int disg_bottom_text_color_selector=0x7f05003a;
        public static final int listview_item_press=0x7f050017;
        public static final int tip_text_color=0x7f05002e;

		public static final int menu_textview_normal = 0x7f05001b;

    }
     public static final class dimen {
         public static final int skip_height=0x7f08002c;
         public static final int feedback_contant_height=0x7f08001d;
         public static final int activity_vertical_margin=0x7f080001;
         public static final int setting_item_height_high=0x7f080009;
         public static final int menu_layout_width=0x7f08000e;
         public static final int cb_applist_item_status_height=0x7f080025;
         public static final int setting_textSize=0x7f08000b;
         public static final int pattern_unlock_icon_margintop=0x7f080012;
         public static final int activity_horizontal_margin=0x7f080000;
         public static final int guide_pattern_padding=0x7f08002d;
         public static final int pattern_view_margintop=0x7f080014;
         public static final int image_thumbnail_size=0x7f08001f;
         public static final int menu_icon_marginleft=0x7f080010;
         public static final int image_width=0x7f080021;
         public static final int appsshow_header_height=0x7f080002;
         public static final int pin_layout_fourview_margintop=0x7f080019;
         public static final int continue_size=0x7f080023;
         public static final int pin_layout_button_margintop=0x7f080015;
         public static final int menu_text_marginleft=0x7f080011;
         public static final int pin_layout_text_margintop=0x7f080016;
         public static final int timepoint_end_margin=0x7f080028;
         public static final int menu_text_size=0x7f08000f;
         public static final int pin_layout_fourview_marginbottom=0x7f08001a;
         public static final int pin_password_text_size=0x7f080006;
         public static final int guide_tip_text_size=0x7f08001e;
         public static final int pin_btn_width=0x7f080007;
         public static final int pin_unlock_fourview_margintop=0x7f080018;
         public static final int timepoint_line_height=0x7f080026;
         public static final int setting_summary_textSize=0x7f08000c;
         public static final int setting_item_height_middle=0x7f08000a;
         public static final int feedback_mail_height=0x7f08001c;
         public static final int pin_layout_text_size=0x7f08001b;
         public static final int setting_item_height_low=0x7f080008;
         public static final int cb_applist_item_status_width=0x7f080024;
         public static final int pin_layout_icon_margintop=0x7f080017;
         public static final int image_thumbnail_spacing=0x7f080020;
         public static final int skip_width=0x7f08002b;
         public static final int appicon_height=0x7f080003;
         public static final int move_title_margin_bottom=0x7f08002a;
         public static final int appicon_weight=0x7f080004;
         public static final int dialog_button_height=0x7f080029;
         public static final int feedback_general=0x7f080005;
         public static final int timepoint_line_margin=0x7f080027;
         public static final int pattern_size=0x7f08002e;
         public static final int pattern_unlock_view_margintop=0x7f080013;
         public static final int folder_width=0x7f080022;
         public static final int menu_item_height=0x7f08000d;
     }
    public static final class string {
        public static final int exce_dialog_text_end=0x7f060002;
        public static final int btn_apply=0x7f060003;
        public static final int sure=0x7f060004;
        public static final int app_name=0x7f060000;
        public static final int disg_fc=0x7f060001;

    } public static final class id {
         public static final int click_area_exce=0x7f090003;
         public static final int disg_exception_packagename=0x7f090002;
         public static final int iv_ic=0x7f090023;
         public static final int tv_continue=0x7f090007;
         public static final int iv_logo=0x7f09000b;
         public static final int lockPattern=0x7f09000a;
         public static final int parent=0x7f090008;
         public static final int parent_layout=0x7f090009;
         public static final int pin_btn0=0x7f090021;
         public static final int pin_step_1=0x7f090012;
         public static final int pin_step_2=0x7f090013;
         public static final int pin_step_3=0x7f090014;
         public static final int pin_step_4=0x7f090015;
         public static final int rl_item_pin_btns=0x7f090010;
         public static final int pin_title_layout=0x7f090011;
         public static final int pin_btn4=0x7f09001b;
         public static final int pin_btn5=0x7f09001c;
         public static final int pin_btn6=0x7f09001d;
         public static final int pin_btn7=0x7f09001e;
         public static final int pin_view=0x7f09000c;
         public static final int pin_btn8=0x7f09001f;
         public static final int pin_btn9=0x7f090020;
         public static final int rl_bt_layout=0x7f090017;
         public static final int tv_apply=0x7f09000e;
         public static final int imageView1=0x7f09000d;
         public static final int rl_unlock_disguise=0x7f09000f;
         public static final int iv_finger=0x7f090005;
         public static final int iv_finger_press=0x7f090006;
         public static final int view_line=0x7f090016;
         public static final int tv_number=0x7f090024;
         public static final int linearLayout1=0x7f090001;
         public static final int pin_unlock_clean=0x7f090022;
         public static final int pin_btn1=0x7f090018;
         public static final int pin_btn2=0x7f090019;
         public static final int pin_btn3=0x7f09001a;
         public static final int rl_exception_exit=0x7f090000;
         public static final int rl_fingerprint=0x7f090004;
    }
    public static final class layout {
        public static final int activity_pattern_unlock=0x7f030002;
        public static final int activity_pin_unlock=0x7f030003;
        public static final int item_pin_btns=0x7f030006;
        public static final int activity_theme=0x7f030004;
        public static final int activity_unlock_disguise=0x7f030005;
        public static final int pin_btn_enter_view=0x7f030008;
        public static final int layout_pin_pwd=0x7f030007;

        public static final int activity_disg_exception_exit= 0x7f030000;
        public static final int activity_disg_fingerprint= 0x7f030001;

    }
    public static final class drawable {
        public static final int logo=0x7f020010;
        public static final int ic_launcher=0x7f02000f;
        public static final int bg_green=0x7f020004;
        public static final int btn_appbar_more=0x7f020005;
        public static final int btn_appbar_return=0x7f020006;

        public static final int apply_btn= 0x7f020000;
        public static final int disg_exce_dialog_bottom= 0x7f020009;
        public static final int disg_exce_dialog_bottom_m= 0x7f02000a;
        public static final int fingerprint_press= 0x7f02000e;
        public static final int system_dialog_top= 0x7f02001e;
        public static final int disg_exce_dialog_button_selector= 0x7f02000b;
        public static final int background= 0x7f020002;
        public static final int apply_btn_bg=0x7f020001;
        public static final int background_m=0x7f020003;
        public static final int choose=0x7f020007;
        public static final int choose_low=0x7f020008;
        public static final int disg_exce_dialog_top=0x7f02000c;
        public static final int fingerprint_normal=0x7f02000d;
        public static final int logo_white=0x7f020011;
        public static final int pattern_bg_error=0x7f020012;
        public static final int pin_btn_enter_white_selector=0x7f020013;
        public static final int pin_btn_selector=0x7f020014;
        public static final int pin_rtn_and_clean_press_bg=0x7f020015;
        public static final int pin_rtn_bg_selector=0x7f020016;
        public static final int pin_unlock_btn_selector=0x7f020017;
        public static final int pin_unlock_ic_clear=0x7f020018;
        public static final int pin_unlock_ic_clear_w=0x7f020019;
        public static final int pin_unlock_ic_prev=0x7f02001a;
        public static final int pin_unlock_ic_reset_w=0x7f02001b;
        public static final int system_dialog_bottom=0x7f02001c;
        public static final int system_dialog_press=0x7f02001d;
        public static final int theme_bg=0x7f02001f;
        public static final int unlock_page_logo=0x7f020020;
        public static final int white_fine_bg=0x7f020021;
        public static final int white_pattern_bg_normal=0x7f020022;
        public static final int white_pattern_bg_press=0x7f020023;
        public static final int white_pattern_bg_press_o=0x7f020024;
        public static final int white_pin_ic_normal=0x7f020025;
        public static final int white_pin_ic_press=0x7f020026;
        public static final int y_pin_bg_press=0x7f020027;
        public static final int y_pin_ic_press=0x7f020028;
    }
    public static final class anim {
        public static final int popwindow_fade_out=0x7f040002;
        public static final int cycle_7=0x7f040000;
        public static final int popwindow_fade_in=0x7f040001;
        public static final int set_pin_in_anim=0x7f040003;
        public static final int set_pin_right_out=0x7f040004;
        public static final int shake=0x7f040005;
    }
    public static final class style {
        public static final int AnimationPopupwindow=0x7f070002;
        public static final int AppBaseTheme=0x7f070000;
        public static final int AppTheme=0x7f070001;
        public static final int pin_unlock_btn=0x7f070003;
    }
    public static final class styleable {
        public static final int LockPatternView_aspect=0;
        public static final int LockPatternView_pager=1;
        public static final int PinBtnEnterView_btn_bg=1;
        public static final int PinBtnEnterView_btn_src=2;
        public static final int PinBtnEnterView_btn_text=0;
        public static final int PinBtnEnterView_btn_text_color=3;
        public static final int[] LockPatternView={0x7f010000, 0x7f010001};
        public static final int[] PinBtnEnterView={0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005};
    }
}
