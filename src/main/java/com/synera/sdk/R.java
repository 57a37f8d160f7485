package com.synera.sdk;

public final class R {

    public static final class bool {
        public static final int ga_autoActivityTracking = 2131296256;
        public static final int ga_reportUncaughtExceptions = 2131296257;
    }

    public static final class color {
        public static final int black = 2131034126;
        public static final int black_overlay = 2131034113;
        public static final int dark = 2131034122;
        public static final int dark_overlay = 2131034123;
        public static final int facebook = 2131034124;
        public static final int gray = 2131034114;
        public static final int gray_overlay = 2131034115;
        public static final int light = 2131034118;
        public static final int light_invert = 2131034120;
        public static final int light_invert_overlay = 2131034121;
        public static final int light_overlay = 2131034119;
        public static final int sdk_blue_s = 2131034131;
        public static final int sdk_btn_act = 2131034133;
        public static final int sdk_font_color = 2131034135;
        public static final int sdk_gray_s = 2131034132;
        public static final int sdk_green_s = 2131034130;
        public static final int sdk_line = 2131034134;
        public static final int semi_gray = 2131034116;
        public static final int semi_gray_overlay = 2131034117;
        public static final int transparent = 2131034125;
        public static final int transparent_black = 2131034128;
        public static final int transparent_white = 2131034129;
        public static final int white = 2131034127;
        public static final int white_overlay = 2131034112;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131099656;
        public static final int activity_vertical_margin = 2131099657;
        public static final int dialog_button_width_default = 2131099658;
        public static final int text_size_dayum = 2131099655;
        public static final int text_size_extra_micro = 2131099648;
        public static final int text_size_large = 2131099653;
        public static final int text_size_medium = 2131099652;
        public static final int text_size_micro = 2131099649;
        public static final int text_size_normal = 2131099651;
        public static final int text_size_small = 2131099650;
        public static final int text_size_x_large = 2131099654;
    }

    public static final class drawable {
        public static final int abc_drawer_shadow = 2130837504;
        public static final int abc_ic_ab_back_mtrl_am_alpha = 2130837505;
        public static final int abc_ic_clear_mtrl_alpha = 2130837506;
        public static final int abc_ic_drawer = 2130837507;
        public static final int border_black = 2130837508;
        public static final int border_dark = 2130837509;
        public static final int border_grey = 2130837510;
        public static final int border_light = 2130837511;
        public static final int border_white = 2130837512;
        public static final int button_click_def = 2130837513;
        public static final int button_dark = 2130837514;
        public static final int button_facebook = 2130837515;
        public static final int button_gray = 2130837516;
        public static final int button_light = 2130837517;
        public static final int button_sdk_blue = 2130837518;
        public static final int button_sdk_gray = 2130837519;
        public static final int button_sdk_green = 2130837520;
        public static final int button_semigray = 2130837521;
        public static final int button_white = 2130837522;
        public static final int ic_launcher = 2130837523;
        public static final int sdk_ic_arr_right = 2130837528;
        public static final int sdk_ic_arr_right_hover = 2130837529;
        public static final int sdk_ic_bank = 2130837530;
        public static final int sdk_ic_card = 2130837531;
        public static final int sdk_ic_facebook = 2130837532;
        public static final int sdk_ic_floating_button = 2130837533;
        public static final int sdk_ic_gg = 2130837534;
        public static final int sdk_ic_google = 2130837535;
        public static final int sdk_ic_googleplay = 2130837536;
        public static final int sdk_ic_logo = 2130837537;
        public static final int sdk_ic_noti = 2130837538;
        public static final int sdk_ic_notify = 2130837539;
        public static final int sdk_ic_sms = 2130837540;
        public static final int sdk_ic_yahoo = 2130837541;
        public static final int standout_close = 2130837542;
        public static final int standout_corner = 2130837543;
        public static final int standout_hide = 2130837544;
        public static final int standout_maximize = 2130837545;
    }

    public static final class id {
        public static final int acc_gen_note = 2131427337;
        public static final int acc_name = 2131427338;
        public static final int acc_pwd = 2131427339;
        public static final int action_bar_back_button = 2131427355;
        public static final int action_bar_close_button = 2131427359;
        public static final int action_bar_icon = 2131427356;
        public static final int action_bar_title = 2131427357;
        public static final int actionbar_progress_percent = 2131427361;
        public static final int actionbar_progressbar = 2131427360;
        public static final int actionbar_right_viewswitcher = 2131427358;
        public static final int ad_banner_close = 2131427363;
        public static final int ad_banner_image = 2131427362;
        public static final int ad_notify_image = 2131427367;
        public static final int ad_notify_message = 2131427369;
        public static final int ad_notify_title = 2131427368;
        public static final int ad_popup_close_btn = 2131427371;
        public static final int ad_popup_image = 2131427370;
        public static final int body = 2131427381;
        public static final int close = 2131427380;
        public static final int content = 2131427374;
        public static final int content_layout = 2131427330;
        public static final int corner = 2131427382;
        public static final int description = 2131427373;
        public static final int dialog_button_middle = 2131427334;
        public static final int dialog_button_negative = 2131427333;
        public static final int dialog_button_positive = 2131427335;
        public static final int dialog_buttons_layout = 2131427332;
        public static final int dialog_content = 2131427329;
        public static final int dialog_title = 2131427331;
        public static final int hide = 2131427378;
        public static final int home_image_button = 2131427354;
        public static final int icon = 2131427372;
        public static final int input_layout = 2131427342;
        public static final int item_image_view = 2131427353;
        public static final int item_listview = 2131427352;
        public static final int item_title_textview = 2131427351;
        public static final int login_button = 2131427340;
        public static final int maximize = 2131427379;
        public static final int message_textview = 2131427350;
        public static final int notify_close = 2131427364;
        public static final int notify_message = 2131427366;
        public static final int notify_title = 2131427365;
        public static final int percent_textview = 2131427349;
        public static final int progressBar1 = 2131427345;
        public static final int proress_layout = 2131427344;
        public static final int register_button = 2131427343;
        public static final int simple_action_bar = 2131427328;
        public static final int status_layout = 2131427348;
        public static final int title = 2131427377;
        public static final int title_textview = 2131427341;
        public static final int titlebar = 2131427375;
        public static final int waiting_message_textview = 2131427347;
        public static final int waiting_percent_textview = 2131427346;
        public static final int webview = 2131427336;
        public static final int window_icon = 2131427376;
    }

