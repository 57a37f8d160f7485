/*
 * Holds the byte command codes exchanged with the game server as public static final fields, so
 * all code that sends or reads a command uses the same number. Every value fits the signed byte
 * range −128 to 127, and codes above 127 on the wire are written as negatives: −112 is the
 * unsigned byte 144 (0x90). The fields are compile-time constants and are copied into each class
 * that reads them, so changing a value means recompiling every user. Values are not all unique:
 * −59 and 1 each belong to two names. The class has no methods and no mutable state.
 */
package com.ralvelio.jqkpro.statics;

public class CMDClient {

	public static final byte CMD_ALLCARD_FINISH = 32;
	public static final byte CMD_DEL_MESSAGE = 53;
	public static final byte CMD_DROP_PHOM = 7;
	public static final byte CMD_EAT_CARD = 6;
	public static final byte CMD_EXIT_ROOM = 17;
	public static final byte CMD_EXIT_TABLE = 16;
	public static final byte CMD_FIRE_CARD = 4;
	public static final byte CMD_GET_CARD = 5;
	public static final byte CMD_GET_INBOX_MESSAGE = 51;
	public static final byte CMD_GET_SMS_STRUCTURE = 56;
	public static final byte CMD_GUI_CARD = 31;
	public static final byte CMD_SEND_MESSAGE = 52;
	/**
	 * −1 is the byte 0xFF. Code that widens an incoming byte with & 0xFF gets 255, and that int
	 * never equals this constant, so compare as bytes or widen both sides the same way.
	 */
	public static final byte CMD_SEND_PROVIDER = -1;
	public static final byte CMD_SET_TURN = 22;
	public static final byte CMD_START_GAME = 15;
	public static final byte CMD_GAMEOVER = 33;
	/**
	 * −60 is the unsigned byte 196, so a reader that treats the command byte as unsigned must map
	 * 196 back to this name.
	 */
	public static final byte CMD_PHOM_HA = -60;
	public static final byte CMD_FINISHTURNTLMN = 71;

	public static final byte CMD_USER_JOIN_TABLE = 19;
	public static final byte CMD_JOIN_ROOM = 20;
	public static final byte CMD_EXIT_GAME = 21;
	public static final byte CMD_CREATE_TABLE = -77;
	public static final byte CMD_AUTOJOINTABLE = -112;
	public static final byte CMD_TBLID = -111;
	public static final byte CMD_LIST_TABLE = 2;
	public static final byte CMD_UPDATE_ROOM = 44;

	/**
	 * Menu
	 */
	public static final byte CMD_CHIP_TO_XU = -67;
	public static final byte CMD_XU_TO_CHIP = -73;
	public static final byte CMD_AVATAR_ME = 9;
	/**
	 * Shares −59 with CMD_IAP, so a received −59 cannot tell the two apart. Both names also cannot
	 * be case labels in one switch on the code, because Java rejects a duplicate case label.
	 */
	public static final byte CMD_GOLD_TO_GG = -59;
	public static final byte CMD_INFO_ME = -88;
	public static final byte CMD_USE_ITEM = 63;
	public static final byte CMD_BUY_AVATAR = 11;
	/**
	 * Same value as CMD_GOLD_TO_GG above.
	 */
	public static final byte CMD_IAP = -59;
	public static final byte CMD_CHANGE_NAME = -80;
	public static final byte CMD_ID_GAME = 57;
	public static final byte CMD_RANK = 70;
	public static final byte CMD_TOP = -71;
	public static final byte CMD_LIST_BET_MONEY = -62;
	public static final byte CMD_SEND_GIFT = -98;
	public static final byte CMD_XU_TO_NICK = -72;
	public static final byte CMD_FRIEND_LIST = 42;
	public static final byte CMD_CHAT_MSG = 24;
	public static final byte CMD_INVITE_FRIEND = 34;
	public static final byte CMD_READ_MESSAGE = 54;
	public static final byte CMD_UNREAD_MESSAGE = 55;
	public static final byte CMD_JOIN_GAME = 8;
	public static final byte CMD_JOIN_TABLE = 3;
	public static final byte CMD_MOM = 28;
	public static final byte CMD_POPUP_NOTIFY = -61;
	public static final byte CMD_RECEIVE_FREE_MONEY = -74;
	/**
	 * 109 is near the positive end of the byte range; any code above 127 has to be written as a
	 * negative value.
	 */
	public static final byte CMD_UPDATE_MONEY = 109;

	/**
	 * 0 is also the default of an unset byte field or array element, so a zeroed command slot
	 * reads as CMD_LOGIN.
	 */
	public static final byte CMD_LOGIN = 0;
	/**
	 * Gọi danh sách phòng chơi
	 */
	public static final byte CMD_LIST_ROOM = 1;
	public static final byte CMD_RATE_SCRATCH_CARD = -70;
	public static final byte CMD_LIST_USER_IN_ROOM = 26;

	public static final byte CMD_VIEW = 40;
	public static final byte CMD_REGISTER = 38;
	public static final byte CMD_GET_CAPCHA = 39;
	/**
	 * Hex and decimal literals are mixed in this class: 0x6F is 111, 0x6C is 108 and 0x69 is 105.
	 * Check both forms before picking a new code.
	 */
	public static final byte CMD_GET_PASS = 0x6F;
	public static final byte CMD_VESION = 27;

