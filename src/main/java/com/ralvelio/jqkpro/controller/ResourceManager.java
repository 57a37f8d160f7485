/*
 * Loads the game's shared graphics, fonts, sounds and UI styles, and exposes them through one
 * lazily created instance. Loading happens in two phases. First, load queues atlases, skins,
 * sounds and fonts on a libGDX AssetManager and slices the card sheet at once. Then, after the
 * manager has finished, getResource takes each asset out, hands the sounds to BaseInfo and starts
 * background music, and builds regions, animation frame arrays and label, button and text-field
 * styles. Apart from cardRegions and the preallocated arrays, the public fields stay null until
 * getResource has run, and getResource must not run before queued loading completes.
 */
package com.ralvelio.jqkpro.controller;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.BitmapFontLoader;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.ralvelio.jqkpro.actor.MyTextField;
import com.ralvelio.jqkpro.base.BaseInfo;

public class ResourceManager {

	/**
	 * Holds the single instance; it is created on the first shared() call and the same object is
	 * returned on every later call.
	 */
	private static ResourceManager _shared;

	public static ResourceManager shared() {
		if (_shared == null) {
			_shared = new ResourceManager();
		}
		return _shared;
	}

	public TextureAtlas atlasThanbai;
	public TextureAtlas atlasKeyBoard;
	public BitmapFont fontmoneydo;
	public BitmapFont fontmoneyvang;
	public BitmapFont fontarial14;
	public BitmapFont fontarial18;
	public BitmapFont fonttahoma16;
	public BitmapFont fonttahoma18;
	public BitmapFont fonttahoma20;
	public BitmapFont fonttahoma22;
	public BitmapFont fonttahoma24;
	public Skin skinThanbai;
	public Skin skinKeyboard;
	public Label.LabelStyle lblStyleMoneyRed;
	public Label.LabelStyle lblStyleMoneyYellow;
	public Label.LabelStyle lblStyleArial14;
	public Label.LabelStyle lblStyleArial18;
	public Label.LabelStyle lblStyleTahoma16;
	public Label.LabelStyle lblStyleTahoma18;
	public Label.LabelStyle lblStyleTahoma20;
	public Label.LabelStyle lblStyleTahoma22;
	public Label.LabelStyle lblStyleTahoma24;
	/**
	 * Thirty regions named a1 to a30, filled by getResource; index i holds region "a" + (i + 1).
	 */
	public TextureRegion[] matcuoi;
	public Sprite backgroundDialog;
	public TextButton.TextButtonStyle styleNormalKeyboard;
	public TextButton.TextButtonStyle styleSpecialKeyboard;
	public TextButton.TextButtonStyle stylePopupkeyboard;
	public Sprite logo;
	public Sprite sangtren;
	public Sprite bkgUsername;
	public Sprite bkgPassword;
	public TextureRegion dialogketqua;
	public TextureRegion bkgchongame;
	public TextureRegion khungdaugia;
	public TextureRegion khungicongame;
	public TextureRegion khungchonphong;
	public TextureRegion chat;
	public TextureRegion bkgrow2;
	public TextureRegion bkglogin;
	public TextureRegion bkgtable;
	public TextureRegion banpoker;
	public TextureRegion dtht3;
	public TextureRegion dtht2;
	public TextureRegion bkg_noti;
	public NinePatch bkg_popup;
	public MyTextField.TextFieldStyle txtStyleLogin;
	public MyTextField.TextFieldStyle txtStyleTaoBan;
	public MyTextField.TextFieldStyle txtStyleKeyBoard;
	public MyTextField.TextFieldStyle txtStyleChat;
	public NinePatch bkgChatLeft, bkgChatRight;
	public TextureRegion[] background;
	public TextureRegion xepXongRegion;
	public TextureRegion sap3ChiRegion;
	public TextureRegion[] chiRegions;
	/**
	 * Grid from splitting the "thang" region, indexed [row][column]: two rows of three tiles.
	 */
	public TextureRegion[][] thangRegions;
	public TextureRegion[][] actionRegions;
	public TextureRegion[][] chipRegions;
	public TextureRegion[] thangTrangRegions;
	public TextureRegion[] waiting;

	/**
	 * Fifty-three entries: fifty-two tiles copied from the first four rows of cardRegions, plus
	 * the atlas region bai_up at index 52.
	 */
	public TextureRegion[] card;
	/**
	 * Filled in load rather than getResource, because it comes from a texture built directly and
	 * not from the AssetManager.
	 */
	public TextureRegion[][] cardRegions;

	/**
	 * Fixed at eight slots; getResource fills them in a set order, so other code may index them by
	 * position.
	 */
	public TextureRegionDrawable[] tengame = new TextureRegionDrawable[8];
	public TextureRegionDrawable[] typecards = new TextureRegionDrawable[9];
	public TextureRegion[][] typecardRegions;

	public TextureRegion[][] checkRegions;

