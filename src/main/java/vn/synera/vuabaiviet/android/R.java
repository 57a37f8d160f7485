package vn.synera.vuabaiviet.android;

public final class R {
    public static final class attr {
    }
    public static final class bool {
        public static final int ga_autoActivityTracking=0x7f090000;
        public static final int ga_reportUncaughtExceptions=0x7f090001;
    }
    public static final class color {
        public static final int black=0x7f05000e;
        public static final int black_overlay=0x7f050001;
        public static final int dark=0x7f05000a;
        public static final int dark_overlay=0x7f05000b;
        public static final int facebook=0x7f05000c;
        public static final int gray=0x7f050002;
        public static final int gray_overlay=0x7f050003;
        public static final int light=0x7f050006;
        public static final int light_invert=0x7f050008;
        public static final int light_invert_overlay=0x7f050009;
        public static final int light_overlay=0x7f050007;
        public static final int sdk_blue_s=0x7f050013;
        public static final int sdk_btn_act=0x7f050015;
        public static final int sdk_font_color=0x7f050017;
        public static final int sdk_gray_s=0x7f050014;
        public static final int sdk_green_s=0x7f050012;
        public static final int sdk_line=0x7f050016;
        public static final int semi_gray=0x7f050004;
        public static final int semi_gray_overlay=0x7f050005;
        public static final int transparent=0x7f05000d;
        public static final int transparent_black=0x7f050010;
        public static final int transparent_white=0x7f050011;
        public static final int white=0x7f05000f;
        public static final int white_overlay=0x7f050000;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f060008;
        public static final int activity_vertical_margin=0x7f060009;
        public static final int dialog_button_width_default=0x7f06000a;
        public static final int text_size_dayum=0x7f060007;
        public static final int text_size_extra_micro=0x7f060000;
        public static final int text_size_large=0x7f060005;
        public static final int text_size_medium=0x7f060004;
        public static final int text_size_micro=0x7f060001;
        public static final int text_size_normal=0x7f060003;
        public static final int text_size_small=0x7f060002;
        public static final int text_size_x_large=0x7f060006;
    }
    public static final class drawable {
        public static final int abc_drawer_shadow=0x7f020000;
        public static final int abc_ic_ab_back_mtrl_am_alpha=0x7f020001;
        public static final int abc_ic_clear_mtrl_alpha=0x7f020002;
        public static final int abc_ic_drawer=0x7f020003;
        public static final int border_black=0x7f020004;
        public static final int border_dark=0x7f020005;
        public static final int border_grey=0x7f020006;
        public static final int border_light=0x7f020007;
        public static final int border_white=0x7f020008;
        public static final int button_click_def=0x7f020009;
        public static final int button_dark=0x7f02000a;
        public static final int button_facebook=0x7f02000b;
        public static final int button_gray=0x7f02000c;
        public static final int button_light=0x7f02000d;
        public static final int button_sdk_blue=0x7f02000e;
        public static final int button_sdk_gray=0x7f02000f;
        public static final int button_sdk_green=0x7f020010;
        public static final int button_semigray=0x7f020011;
        public static final int button_white=0x7f020012;
        public static final int ic_launcher=0x7f020013;
        public static final int icon_bigkool=0x7f020014;
        public static final int icon_game=0x7f020015;
        public static final int icon_iwin=0x7f020016;
        public static final int icon_vuachoibai=0x7f020017;
        public static final int sdk_ic_arr_right=0x7f020018;
        public static final int sdk_ic_arr_right_hover=0x7f020019;
        public static final int sdk_ic_bank=0x7f02001a;
        public static final int sdk_ic_card=0x7f02001b;
        public static final int sdk_ic_facebook=0x7f02001c;
        public static final int sdk_ic_floating_button=0x7f02001d;
        public static final int sdk_ic_gg=0x7f02001e;
        public static final int sdk_ic_google=0x7f02001f;
        public static final int sdk_ic_googleplay=0x7f020020;
        public static final int sdk_ic_logo=0x7f020021;
        public static final int sdk_ic_noti=0x7f020022;
        public static final int sdk_ic_notify=0x7f020023;
        public static final int sdk_ic_sms=0x7f020024;
        public static final int sdk_ic_yahoo=0x7f020025;
        public static final int standout_close=0x7f020026;
        public static final int standout_corner=0x7f020027;
        public static final int standout_hide=0x7f020028;
        public static final int standout_maximize=0x7f020029;
    }
    public static final class id {
        public static final int acc_gen_note=0x7f0b0009;
        public static final int acc_name=0x7f0b000a;
        public static final int acc_pwd=0x7f0b000b;
        public static final int action_bar_back_button=0x7f0b001b;
        public static final int action_bar_close_button=0x7f0b001f;
        public static final int action_bar_icon=0x7f0b001c;
        public static final int action_bar_title=0x7f0b001d;
        public static final int actionbar_progress_percent=0x7f0b0021;
        public static final int actionbar_progressbar=0x7f0b0020;
        public static final int actionbar_right_viewswitcher=0x7f0b001e;
        public static final int ad_banner_close=0x7f0b0023;
        public static final int ad_banner_image=0x7f0b0022;
        public static final int ad_notify_image=0x7f0b0027;
        public static final int ad_notify_message=0x7f0b0029;
        public static final int ad_notify_title=0x7f0b0028;
        public static final int ad_popup_close_btn=0x7f0b002b;
        public static final int ad_popup_image=0x7f0b002a;
        public static final int body=0x7f0b0035;
        public static final int close=0x7f0b0034;
        public static final int content=0x7f0b002e;
        public static final int content_layout=0x7f0b0002;
        public static final int corner=0x7f0b0036;
        public static final int description=0x7f0b002d;
        public static final int dialog_button_middle=0x7f0b0006;
        public static final int dialog_button_negative=0x7f0b0005;
        public static final int dialog_button_positive=0x7f0b0007;
        public static final int dialog_buttons_layout=0x7f0b0004;
        public static final int dialog_content=0x7f0b0001;
        public static final int dialog_title=0x7f0b0003;
        public static final int hide=0x7f0b0032;
        public static final int home_image_button=0x7f0b001a;
        public static final int icon=0x7f0b002c;
        public static final int input_layout=0x7f0b000e;
        public static final int item_image_view=0x7f0b0019;
        public static final int item_listview=0x7f0b0018;
        public static final int item_title_textview=0x7f0b0017;
        public static final int login_button=0x7f0b000c;
        public static final int maximize=0x7f0b0033;
        public static final int message_textview=0x7f0b0016;
        public static final int notify_close=0x7f0b0024;
        public static final int notify_message=0x7f0b0026;
        public static final int notify_title=0x7f0b0025;
        public static final int percent_textview=0x7f0b0015;
        public static final int progressBar1=0x7f0b0011;
        public static final int proress_layout=0x7f0b0010;
        public static final int register_button=0x7f0b000f;
        public static final int simple_action_bar=0x7f0b0000;
        public static final int status_layout=0x7f0b0014;
        public static final int title=0x7f0b0031;
        public static final int title_textview=0x7f0b000d;
        public static final int titlebar=0x7f0b002f;
        public static final int waiting_message_textview=0x7f0b0013;
        public static final int waiting_percent_textview=0x7f0b0012;
        public static final int webview=0x7f0b0008;
        public static final int window_icon=0x7f0b0030;
    }
    public static final class integer {
        public static final int google_play_services_version=0x7f070000;
    }
    public static final class layout {
        public static final int sdk_action_dialog=0x7f030000;
        public static final int sdk_activity=0x7f030001;
        public static final int sdk_dialog=0x7f030002;
        public static final int sdk_dialog_generate_acc=0x7f030003;
        public static final int sdk_dialog_login=0x7f030004;
        public static final int sdk_dialog_quick_login=0x7f030005;
        public static final int sdk_dialog_select_login=0x7f030006;
        public static final int sdk_dialog_wait=0x7f030007;
        public static final int sdk_fragment_webview=0x7f030008;
        public static final int sdk_item_google_inapp=0x7f030009;
        public static final int sdk_item_listview=0x7f03000a;
        public static final int sdk_item_recharge_info=0x7f03000b;
        public static final int sdk_sdk_service=0x7f03000c;
        public static final int sdk_simple_action_bar=0x7f03000d;
        public static final int standout_ad_banner=0x7f03000e;
        public static final int standout_ad_message=0x7f03000f;
        public static final int standout_ad_notify=0x7f030010;
        public static final int standout_ad_popup=0x7f030011;
        public static final int standout_drop_down_list_item=0x7f030012;
        public static final int standout_system_window_decorators=0x7f030013;
    }
    public static final class raw {
        public static final int client=0x7f040000;
        public static final int server=0x7f040001;
    }
    public static final class string {
        public static final int acc_gen_note=0x7f08001f;
        public static final int account_cancel_login=0x7f08001b;
        public static final int account_invalid_username_or_password=0x7f08001a;
        public static final int account_login=0x7f080014;
        public static final int account_login_other=0x7f08001c;
        public static final int account_name=0x7f080015;
        public static final int account_name_missing=0x7f080018;
        public static final int account_not_login=0x7f08001d;
        public static final int account_password=0x7f080016;
        public static final int account_password_missing=0x7f080019;
        public static final int account_quick_generate=0x7f080013;
        public static final int account_register=0x7f080017;
        public static final int account_sdk_id=0x7f08001e;
        public static final int action_settings=0x7f080006;
        public static final int app_name=0x7f080005;
        public static final int app_name_bigkool=0x7f080027;
        public static final int app_name_iwin=0x7f080028;
        public static final int app_name_vuachoibai=0x7f080029;
        public static final int appsflyer_dev_key=0x7f080003;
        public static final int backslash=0x7f080026;
        public static final int buy=0x7f08000b;
        public static final int cancel=0x7f080007;
        public static final int check_internet_connect=0x7f080009;
        public static final int close=0x7f080023;
        public static final int connect_server_fail=0x7f08000a;
        public static final int corner=0x7f080024;
        public static final int facebook_app_id=0x7f080004;
        public static final int ga_trackingId=0x7f080002;
        public static final int hide=0x7f080022;
        public static final int key_agency_id=0x7f080001;
        public static final int key_ga_id=0x7f080000;
        public static final int login=0x7f080011;
        public static final int login_checking=0x7f080020;
        public static final int login_quick=0x7f080010;
        public static final int login_select=0x7f080012;
        public static final int maximize=0x7f080025;
        public static final int sdk_cancel=0x7f08000d;
        public static final int sdk_close=0x7f08000c;
        public static final int sdk_ok=0x7f08000e;
        public static final int sdk_sdk_build=0x7f08000f;
        public static final int waiting_message=0x7f080008;
        public static final int window_icon=0x7f080021;
    }
    public static final class style {
        public static final int ActionDialogFormContainer=0x7f0a0005;
        public static final int ActionDialogFormContainerBase=0x7f0a0003;
        public static final int AppBaseTheme=0x7f0a0000;
        public static final int AppTheme=0x7f0a0001;
        public static final int DialogFormContainer=0x7f0a0004;
        public static final int DialogFormContainerBase=0x7f0a0002;
        public static final int GdxTheme=0x7f0a000d;
        public static final int SdkButtonBlueStyle=0x7f0a0008;
        public static final int SdkButtonGrayStyle=0x7f0a0009;
        public static final int SdkButtonGreenStyle=0x7f0a0007;
        public static final int SdkButtonStyle=0x7f0a0006;
        public static final int SdkDialogButtonBaseStyle=0x7f0a000b;
        public static final int SdkDialogButtonStyle=0x7f0a000c;
        public static final int SdkEditTextStype=0x7f0a000a;
    }
}