	public static final byte CMD_UPDATE_CURRENT_TABLE = 18;

	public static final byte CMD_JOIN_TABLE_PLAY = -65;
	public static final byte CMD_HA_PHOM_TAY = 62;
	public static final byte CMD_BALANCE = 29;
	public static final byte CMD_U = 30;
	public static final byte CMD_VIEW_INFO_FRIEND = 104;
	public static final byte CMD_LIST_ITEM = -76;
	public static final byte CMD_BUY_ITEM = -75;
	public static final byte CMD_UPDATE_AVATA = -78;
	public static final byte CMD_PROFILE = 12;
	public static final byte CMD_ALERT_LINK = -103;
	public static final byte CMD_GET_MONEY = -97;
	public static final byte CMD_TOP_RICH = 37;
	public static final byte CMD_JOINCHATROOM = -114;
	public static final byte CMD_ANSWER_INVITE_FRIEND = 35;
	public static final byte CMD_UPDATE_PROFILE = 45;
	public static final byte CMD_INFO_WINPLAYER = -101;
	public static final byte CMD_INFOPOCKERTABLE = -109;

	public static final byte CMD_SEND_REGISTER_ID = -66;

	public static final byte CMD_BAO_SAM = -57;
	public static final byte CMD_CARD_XEP_MB = -56;
	public static final byte CMD_WINMAUBINH = -89;
	public static final byte CMD_BEGINRISE_3CAY = -87;
	public static final byte CMD_CUOC = 59;
	public static final byte CMD_PASS = 48;
	public static final byte CMD_THEO = 60;
	public static final byte CMD_FINISH = 58;
	public static final byte CMD_SET_PASSWORD = 66;
	public static final byte CMD_PING_PONG = 46;
	public static final byte CMD_READY = 25;
	public static final byte CMD_KILL_PIG = 47;
	public static final byte CMD_KICK = 41;
	public static final byte CMD_CHANGE_BETMONEY = -68;
	public static final byte CMD_START_GAME_VIEW = -55;
	public static final byte CMD_CUOC_3CAY = -85;
	public static final byte CMD_SESSION_ID = -27;
	public static final byte CMD_ACTIVE = 64;
	public static final byte CMD_FOR_VIEW = -83;
	public static final byte CMD_INFOPLAYER_TBL = -100;
	public static final byte CMD_EXIT_VIEW = -82;
	public static final byte CMD_REQUEST_GET_ALL_AVATAR = 65;
	public static final byte CMD_START_FLIP = -95;
	public static final byte CMD_FLIP_3CAY = -86;
	public static final byte CMD_TIME_AUTOSTART = -96;
	public static final byte CMD_LOGIN_NEW = -81;
	public static final byte CMD_HIDE_NAPTIEN = -63;
	public static final byte CMD_INFO_GIFT = -99;
	public static final byte CMD_ADD_MONEY = -84;
	/**
	 * Has no CMD_ prefix but uses the same byte space as the commands; −2 is 0xFE.
	 */
	public static final byte MATCH_TURN = -2;
	public static final byte CMD_ADDCARDTABLE_POCKER = -106;
	public static final byte CMD_FLIP_CARD = -94;
	public static final byte CMD_FINAL_MAUBINH = -91;
	public static final byte CMD_CALMB_RANKS = -90;
	public static final byte CMD_LIST_EVENT = -69;
	public static final byte CMD_LIST_INVITE = 114;
	public static final byte CMD_UPDATE_WAITTING_ROOM = 43;
	public static final byte CMD_CHAT = 106;
	public static final byte CMD_ADD_FRIEND = 13;
	public static final byte CMD_ADD_FRIEND_CHAT = 113;
	public static final byte CMD_REGISTER_GCM = -92;
	public static final byte CMD_UPDATE_VERSION = 110;
	public static final byte CMD_RESPONSE_INVITE = 36;
	/**
	 * −118, the unsigned byte 138, is the lowest value declared in this class.
	 */
	public static final byte INTRODUCE_FRIEND = -118;
	public static final byte CMD_NHAN_THONG_TIN_DOI_KOI = -58;
	public static final byte CMD_INFOMATION = 23;

	public static final byte CMD_SMS = 107;
	public static final byte CMD_TOP_PLAYER = 14;
	public static final byte PAYCARD = 0x6C;
	/**
	 * Equals CMD_LIST_ROOM (1), so the value alone does not show which of the two was meant.
	 */
	public static final byte PROVIDER_ID = 1;
	public static final byte CMD_SET_MONEY = 0x69;
	public static final byte CMD_UPDATE_VERSION_NEW = -93;
	public static final byte CMD_SHOP_AVATAR = 10;

	public static final byte CMD_MSGCHATROOM = -113;

	public static final byte CMD_GETPHONECSKH = -104;

	public static final byte CMD_TRANFER_MONEY = 102; // chuyen money
	public static final byte CMD_GOP_Y = 103;
	public static final byte CMD_SERVER_MESSAGE = 101;
	public static final byte CMD_UPDATEMONEY_PLAYER_INTBL = 69;
	public static final byte CMD_CHANGERULETBL = 68;

	public static final byte CMD_SET_NEW_MASTER = 67;
}