	public TextureRegion[][] avataRegions;
	public TextureRegion[] avatars;
	public TextureRegion[] nemgach;
	public TextureRegion[] nemgach_bay;
	public TextureRegion[] hopqua;
	public TextureRegion[] hopqua_bay;
	/**
	 * Arrays given a length here are filled by loadDaocu without reallocation; the animation
	 * arrays declared without a size are allocated inside that method.
	 */
	public TextureRegion[] trung = new TextureRegion[2];
	public TextureRegion[] trung_vo = new TextureRegion[4];
	public TextureRegion[] hon;
	public TextureRegion[] hon_bay;
	public TextureRegion[] bom;
	public TextureRegion[] bom_bay;
	public TextureRegion[] luu_dan = new TextureRegion[2];
	public TextureRegion[] luu_dan_no = new TextureRegion[17];
	public TextureRegion[] hoa_hong = new TextureRegion[2];
	public TextureRegion[] hoa_hong_bay = new TextureRegion[11];
	public TextureRegion[] phao;
	public TextureRegion[] phao_bay;
	public TextureRegion[] tanghoa;
	public TextureRegion[] tanghoa_bay;
	public TextureRegion[] dep = new TextureRegion[2];
	public TextureRegion[] dep_nem = new TextureRegion[2];
	public TextureRegion[] ca_chua = new TextureRegion[2];
	public TextureRegion[] ca_chua_vo = new TextureRegion[3];
	public TextureRegion[] bia = new TextureRegion[2];
	public TextureRegion[] bia_chuc = new TextureRegion[3];

	/**
	 * Queues assets for loading and slices the card sheet. Every path queued here must match the
	 * path later passed to assetManager.get in getResource, or that get fails. Queuing alone does
	 * not load queued assets; the caller must drive the manager until it finishes before calling
	 * getResource.
	 */
	public void load(AssetManager assetManager) {
		// Load Atlas
		assetManager.load("main/thanbai.atlas", TextureAtlas.class);
		assetManager.load("main/keyboard/image.atlas", TextureAtlas.class);
		assetManager.load("main/thanbai.json", Skin.class);
		assetManager.load("main/keyboard/image.json", Skin.class);
		// Load Sound
		assetManager.load("main/sounds/alert.mp3", Sound.class);
		assetManager.load("main/sounds/bgmusic.mp3", Music.class);
		assetManager.load("main/sounds/chiabai.mp3", Sound.class);
		assetManager.load("main/sounds/countdown.mp3", Music.class);
		assetManager.load("main/sounds/lose.mp3", Sound.class);
		assetManager.load("main/sounds/message.mp3", Sound.class);
		assetManager.load("main/sounds/timecount.mp3", Music.class);
		assetManager.load("main/sounds/totatca.mp3", Sound.class);
		assetManager.load("main/sounds/win.mp3", Sound.class);
		assetManager.load("main/keyboard/fx_standard.wav", Sound.class);
		assetManager.load("main/keyboard/fx_delete.wav", Sound.class);
		assetManager.load("main/keyboard/fx_spacebar.wav", Sound.class);
		assetManager.load("main/sounds/click.mp3", Sound.class);
		assetManager.load("main/sounds/u.mp3", Sound.class);
		assetManager.load("main/sounds/haine.mp3", Sound.class);
		assetManager.load("main/sounds/mayhabuoi.mp3", Sound.class);
		assetManager.load("main/sounds/thuadicung.mp3", Sound.class);
		assetManager.load("main/sounds/dodi.mp3", Sound.class);
		assetManager.load("main/sounds/anbairac.mp3", Sound.class);
		assetManager.load("main/sounds/chetmayne.mp3", Sound.class);
		assetManager.load("main/sounds/haphom.mp3", Sound.class);
		assetManager.load("main/sounds/mom.mp3", Sound.class);
		assetManager.load("main/sounds/knock.mp3", Sound.class);

		// Load Font
		BitmapFontLoader.BitmapFontParameter fontParamter = new BitmapFontLoader.BitmapFontParameter();
		fontParamter.minFilter = Texture.TextureFilter.Linear;
		assetManager.load("font/fontmoney.fnt", BitmapFont.class, fontParamter);
		assetManager.load("font/moneyden.fnt", BitmapFont.class, fontParamter);
		assetManager.load("font/moneyvang.fnt", BitmapFont.class, fontParamter);
		assetManager.load("font/fontarial/arial14.fnt", BitmapFont.class, fontParamter);
		assetManager.load("font/fontarial/arial18.fnt", BitmapFont.class, fontParamter);
		assetManager.load("font/fonttahoma/tahoma16.fnt", BitmapFont.class, fontParamter);
		assetManager.load("font/fonttahoma/tahoma18.fnt", BitmapFont.class, fontParamter);
		assetManager.load("font/fonttahoma/tahoma20.fnt", BitmapFont.class, fontParamter);
		assetManager.load("font/fonttahoma/tahoma22.fnt", BitmapFont.class, fontParamter);
		assetManager.load("font/fonttahoma/tahoma24.fnt", BitmapFont.class, fontParamter);

		// Load Sprite
		Texture cardTexture = new Texture(Gdx.files.internal("main/cardall.png"));
		cardTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		TextureRegion cardSheet = new TextureRegion(cardTexture);
		// Cuts the sheet into 13 columns by 5 rows using integer division. For example, a 1300x500
		// sheet gives 100x100 tiles, and any leftover pixels at the right or bottom edge are
		// dropped.
		cardRegions = cardSheet.split(cardSheet.getRegionWidth() / 13, cardSheet.getRegionHeight() / 5);

	}

