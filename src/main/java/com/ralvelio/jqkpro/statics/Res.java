/*
 * Collects shared client settings: the server address and port, screen, room and table ids,
 * player-action and profile-field indices, phone-card provider names, and the interface labels.
 * Final primitives and strings are compile-time constants inlined where they are used. The
 * non-final static fields, such as version, card speed and the click flags, are one process-wide
 * copy that any code can reassign. Several id groups start at 0 or 1 and overlap, so an int alone
 * does not show which group it belongs to.
 */
package com.ralvelio.jqkpro.statics;

public class Res {
    /** GCM **/
    public static final String DISPLAY_MESSAGE_ACTION = "com.sgc.vkingoz.DISPLAY_MESSAGE";
    /**
     * Unlike DISPLAY_MESSAGE_ACTION, these four strings are not final and can be reassigned at run
     * time. GET_MESSAGE and EXTRA_MESSAGE hold the same text.
     */
    public static String googleAnalytics = "YOUR_GOOGLE_ANALYTICS_ID";
    public static String GET_MESSAGE = "message";
    public static String EXTRA_MESSAGE = "message";
    public static String SEND_ID = "YOUR_GCM_SENDER_ID";

    // server
    public static final String IP = "game-server.example";
    /**
     * IP and PORT are final constants, so changing them requires rebuilding each class that reads
     * them.
     */
    public static final int PORT = 4320;

    public static final int LOGIN = 0;
    /**
     * LOGIN to CASINO count from 0. loginScreen to tableScreen below count from 1, and lobbyScreen
     * is −2. The two schemes are separate: LOGIN (0) does not equal loginScreen (1).
     */
    public static final int MENU = 1;
    public static final int ROOM = 2;
    public static final int CASINO = 3;

    /**
     * ROOMFREE to ROOMROYAL are final, 1–3. ROOMTAPSU to ROOMVIPCU are mutable, 1–5, and start
     * with the same values, so ROOMFREE equals ROOMTAPSU until the latter is reassigned.
     */
    public static final int ROOMFREE = 1;
    public static final int ROOMVIP = 2;
    public static final int ROOMROYAL = 3;
    public static int ROOMTAPSU = 1;
    public static int ROOMSOCAP = 2;
    public static int ROOMTRUNGCAP = 3;
    public static int ROOMCAOCAP = 4;
    public static int ROOMVIPCU = 5;
    public static final int loginScreen = 1;
    public static final int menuScreen = 2;
    public static final int roomScreen = 3;
    public static final int tableScreen = 4;
    public static final int lobbyScreen = -2;

    public static final float TIMEWIN = 1.5f;

    // player actions
    public static final int AC_XEMBAI = 0;
    /**
     * The AC_ codes run from 0 to 8 without gaps, AC_XEMBAI at 0 through AC_RAISE at 8.
     */
    public static final int AC_BOLUOT = 1;
    public static final int AC_CHECK = 2;
    public static final int AC_THEO = 3;
    public static final int AC_CALL = 4;
    public static final int AC_UPBO = 5;
    public static final int AC_FOLD = 6;
    public static final int AC_TO = 7;
    public static final int AC_RAISE = 8;

    public static final int FULLNAME = 0;
    public static final int GIOITINH = 1;
    public static final int SINHNHAT = 2;
    public static final int DIACHI = 3;
    public static final int STATUS = 4;
    /**
     * The RS_ values 0–5 are declared among the profile indices and reuse their numbers: RS_LUNG
     * and SOLANTHANG are both 5. FULLNAME to SOLANGDTC form an unbroken run from 0 to 9.
     */
    public static final int RS_THANG = 1;
    public static final int RS_THANGTRANG = 2;
    public static final int RS_MOM = 3;
    public static final int RS_CONG = 4;
    public static final int RS_LUNG = 5;
    public static final int RS_U = 0;
    public static final int SOLANTHANG = 5;
    public static final int SOLANTHUA = 6;
    public static final int SOTIENMAX = 7;
    public static final int LANDANGNHAPCUOI = 8;
    public static final int SOLANGDTC = 9;
    // the cao
    public static final int MOBIFONE = 0;
    /**
     * Each provider constant is an index into this array: typeCard[VIETTEL] is typeCard[2],
     * "VIETTEL". A new provider needs an entry appended here and the next index as its constant.
     * final fixes the array reference but not its elements.
     */
    public static final String[] typeCard = {"MOBIFONE", "VINAPHONE", "VIETTEL", "VTC", "FPT", "MEGACARD", "ONGAME"};
    public static final int VINAPHONE = 1;
    public static final int VIETTEL = 2;
    public static final int VTC = 3;
    public static final int FPT = 4;
    public static final int MEGACARD = 5;
    public static final int ONGAME = 6;

