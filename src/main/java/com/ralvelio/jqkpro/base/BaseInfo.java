/*
 * Holds client-wide session state in one lazily created shared instance: login and table settings,
 * money and exchange rates, message and event lists, and the loaded music and sound clips. Each
 * play method checks the matching user setting and that its clip is loaded, so calls made before
 * the audio is assigned do nothing. The static formatters turn amounts into short or fully grouped
 * text. checkHettien compares the player's two balances in mainInfo against needMoney using the
 * two exchange rates.
 */
package com.ralvelio.jqkpro.base;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.MathUtils;
import com.ralvelio.jqkpro.MainGame;
import com.ralvelio.jqkpro.network.Message;
import com.ralvelio.jqkpro.object.AlertMess;
import com.ralvelio.jqkpro.object.EventInfo;
import com.ralvelio.jqkpro.object.GiftInfo;
import com.ralvelio.jqkpro.object.InfoWin;
import com.ralvelio.jqkpro.object.InfoWinTo;
import com.ralvelio.jqkpro.object.MainInfo;
import com.ralvelio.jqkpro.object.MessInfo;
import com.ralvelio.jqkpro.object.Notify;
import com.ralvelio.jqkpro.object.ProductPurchase;
import com.ralvelio.jqkpro.object.TyGia;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Vector;

public class BaseInfo {
	public String username;
	public String pass;
	public static float screenX = 0;
	public static int screenY = 0;
	public String syntax10;
	public String syntax15;
	public int sms10 = 4000;
	public int sms15 = 6000;
	public static String fanpage = "https://fanpage.example/pages/cardgame";
	public static boolean isLoginFB = false;

	public long timeRuongServer;
	public int max_doithuong;
	public int min_doithuong;
	public int tien_conlaitoithieu;
	protected static String strMoney = "";
	/**
	 * The letters in the K, M and B patterns are literal suffixes, and the grouping separator
	 * follows the default locale.
	 */
	public static DecimalFormat formatmoney = new DecimalFormat("###,###");
	public static DecimalFormat formatmoneyK = new DecimalFormat("###,###K");
	public static DecimalFormat formatmoneyM = new DecimalFormat("###,###M");
	public static DecimalFormat formatmoneyB = new DecimalFormat("###,###B");
	public int tiendu_doithuong = 50000;
	public long soTienRut;
	public long moneyMinTo;

	private static BaseInfo instance;

	/**
	 * Divisor checkHettien applies to chip on a type 0 table.
	 */
	public int tyle_chip_sang_xu = 1000;
	/**
	 * Multiplier checkHettien applies to xuvip on tables of any other type.
	 */
	public int tyle_xu_sang_chip = 1000;

	public MainGame game;
	public MainInfo mainInfo = new MainInfo();

	public static long money_need_join_room;

	public ArrayList<AlertMess> msgAlert = new ArrayList<AlertMess>();
	public int soTinNhan = 0;

	public int _W;
	public int _H;
	public boolean isFireCard = false;
	public ArrayList<GiftInfo> giftTheCao = new ArrayList<GiftInfo>();
	public ArrayList<GiftInfo> giftPhanQua = new ArrayList<GiftInfo>();

	public Vector<Message> tempMessage = new Vector<Message>();
	public Vector<InfoWin> infoWin = new Vector<InfoWin>();
	public Vector<InfoWinTo> infoWinTo;
	public ArrayList<MessInfo> allMess = new ArrayList<MessInfo>();
	public ArrayList<EventInfo> allEvent = new ArrayList<EventInfo>();

	public short idTable;
	public Message messToJoinTable;
	public int idRoom = 1;
	public int timerTurnTable = 30;
	public int numberPlayer = 4;
	public int maxUser = 4;
	public long moneyNeedTable;
	public String SMS_CHANGE_PASS_SYNTAX;
	public String SMS_CHANGE_PASS_NUMBER;
	public long currentMaxMoney;
	public long currentMinMoney;
	public long needMoney = 0;
	public long maxMoney = 0;
	public long betMoney;
	public long moneyto;

	/**
	 * checkHettien treats 0 as a table priced in xuvip and any other value as priced in chip.
	 */
	public int typeTable = 1;
	public boolean isTABLE_ROYAL = false;
	public boolean isCrossLogin = false;

	public long mucCuoc;

	public int choinhanh = 0;
	public int setbackground = 0;
	public boolean isView = false;
	public boolean isOutTable = false;

	public boolean tuDongRutTien = false;