	/**
	 * Pulls every asset queued in load out of the manager and builds all derived regions and
	 * styles. The order inside matters: atlases and fonts are assigned before anything that reads
	 * them, and loadAvata and loadDaocu run only after atlasThanbai is set.
	 */
	public void getResource(AssetManager assetManager) {
		// Sound
		BaseInfo.gI().media_alert = assetManager.get("main/sounds/alert.mp3");
		BaseInfo.gI().media_bg_music = assetManager.get("main/sounds/bgmusic.mp3");
		// Called right after media_bg_music is assigned, so that field is already set when it
		// runs; moving the call above that line would run it first.
		BaseInfo.gI().startBkgAudio();
		BaseInfo.gI().media_chiabai = assetManager.get("main/sounds/chiabai.mp3");
		BaseInfo.gI().media_countdown = assetManager.get("main/sounds/countdown.mp3");
		BaseInfo.gI().media_thua = assetManager.get("main/sounds/lose.mp3");
		BaseInfo.gI().media_message = assetManager.get("main/sounds/message.mp3");
		BaseInfo.gI().media_timecount = assetManager.get("main/sounds/timecount.mp3");
		BaseInfo.gI().media_to = assetManager.get("main/sounds/totatca.mp3");
		BaseInfo.gI().media_thang = assetManager.get("main/sounds/win.mp3");
		BaseInfo.gI().media_keyboardNormal = assetManager.get("main/keyboard/fx_standard.wav");
		BaseInfo.gI().media_keyboardDelete = assetManager.get("main/keyboard/fx_delete.wav");
		BaseInfo.gI().media_keyboardSpase = assetManager.get("main/keyboard/fx_spacebar.wav");
		BaseInfo.gI().media_clickbutton = assetManager.get("main/sounds/click.mp3");
		BaseInfo.gI().media_u = assetManager.get("main/sounds/u.mp3");
		BaseInfo.gI().haine = assetManager.get("main/sounds/haine.mp3");
		BaseInfo.gI().mayhabuoi = assetManager.get("main/sounds/mayhabuoi.mp3");
		BaseInfo.gI().thuadicung = assetManager.get("main/sounds/thuadicung.mp3");
		BaseInfo.gI().dodi = assetManager.get("main/sounds/dodi.mp3");
		BaseInfo.gI().anbai = assetManager.get("main/sounds/anbairac.mp3");
		BaseInfo.gI().chetne = assetManager.get("main/sounds/chetmayne.mp3");
		BaseInfo.gI().haphom = assetManager.get("main/sounds/haphom.mp3");
		BaseInfo.gI().mom = assetManager.get("main/sounds/mom.mp3");
		BaseInfo.gI().vaophong = assetManager.get("main/sounds/knock.mp3");

		// Atlas
		atlasThanbai = assetManager.get("main/thanbai.atlas");
		atlasKeyBoard = assetManager.get("main/keyboard/image.atlas");

		// Sets both minification and magnification to Linear, adding to the minFilter already
		// requested in load, so scaled text is smoothed in both directions.
		fontmoneydo = assetManager.get("font/moneyden.fnt");
		fontmoneydo.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		fontmoneyvang = assetManager.get("font/moneyvang.fnt");
		fontmoneyvang.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		fontarial14 = assetManager.get("font/fontarial/arial14.fnt");
		fontarial14.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		fontarial18 = assetManager.get("font/fontarial/arial18.fnt");
		fontarial18.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		fonttahoma16 = assetManager.get("font/fonttahoma/tahoma16.fnt");
		fonttahoma16.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		fonttahoma18 = assetManager.get("font/fonttahoma/tahoma18.fnt");
		fonttahoma18.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		fonttahoma20 = assetManager.get("font/fonttahoma/tahoma20.fnt");
		fonttahoma20.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		fonttahoma22 = assetManager.get("font/fonttahoma/tahoma22.fnt");
		fonttahoma22.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		fonttahoma24 = assetManager.get("font/fonttahoma/tahoma24.fnt");
		fonttahoma24.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

		// Skin
		skinThanbai = assetManager.get("main/thanbai.json");
		// findRegion returns null for a name the atlas lacks, so any missing a1 to a30 region
		// leaves a null slot instead of failing here.
		matcuoi = new TextureRegion[30];
		for (int i = 0; i < matcuoi.length; i++) {
			matcuoi[i] = atlasThanbai.findRegion("a" + (i + 1));
		}

		skinKeyboard = assetManager.get("main/keyboard/image.json");
		// The keyboard skin's default font gets the same Linear filtering as the fonts loaded
		// directly.
		skinKeyboard.getFont("default-font").getRegion().getTexture().setFilter(Texture.TextureFilter.Linear,
				Texture.TextureFilter.Linear);

		// Sprite
		backgroundDialog = atlasThanbai.createSprite("bkg_noti");

		// Style
		styleNormalKeyboard = new TextButton.TextButtonStyle();
		styleNormalKeyboard.fontColor = Color.BLACK;
		styleNormalKeyboard.font = fonttahoma24;
		styleNormalKeyboard.downFontColor = Color.BLACK;
		styleNormalKeyboard
				.down = new TextureRegionDrawable(atlasKeyBoard.findRegion("default_btn_keyboard_key_pressed"));
		styleNormalKeyboard.up = new TextureRegionDrawable(atlasKeyBoard.findRegion("default_btn_keyboard_key_normal"));

		stylePopupkeyboard = new TextButton.TextButtonStyle();
		stylePopupkeyboard.fontColor = Color.WHITE;
		stylePopupkeyboard.font = fonttahoma24;
		stylePopupkeyboard.downFontColor = Color.WHITE;
		// Up and down use the same region, so a popup key shows no pressed image; only the white
		// font colour is set for both states.
		stylePopupkeyboard.down = new TextureRegionDrawable(atlasKeyBoard.findRegion("default_btn_popup_key"));
		stylePopupkeyboard.up = new TextureRegionDrawable(atlasKeyBoard.findRegion("default_btn_popup_key"));

		styleSpecialKeyboard = new TextButton.TextButtonStyle();
		styleSpecialKeyboard.fontColor = Color.BLACK;
		styleSpecialKeyboard.font = fonttahoma24;
		styleSpecialKeyboard.downFontColor = Color.BLACK;
		styleSpecialKeyboard
				.down = new TextureRegionDrawable(atlasKeyBoard.findRegion("default_btn_special_key_pressed"));
		styleSpecialKeyboard.up = new TextureRegionDrawable(atlasKeyBoard.findRegion("default_btn_special_key_normal"));

		// Common
		logo = atlasThanbai.createSprite("logo");
		sangtren = atlasThanbai.createSprite("sangtren");
		// Username and password each get their own Sprite from the same bkg_edittext1 region, so
		// they can be positioned independently.
		bkgUsername = atlasThanbai.createSprite("bkg_edittext1");
		bkgPassword = atlasThanbai.createSprite("bkg_edittext1");

		background = new TextureRegion[3];
		background[0] = atlasThanbai.findRegion("back-Ground");
		background[1] = atlasThanbai.findRegion("back-Ground2");
		background[2] = atlasThanbai.findRegion("back-Ground3");

		xepXongRegion = atlasThanbai.findRegion("xepxong");
		chiRegions = new TextureRegion[3];
		// The region is split into three equal horizontal strips one column wide. For a height of
		// 120 that gives three 40-pixel rows, and chiRegions[0] is the top strip.
		TextureRegion text3Chi = atlasThanbai.findRegion("chi");
		TextureRegion[][] text3ChiMang = text3Chi.split(text3Chi.getRegionWidth(),
				text3Chi.getRegionHeight() / 3);
		chiRegions[0] = text3ChiMang[0][0];
		chiRegions[1] = text3ChiMang[1][0];
		chiRegions[2] = text3ChiMang[2][0];

		sap3ChiRegion = atlasThanbai.findRegion("sapchi");
		TextureRegion regionThangTrang = atlasThanbai.findRegion("animaubinh");
		// Splits the region into six stacked frames; thangTrangRegions[i] is row i, counted from
		// the top.
		TextureRegion[][] regionThangTrangArray = regionThangTrang.split(regionThangTrang.getRegionWidth(),
				regionThangTrang.getRegionHeight() / 6);
		thangTrangRegions = new TextureRegion[6];
		for (int i = 0; i < 6; i++) {
			thangTrangRegions[i] = regionThangTrangArray[i][0];
		}

		card = new TextureRegion[53];
		// Row r, column c of the first four sheet rows goes to card[r * 13 + c]. For i = 5 that
		// gives card[5], card[18], card[31] and card[44]. The fifth sheet row is not copied into
		// card.
		for (int i = 0; i < 13; i++) {
			card[i] = cardRegions[0][i];
			card[i + 13] = cardRegions[1][i];
			card[i + 26] = cardRegions[2][i];
			card[i + 39] = cardRegions[3][i];
		}
		// Slot 52 comes from the atlas, not from the card sheet.
		card[52] = atlasThanbai.findRegion("bai_up");
		// Splits into 3 columns and 2 rows with integer division, so thangRegions[0] and
		// thangRegions[1] each hold three tiles.
		thangRegions = atlasThanbai.findRegion("thang").split(atlasThanbai.findRegion("thang").getRegionWidth() / 3,
				atlasThanbai.findRegion("thang").getRegionHeight() / 2);
		// Three-by-three grid, indexed [row][column].
		actionRegions = atlasThanbai.findRegion("action").split(atlasThanbai.findRegion("action").getRegionWidth() / 3,
				atlasThanbai.findRegion("action").getRegionHeight() / 3);
		// Five columns in one row spanning the full height, so every chip is in
		// chipRegions[0][0..4].
		chipRegions = atlasThanbai.findRegion("chip").split(atlasThanbai.findRegion("chip").getRegionWidth() / 5,
				atlasThanbai.findRegion("chip").getRegionHeight());

		waiting = new TextureRegion[12];
		for (int i = 0; i < 12; i++) {
			// Pads single digits to two characters: i = 3 looks up "wait03", while i = 11 looks up
			// "wait11".
			if (i < 10) {
				waiting[i] = atlasThanbai.findRegion("wait0" + i);
			} else {
				waiting[i] = atlasThanbai.findRegion("wait" + i);
			}
		}

		// Both methods read atlasThanbai, so they have to stay after it is assigned.
		loadAvata();
		loadDaocu();

		// Style chữ
		lblStyleArial14 = new Label.LabelStyle(fontarial14, Color.WHITE);
		lblStyleArial18 = new Label.LabelStyle(fontarial18, Color.WHITE);
		// Color.valueOf parses an RRGGBB hex string, here giving a red tint for one money font and
		// a pale yellow for the other.
		lblStyleMoneyRed = new Label.LabelStyle(fontmoneydo, Color.valueOf("CC3333"));
		lblStyleMoneyYellow = new Label.LabelStyle(fontmoneyvang, Color.valueOf("FFFF99"));
		lblStyleTahoma16 = new Label.LabelStyle(fonttahoma16, Color.WHITE);
		lblStyleTahoma18 = new Label.LabelStyle(fonttahoma18, Color.WHITE);
		lblStyleTahoma20 = new Label.LabelStyle(fonttahoma20, Color.WHITE);
		lblStyleTahoma22 = new Label.LabelStyle(fonttahoma22, Color.WHITE);
		lblStyleTahoma24 = new Label.LabelStyle(fonttahoma24, Color.WHITE);

		// Style input
		txtStyleLogin = new MyTextField.TextFieldStyle(fonttahoma20, Color.WHITE,
				new TextureRegionDrawable(atlasThanbai.findRegion("focus")),
				new TextureRegionDrawable(atlasThanbai.findRegion("txt_login")),
				new TextureRegionDrawable(atlasThanbai.findRegion("txt_login")));

		txtStyleTaoBan = new MyTextField.TextFieldStyle(fonttahoma20, Color.BLACK,
				new TextureRegionDrawable(atlasThanbai.findRegion("cursor")),
				new TextureRegionDrawable(atlasThanbai.findRegion("textbox")),
				new TextureRegionDrawable(atlasThanbai.findRegion("textbox")));

		// The keyboard field passes null where the other styles pass a cursor or focus drawable,
		// and it takes its image from the keyboard atlas.
		txtStyleKeyBoard = new MyTextField.TextFieldStyle(fontarial18, Color.BLACK, null,
				new TextureRegionDrawable(atlasKeyBoard.findRegion("edit_text")),
				new TextureRegionDrawable(atlasKeyBoard.findRegion("edit_text")));

		txtStyleChat = new MyTextField.TextFieldStyle(fonttahoma22, Color.BLACK,
				new TextureRegionDrawable(atlasThanbai.findRegion("cursor")),
				new TextureRegionDrawable(atlasThanbai.findRegion("nhap_text")),
				new TextureRegionDrawable(atlasThanbai.findRegion("nhap_text")));
		// Left and right widths act as drawable padding, keeping typed text 20 pixels from the box
		// edges. The keyboard field uses 10 on left, top and right instead.
		txtStyleLogin.background.setLeftWidth(20);
		txtStyleLogin.background.setRightWidth(20);
		txtStyleTaoBan.background.setLeftWidth(20);
		txtStyleTaoBan.background.setRightWidth(20);
		txtStyleKeyBoard.background.setLeftWidth(10);
		txtStyleKeyBoard.background.setTopHeight(10);
		txtStyleKeyBoard.background.setRightWidth(10);
		txtStyleChat.background.setLeftWidth(20);
		txtStyleChat.background.setRightWidth(20);

		// createPatch builds a NinePatch from the stretch data the atlas stores for that region,
		// so chat bubbles can be resized without distorting their corners.
		bkgChatLeft = atlasThanbai.createPatch("bkg_chat_left");
		bkgChatRight = atlasThanbai.createPatch("bkg_chat_right");

		// Dialog
		bkg_popup = atlasThanbai.createPatch("bg_popup_ninepath");

		// Row i of typecardRegions pairs strip i of typecard1 in column 0 with strip i of
		// typecard2 in column 1; each source is cut into nine equal horizontal strips.
		typecardRegions = new TextureRegion[9][2];
		TextureRegion[][] typecard1 = atlasThanbai.findRegion("typecard1")
				.split(atlasThanbai.findRegion("typecard1").getRegionWidth(),
						atlasThanbai.findRegion("typecard1").getRegionHeight() / 9);
		TextureRegion[][] typecard2 = atlasThanbai.findRegion("typecard2")
				.split(atlasThanbai.findRegion("typecard2").getRegionWidth(),
						atlasThanbai.findRegion("typecard2").getRegionHeight() / 9);
		for (int i = 0; i < 9; i++) {
			typecardRegions[i][0] = typecard1[i][0];
		}
		for (int i = 0; i < 9; i++) {
			typecardRegions[i][1] = typecard2[i][0];
		}
		// The nine slots are filled in a fixed order, so callers select a drawable by its index in
		// this sequence.
		typecards[0] = new TextureRegionDrawable(atlasThanbai.findRegion("mauthau"));
		typecards[1] = new TextureRegionDrawable(atlasThanbai.findRegion("doi"));
		typecards[2] = new TextureRegionDrawable(atlasThanbai.findRegion("thu"));
		typecards[3] = new TextureRegionDrawable(atlasThanbai.findRegion("samco"));
		typecards[4] = new TextureRegionDrawable(atlasThanbai.findRegion("sanh"));
		typecards[5] = new TextureRegionDrawable(atlasThanbai.findRegion("thung"));
		typecards[6] = new TextureRegionDrawable(atlasThanbai.findRegion("culu"));
		typecards[7] = new TextureRegionDrawable(atlasThanbai.findRegion("tuquy"));
		typecards[8] = new TextureRegionDrawable(atlasThanbai.findRegion("thungphasanh"));

		// Fills all eight preallocated slots in a fixed order, index 0 through 7.
		tengame[0] = new TextureRegionDrawable(atlasThanbai.findRegion("room_tienlen"));
		tengame[1] = new TextureRegionDrawable(atlasThanbai.findRegion("room_phom"));
		tengame[2] = new TextureRegionDrawable(atlasThanbai.findRegion("room_poker"));
		tengame[3] = new TextureRegionDrawable(atlasThanbai.findRegion("room_xito"));
		tengame[4] = new TextureRegionDrawable(atlasThanbai.findRegion("room_lieng"));
		tengame[5] = new TextureRegionDrawable(atlasThanbai.findRegion("room_bacay"));
		tengame[6] = new TextureRegionDrawable(atlasThanbai.findRegion("room_maubinh"));
		tengame[7] = new TextureRegionDrawable(atlasThanbai.findRegion("room_sam"));

	}