    public static final int TABLE_KIM_CUONG = 0;
    public static final int TABLE_CHIP = 1;
    public static final int TABLE_ROYAL = 2;

    // version
    public static String version = "1.0.5";
    // link forum
    public static String linkForum = "http://forum.example/";
    // so dien thoai ho tro
    public static String TXT_PhoneNumber = "";
    public static final String TXT_TIEN_VTC = "KOI";
    /**
     * The two VIP labels hold the same text, and so do the two FREE labels below.
     */
    public static final String TXT_TIEN_VIP1 = "GOLD";
    public static final String TXT_TIEN_VIP2 = "GOLD";

    public static final String TXT_TIEN_FREE1 = "XU";
    public static final String TXT_TIEN_FREE2 = "XU";
    public static final String TXT_INVENT_FRIEND = "Giới thiệu bạn chơi?";
    /**
     * The two leading spaces in these labels and in TXT_CHECK_FOLD[0] are part of the value, so
     * trimming or comparing them changes the result.
     */
    public static final String TXT_PASSWORD = "  Mật khẩu";
    public static final String TXT_RE_PASSWORD = "  Nhập lại mật khẩu";
    public static final String TXT_USERNAME = "  Tên đăng nhập";
    public static final String TXT_RUTTIEN = "Rút lại $";
    public static final String TXT_FORGET_PASSWORD = "Quên mật khẩu?";
    public static final String TXT_BOC = "Bốc";
    public static final String TXT_LOGIN = "Đăng nhập";
    public static final String TXT_REGISTER = "Đăng ký";
    public static final String TXT_DOILUAT = "Đổi luật";
    public static final String TXT_HA = "Hạ Phỏm";
    public static final String TXT_AN = "Ăn";
    public static final String TXT_DANH = "Đánh";
    public static final String TXT_BATDAU = "Bắt đầu";
    /**
     * The two-element arrays hold an English label at index 0 and a Vietnamese one at index 1.
     * TXT_CALL_ANY and TXT_RAISE share the same text at index 1.
     */
    public static final String[] TXT_DAT = {"Raise", "Đặt"};
    public static final String TXT_TITLE1 = "Chơi vui nhận giải thưởng";
    public static final String TXT_UPDATE_VERSION = "Cập nhật phiên bản?";
    public static final String[] TXT_FOLD = {"Fold", "BỎ"};

    public static final String[] TXT_CHECK_FOLD = {"  Check/Fold", "  Xem bài/Bỏ"};
    public static final String[] TXT_CHECK = {"Check", "XEM"};
    public static final String[] TXT_CALL = {"Call", "THEO"};
    public static final String[] TXT_CALL_ANY = {"Call any", "TỐ"};
    public static final String[] TXT_RAISE = {"RAISE", "TỐ"};
    public static final String[] TXT_ALLIN = {"All in", "TẤT TAY"};
    public static final String[] TXT_DONGY = {"OK", "Đồng ý"};
    public static final String TXT_XINCHO = "Xin chờ...";

    public static final String TXT_BOSANSANG = "Bỏ sẵn sàng";
    public static final String TXT_SANSANG = "Sẵn sàng";
    public static final String TXT_CHONBAI = "Chọn 1 trong 2 quân bài để mở: ";

    /**
     * Nine labels at indices 0–8; an index outside that range throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final String[] TYPECARD = {"Mậu thầu", "Đôi", "Thú", "Sám cô", "Sảnh", "Thùng", "Cù lũ", "Tứ quý",
            "Thùng phá sảnh"};

    /**
     * speedCard and CardToScale are not final, so every read sees the latest assignment rather
     * than an inlined constant.
     */
    public static float speedCard = 0.25f;

    public static float CardToScale = 1.2f;

    /**
     * Both flags start false and are shared by all code in the process. Each keeps its last value
     * until it is reassigned.
     */
    public static boolean onClickOk = false, onClickDone = false;


}