	/**
	 * isNhacNen gates only the background music. isAmThanh gates every other clip, including the
	 * countdown and time-count music. isRung gates Vibrate.
	 */
	public boolean isNhacNen = true;
	public boolean isAmThanh = true;
	public boolean isRung = false;
	public boolean isNhanLoiMoiChoi = true;
	public boolean isHideTabeFull = false;
	public boolean isHaPhom;

	public boolean sort_giam_dan_bancuoc = true;
	public boolean sort_giam_dan_muccuoc = true;
	public boolean sort_giam_dan_nguoichoi = true;
	public int type_sort = 2;
	public byte isDoiThuong = 0;

	public String port10 = "";
	public String port15 = "";
	public boolean isUpdate_Avatar = false;
	public int typetableLogin = 2;

	public ArrayList<TyGia> list_tygia = new ArrayList<TyGia>();
	public boolean isInAppPurchase = false;
	public ArrayList<ProductPurchase> list = new ArrayList<ProductPurchase>();

	public int isHidexuchip = 5;
	public int isCharging = 0;
	public int tyle_gold_sang_gg = 1;

	public Music media_bg_music;
	public Music media_countdown;
	public Music media_timecount;
	public Sound media_alert;
	public Sound media_u;
	public Sound media_message;
	public Sound media_chiabai;
	public Sound media_thang;
	public Sound media_thua;
	public Sound media_to;
	public Sound media_clickbutton;
	public Sound media_keyboardNormal;
	public Sound media_keyboardDelete;
	public Sound media_keyboardSpase;

	public Sound haine;
	public Sound mayhabuoi;
	public Sound thuadicung;
	public Sound dodi;
	public Sound chetne;
	public Sound anbai;
	public Sound haphom;
	public Sound mom;
	public Sound vaophong;

	public Vector<Notify> notifies = new Vector<Notify>();

	/**
	 * The first call creates the instance and later calls return the same one, so all screens read
	 * and write the same fields.
	 */
	public static BaseInfo gI() {
		if (instance == null) {
			instance = new BaseInfo();
		}
		return instance;
	}

	public void startBkgAudio() {
		// The isPlaying check keeps repeated calls from restarting a track that is already
		// playing.
		if (isNhacNen && media_bg_music != null && !media_bg_music.isPlaying()) {
			media_bg_music.setLooping(true);
			media_bg_music.play();
		}
	}

	public void startAlertAudio() {
		if (isAmThanh && media_alert != null) {
			media_alert.play();
		}
	}

	public void startKeyboardNormal() {
		if (isAmThanh && media_keyboardNormal != null) {
			media_keyboardNormal.play();
		}
	}

	public void startKeyboardDelete() {
		if (isAmThanh && media_keyboardDelete != null) {
			media_keyboardDelete.play();
		}
	}

	public void startKeyboardSpase() {
		if (isAmThanh && media_keyboardSpase != null) {
			media_keyboardSpase.play();
		}
	}

	public void startchiabaiAudio() {
		if (isAmThanh && media_chiabai != null) {
			media_chiabai.play();
		}
	}

	public void startCountDownAudio() {
		// Looping is switched on after play starts, and the isPlaying guard keeps a running
		// countdown from being restarted.
		if (isAmThanh && media_countdown != null && !media_countdown.isPlaying()) {
			media_countdown.play();
			media_countdown.setLooping(true);
		}
	}

	public void startLostAudio() {
		if (isAmThanh && media_thua != null) {
			media_thua.play();
		}
	}

	public void startMessageAudio() {
		if (isAmThanh && media_message != null) {
			media_message.play();
		}
	}

	public void startTineCountAudio() {
		// Plays once with no looping, and a call made while it is still playing does nothing.
		if (isAmThanh && media_timecount != null && !media_timecount.isPlaying()) {
			media_timecount.play();
		}
	}

	public void startToAudio() {
		if (isAmThanh && media_to != null) {
			media_to.play();
		}
	}

	public void startWinAudio() {
		if (isAmThanh && media_thang != null) {
			media_thang.play();
		}
	}

	public void startClickButtonAudio() {
		if (isAmThanh && media_clickbutton != null) {
			media_clickbutton.play();
		}
	}

	public void start_HAINE() {
		if (isAmThanh && haine != null) {
			haine.play();
		}
	}

	public void start_MAYHABUOI() {
		if (isAmThanh && mayhabuoi != null) {
			mayhabuoi.play();
		}
	}