	/**
	 * Fills 74 avatar regions named by number; avatars[0] is region "1" and avatars[73] is region
	 * "74". A missing name leaves a null entry.
	 */
	private void loadAvata() {
		// Avata
		avatars = new TextureRegion[74];
		for (int i = 0; i < avatars.length; i++) {
			avatars[i] = atlasThanbai.findRegion((i + 1) + "");
		}
	}

	/**
	 * Builds the frame arrays for the throwable items. The arrays preallocated in the field
	 * declarations are filled in place; the rest are allocated here at their exact frame counts.
	 * Each item has a first array and a "_bay", "_vo", "_no", "_nem" or "_chuc" array that
	 * continues its numbered region names.
	 */
	private void loadDaocu() {
		// Both slots point to the same region, so playing this two-frame array shows a still
		// image; ca_chua, dep, hoa_hong, luu_dan and trung follow the same pattern.
		bia[0] = atlasThanbai.findRegion("bia0");
		bia[1] = atlasThanbai.findRegion("bia0");
		bia_chuc[0] = atlasThanbai.findRegion("bia1");
		bia_chuc[1] = atlasThanbai.findRegion("bia2");
		bia_chuc[2] = atlasThanbai.findRegion("bia3");
		ca_chua[0] = atlasThanbai.findRegion("cachua1");
		ca_chua[1] = atlasThanbai.findRegion("cachua1");
		ca_chua_vo[0] = atlasThanbai.findRegion("cachua2");
		ca_chua_vo[1] = atlasThanbai.findRegion("cachua3");
		ca_chua_vo[2] = atlasThanbai.findRegion("cachua4");
		dep[0] = atlasThanbai.findRegion("deptong1");
		dep[1] = atlasThanbai.findRegion("deptong1");
		dep_nem[0] = atlasThanbai.findRegion("deptong2");
		dep_nem[1] = atlasThanbai.findRegion("deptong3");
		hoa_hong[0] = atlasThanbai.findRegion("hoahong1");
		hoa_hong[1] = atlasThanbai.findRegion("hoahong1");
		hoa_hong_bay[0] = atlasThanbai.findRegion("hoahong2");
		hoa_hong_bay[1] = atlasThanbai.findRegion("hoahong3");
		hoa_hong_bay[2] = atlasThanbai.findRegion("hoahong4");
		hoa_hong_bay[3] = atlasThanbai.findRegion("hoahong5");
		hoa_hong_bay[4] = atlasThanbai.findRegion("hoahong6");
		hoa_hong_bay[5] = atlasThanbai.findRegion("hoahong7");
		hoa_hong_bay[6] = atlasThanbai.findRegion("hoahong8");
		hoa_hong_bay[7] = atlasThanbai.findRegion("hoahong9");
		hoa_hong_bay[8] = atlasThanbai.findRegion("hoahong10");
		hoa_hong_bay[9] = atlasThanbai.findRegion("hoahong11");
		hoa_hong_bay[10] = atlasThanbai.findRegion("hoahong12");
		// These frames use the plain bom names, which differ from the bomvip names used for the
		// bom and bom_bay arrays further down.
		luu_dan[0] = atlasThanbai.findRegion("bom0");
		luu_dan[1] = atlasThanbai.findRegion("bom0");
		luu_dan_no[0] = atlasThanbai.findRegion("bom1");
		luu_dan_no[1] = atlasThanbai.findRegion("bom2");
		luu_dan_no[2] = atlasThanbai.findRegion("bom3");
		luu_dan_no[3] = atlasThanbai.findRegion("bom4");
		luu_dan_no[4] = atlasThanbai.findRegion("bom5");
		luu_dan_no[5] = atlasThanbai.findRegion("bom6");
		luu_dan_no[6] = atlasThanbai.findRegion("bom7");
		luu_dan_no[7] = atlasThanbai.findRegion("bom8");
		luu_dan_no[8] = atlasThanbai.findRegion("bom9");
		luu_dan_no[9] = atlasThanbai.findRegion("bom10");
		luu_dan_no[10] = atlasThanbai.findRegion("bom11");
		luu_dan_no[11] = atlasThanbai.findRegion("bom12");
		luu_dan_no[12] = atlasThanbai.findRegion("bom13");
		luu_dan_no[13] = atlasThanbai.findRegion("bom14");
		luu_dan_no[14] = atlasThanbai.findRegion("bom15");
		luu_dan_no[15] = atlasThanbai.findRegion("bom16");
		luu_dan_no[16] = atlasThanbai.findRegion("bom17");
		trung[0] = atlasThanbai.findRegion("trung0");
		trung[1] = atlasThanbai.findRegion("trung0");
		trung_vo[0] = atlasThanbai.findRegion("trung1");
		trung_vo[1] = atlasThanbai.findRegion("trung2");
		trung_vo[2] = atlasThanbai.findRegion("trung3");
		trung_vo[3] = atlasThanbai.findRegion("trung4");

		// bomvip1 to bomvip7 go here and bomvip8 to bomvip13 into bom_bay, so one numbered
		// sequence is split across two arrays. gachvip, phaovip and tanghoavip are split the same
		// way.
		bom = new TextureRegion[7];
		bom[0] = atlasThanbai.findRegion("bomvip1");
		bom[1] = atlasThanbai.findRegion("bomvip2");
		bom[2] = atlasThanbai.findRegion("bomvip3");
		bom[3] = atlasThanbai.findRegion("bomvip4");
		bom[4] = atlasThanbai.findRegion("bomvip5");
		bom[5] = atlasThanbai.findRegion("bomvip6");
		bom[6] = atlasThanbai.findRegion("bomvip7");

		bom_bay = new TextureRegion[6];
		bom_bay[0] = atlasThanbai.findRegion("bomvip8");
		bom_bay[1] = atlasThanbai.findRegion("bomvip9");
		bom_bay[2] = atlasThanbai.findRegion("bomvip10");
		bom_bay[3] = atlasThanbai.findRegion("bomvip11");
		bom_bay[4] = atlasThanbai.findRegion("bomvip12");
		bom_bay[5] = atlasThanbai.findRegion("bomvip13");

		// Frames run 1, 2, 3, 4, 3, 2, 1, so a forward loop plays out and back without a jump.
		hon = new TextureRegion[7];
		hon[0] = atlasThanbai.findRegion("kissvip1");
		hon[1] = atlasThanbai.findRegion("kissvip2");
		hon[2] = atlasThanbai.findRegion("kissvip3");
		hon[3] = atlasThanbai.findRegion("kissvip4");
		hon[4] = atlasThanbai.findRegion("kissvip3");
		hon[5] = atlasThanbai.findRegion("kissvip2");
		hon[6] = atlasThanbai.findRegion("kissvip1");

		hon_bay = new TextureRegion[6];
		// Starts on kissvip4, the middle frame of hon, then continues through kissvip9.
		hon_bay[0] = atlasThanbai.findRegion("kissvip4");
		hon_bay[1] = atlasThanbai.findRegion("kissvip5");
		hon_bay[2] = atlasThanbai.findRegion("kissvip6");
		hon_bay[3] = atlasThanbai.findRegion("kissvip7");
		hon_bay[4] = atlasThanbai.findRegion("kissvip8");
		hon_bay[5] = atlasThanbai.findRegion("kissvip9");

		hopqua = new TextureRegion[2];
		hopqua[0] = atlasThanbai.findRegion("hopquavip1");
		hopqua[1] = atlasThanbai.findRegion("hopquavip2");

		hopqua_bay = new TextureRegion[4];
		hopqua_bay[0] = atlasThanbai.findRegion("hopquavip3");
		hopqua_bay[1] = atlasThanbai.findRegion("hopquavip4");
		hopqua_bay[2] = atlasThanbai.findRegion("hopquavip5");
		hopqua_bay[3] = atlasThanbai.findRegion("hopquavip6");

		nemgach = new TextureRegion[7];
		nemgach[0] = atlasThanbai.findRegion("gachvip1");
		nemgach[1] = atlasThanbai.findRegion("gachvip2");
		nemgach[2] = atlasThanbai.findRegion("gachvip3");
		nemgach[3] = atlasThanbai.findRegion("gachvip4");
		nemgach[4] = atlasThanbai.findRegion("gachvip5");
		nemgach[5] = atlasThanbai.findRegion("gachvip6");
		nemgach[6] = atlasThanbai.findRegion("gachvip7");

		nemgach_bay = new TextureRegion[9];
		nemgach_bay[0] = atlasThanbai.findRegion("gachvip8");
		nemgach_bay[1] = atlasThanbai.findRegion("gachvip9");
		nemgach_bay[2] = atlasThanbai.findRegion("gachvip10");
		nemgach_bay[3] = atlasThanbai.findRegion("gachvip11");
		nemgach_bay[4] = atlasThanbai.findRegion("gachvip12");
		nemgach_bay[5] = atlasThanbai.findRegion("gachvip13");
		nemgach_bay[6] = atlasThanbai.findRegion("gachvip14");
		nemgach_bay[7] = atlasThanbai.findRegion("gachvip15");
		nemgach_bay[8] = atlasThanbai.findRegion("gachvip16");

		phao = new TextureRegion[6];
		phao[0] = atlasThanbai.findRegion("phaovip1");
		phao[1] = atlasThanbai.findRegion("phaovip2");
		phao[2] = atlasThanbai.findRegion("phaovip3");
		phao[3] = atlasThanbai.findRegion("phaovip4");
		phao[4] = atlasThanbai.findRegion("phaovip5");
		phao[5] = atlasThanbai.findRegion("phaovip6");

		phao_bay = new TextureRegion[7];
		phao_bay[0] = atlasThanbai.findRegion("phaovip7");
		phao_bay[1] = atlasThanbai.findRegion("phaovip8");
		phao_bay[2] = atlasThanbai.findRegion("phaovip9");
		phao_bay[3] = atlasThanbai.findRegion("phaovip10");
		phao_bay[4] = atlasThanbai.findRegion("phaovip11");
		phao_bay[5] = atlasThanbai.findRegion("phaovip12");
		phao_bay[6] = atlasThanbai.findRegion("phaovip13");

		tanghoa = new TextureRegion[10];
		tanghoa[0] = atlasThanbai.findRegion("tanghoavip1");
		tanghoa[1] = atlasThanbai.findRegion("tanghoavip2");
		tanghoa[2] = atlasThanbai.findRegion("tanghoavip3");
		tanghoa[3] = atlasThanbai.findRegion("tanghoavip4");
		tanghoa[4] = atlasThanbai.findRegion("tanghoavip5");
		tanghoa[5] = atlasThanbai.findRegion("tanghoavip6");
		tanghoa[6] = atlasThanbai.findRegion("tanghoavip7");
		tanghoa[7] = atlasThanbai.findRegion("tanghoavip8");
		tanghoa[8] = atlasThanbai.findRegion("tanghoavip9");
		tanghoa[9] = atlasThanbai.findRegion("tanghoavip10");

		tanghoa_bay = new TextureRegion[9];
		tanghoa_bay[0] = atlasThanbai.findRegion("tanghoavip11");
		tanghoa_bay[1] = atlasThanbai.findRegion("tanghoavip12");
		tanghoa_bay[2] = atlasThanbai.findRegion("tanghoavip13");
		tanghoa_bay[3] = atlasThanbai.findRegion("tanghoavip14");
		tanghoa_bay[4] = atlasThanbai.findRegion("tanghoavip15");
		tanghoa_bay[5] = atlasThanbai.findRegion("tanghoavip16");
		tanghoa_bay[6] = atlasThanbai.findRegion("tanghoavip17");
		tanghoa_bay[7] = atlasThanbai.findRegion("tanghoavip18");
		tanghoa_bay[8] = atlasThanbai.findRegion("tanghoavip19");

	}

}