    public static final class integer {
        public static final int google_play_services_version = 2131165184;
    }

    public static final class layout {
        public static final int sdk_action_dialog = 2130903040;
        public static final int sdk_activity = 2130903041;
        public static final int sdk_dialog = 2130903042;
        public static final int sdk_dialog_generate_acc = 2130903043;
        public static final int sdk_dialog_login = 2130903044;
        public static final int sdk_dialog_quick_login = 2130903045;
        public static final int sdk_dialog_select_login = 2130903046;
        public static final int sdk_dialog_wait = 2130903047;
        public static final int sdk_fragment_webview = 2130903048;
        public static final int sdk_item_google_inapp = 2130903049;
        public static final int sdk_item_listview = 2130903050;
        public static final int sdk_item_recharge_info = 2130903051;
        public static final int sdk_sdk_service = 2130903052;
        public static final int sdk_simple_action_bar = 2130903053;
        public static final int standout_ad_banner = 2130903054;
        public static final int standout_ad_message = 2130903055;
        public static final int standout_ad_notify = 2130903056;
        public static final int standout_ad_popup = 2130903057;
        public static final int standout_drop_down_list_item = 2130903058;
        public static final int standout_system_window_decorators = 2130903059;
    }

    public static final class raw {
        public static final int client = 2130968576;
        public static final int server = 2130968577;
    }

    public static final class string {
        public static final int acc_gen_note = 2131230751;
        public static final int account_cancel_login = 2131230747;
        public static final int account_invalid_username_or_password = 2131230746;
        public static final int account_login = 2131230740;
        public static final int account_login_other = 2131230748;
        public static final int account_name = 2131230741;
        public static final int account_name_missing = 2131230744;
        public static final int account_not_login = 2131230749;
        public static final int account_password = 2131230742;
        public static final int account_password_missing = 2131230745;
        public static final int account_quick_generate = 2131230739;
        public static final int account_register = 2131230743;
        public static final int account_sdk_id = 2131230750;
        public static final int action_settings = 2131230726;
        public static final int app_name = 2131230725;
        public static final int appsflyer_dev_key = 2131230723;
        public static final int backslash = 2131230758;
        public static final int buy = 2131230731;
        public static final int cancel = 2131230727;
        public static final int check_internet_connect = 2131230729;
        public static final int close = 2131230755;
        public static final int connect_server_fail = 2131230730;
        public static final int corner = 2131230756;
        public static final int facebook_app_id = 2131230724;
        public static final int ga_trackingId = 2131230722;
        public static final int hide = 2131230754;
        public static final int key_agency_id = 2131230721;
        public static final int key_ga_id = 2131230720;
        public static final int login = 2131230737;
        public static final int login_checking = 2131230752;
        public static final int login_quick = 2131230736;
        public static final int login_select = 2131230738;
        public static final int maximize = 2131230757;
        public static final int sdk_cancel = 2131230733;
        public static final int sdk_close = 2131230732;
        public static final int sdk_ok = 2131230734;
        public static final int sdk_sdk_build = 2131230735;
        public static final int waiting_message = 2131230728;
        public static final int window_icon = 2131230753;
    }

    public static final class style {
        public static final int ActionDialogFormContainer = 2131361797;
        public static final int ActionDialogFormContainerBase = 2131361795;
        public static final int AppBaseTheme = 2131361792;
        public static final int AppTheme = 2131361793;
        public static final int DialogFormContainer = 2131361796;
        public static final int DialogFormContainerBase = 2131361794;
        public static final int SdkButtonBlueStyle = 2131361800;
        public static final int SdkButtonGrayStyle = 2131361801;
        public static final int SdkButtonGreenStyle = 2131361799;
        public static final int SdkButtonStyle = 2131361798;
        public static final int SdkDialogButtonBaseStyle = 2131361803;
        public static final int SdkDialogButtonStyle = 2131361804;
        public static final int SdkEditTextStype = 2131361802;
    }
}