	public void start_ThuaDiCung() {
		if (isAmThanh && thuadicung != null) {
			thuadicung.play();
		}
	}

	public void start_DODI() {
		if (isAmThanh && dodi != null) {
			dodi.play();
		}
	}

	public void start_ChetNE() {
		if (isAmThanh && chetne != null) {
			chetne.play();
		}
	}

	public void start_ANBAI() {
		if (isAmThanh && anbai != null) {
			anbai.play();
		}
	}

	public void start_HAPHOM() {
		if (isAmThanh && haphom != null) {
			haphom.play();
		}
	}

	public void start_MOM() {
		if (isAmThanh && mom != null) {
			mom.play();
		}
	}

	public void start_VAOPHONG() {
		if (isAmThanh && vaophong != null) {
			vaophong.play();
		}
	}

	public void start_random() {
		// Both bounds are inclusive, so each of the four clips has an equal chance and the default
		// branch is never reached.
		switch (MathUtils.random(1, 4)) {
		case 1:
			start_DODI();
			break;
		case 2:
			start_MAYHABUOI();
			break;
		case 3:
			start_ThuaDiCung();
			break;
		case 4:
			start_ChetNE();
			break;
		default:
			break;
		}
	}

	/**
	 * Picks a tier by size and divides with integer truncation: 999,999 prints in full, 2,500,000
	 * becomes 2500 and prints "2,500K", 150,000,000 gives "150M" and 3,700,000,000 gives "3B". The
	 * K tier runs up to 99,999,999, which gives "99,999K". Negative amounts match no tier and
	 * return strMoney.
	 */
	public static String formatMoney(long money) {
		String result;
		if (money < 1000000 && money >= 0) {
			result = formatmoney.format(money);
		} else if (money >= 1000000 && money < 100000000) {
			result = formatmoneyK.format(money / 1000);
		} else if (money >= 100000000 && money < 1000000000) {
			result = formatmoneyM.format(money / 1000000);
		} else if (money >= 1000000000) {
			result = formatmoneyB.format(money / 1000000000);
		} else {
			result = strMoney;
		}

		return result;
	}

	/**
	 * Groups digits in threes with a fixed comma whatever the locale, and clamps negatives to 0.
	 * The digits are written in reverse with a comma after every third one and then reversed back.
	 * The i check stops a comma after the last digit, so 123456 reverses to "654,321" and returns
	 * "123,456", and 1234567 gives "1,234,567".
	 */
	public static String formatMoneyDetail(long money) {
		if (money < 0) {
			money = 0;
		}
		String reversed = "";

		String str = money + "";
		for (int i = 0; i < str.length(); i++) {
			reversed += str.charAt(str.length() - i - 1);
			if ((i + 1) % 3 == 0 && i < str.length() - 1) {
				reversed += ",";
			}
		}
		str = "";
		for (int i = 0; i < reversed.length(); i++) {
			str += reversed.charAt(reversed.length() - i - 1);
		}
		return str;
	}

	public void startUAudio() {
		if (isAmThanh && media_u != null) {
			media_u.play();
		}
	}

	public void Vibrate() {
		if (isRung) {
			// Vibrates for 100 milliseconds.
			Gdx.input.vibrate(100);
		}
	}

	/**
	 * Accepts only the ASCII digits 0 to 9, with no sign, space or separator, and at most 15
	 * characters, so any accepted string fits in a long. An empty string returns true because the
	 * loop never runs.
	 */
	public boolean checkNumber(String test) {
		if (test.length() <= 15) {
			char c;
			for (int i = 0; i < test.length(); i++) {
				c = test.charAt(i);
				if ('0' > c || c > '9') {
					return false;
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * Returns true when neither balance, converted at the table's rate, reaches needMoney. On a
	 * type 0 table with needMoney 5000, xuvip 3000 and chip 4,000,000 at rate 1000, chip converts
	 * to 4000, both fall short and the result is true. With chip at 5,000,000 the conversion gives
	 * 5000 and the result is false.
	 */
	public boolean checkHettien() {
		boolean isHettien = false;
		if (typeTable == 0) {
			if (mainInfo.xuvip < needMoney && mainInfo.chip / tyle_chip_sang_xu < needMoney) {
				isHettien = true;
			}
		} else {
			if (mainInfo.chip < needMoney && mainInfo.xuvip * tyle_xu_sang_chip < needMoney) {
				isHettien = true;
			}
		}
		return isHettien;
	}
}
