/*
 * Builds the room-selection screen of a card game on a scene2d stage. It holds a background, three
 * room-type buttons, a row of table actions, a top bar of dialog buttons, sort headers and a
 * scrollable list of tables. The constructor creates and places the fixed actors against a 960 by
 * 540 layout. createScollPane is later fed the server's table list: it rebuilds the list, marks
 * the current room button and swaps artwork through setBackground. Most handlers show
 * dialogWaitting and send a request through SendData, writing shared state in BaseInfo.gI() (sort
 * type and direction, the chosen table) that replies and other screens read.
 */
package com.ralvelio.jqkpro.stagegame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.ralvelio.jqkpro.actor.MyButton;
import com.ralvelio.jqkpro.base.BaseInfo;
import com.ralvelio.jqkpro.base.HttpImageNew;
import com.ralvelio.jqkpro.clientservice.SendData;
import com.ralvelio.jqkpro.controller.ChildScrListener;
import com.ralvelio.jqkpro.controller.ResourceManager;
import com.ralvelio.jqkpro.dialog.GroupInfoPlayerRoomScreen;
import com.ralvelio.jqkpro.nganhang.NganHang;
import com.ralvelio.jqkpro.object.TableItem;
import com.ralvelio.jqkpro.screens.MainScreen;
import com.ralvelio.jqkpro.screens.MainScreen.StateGame;
import com.ralvelio.jqkpro.stagegame.base.GameStage;
import com.ralvelio.jqkpro.statics.GameID;
import com.ralvelio.jqkpro.statics.Res;

import java.util.ArrayList;

/**
 * Extends GameStage, which supplies the screen field that every handler and method here uses to
 * reach dialogs, the stage switch and screen.game.
 */
public class RoomStage extends GameStage {

	/**
	 * Filled at the end of the constructor with two row looks; createScollPane picks one per
	 * visible row, so the list can only be built after construction.
	 */
	private TextButtonStyle styleRow[] = new TextButtonStyle[2];
	/**
	 * Added first in the constructor, so every later actor draws over it; setBackground swaps its
	 * drawable by room type.
	 */
	private Image background = new Image(ResourceManager.shared().atlasThanbai.findRegion("back-Ground"));
	/**
	 * btn_Free, btn_Vip and btn_royal work as a group: each of their handlers and each room branch
	 * of createScollPane disables exactly one and enables the other two, so the disabled look
	 * marks the current room.
	 */
	private MyButton btn_Free,btn_Vip,btn_royal,btnExit, btnChoingay,btnTailai, btnToiban, btnTaoban;
	public GroupInfoPlayerRoomScreen inforplayer;
	public MyButton btn_doithuong;
	private MyButton btnSetting;
	private MyButton btnMail;
	private MyButton btnHuongdan;
	public MyButton btn_caothu;
	public MyButton btnNganhang;
	public MyButton btn_huongdandoithuong;
	private Image img_khung_tengame;
	private Image img_namegame;
	private Image img_header_scroll;
	private Label lbl_header_scroll;
	private MyButton btn_sort_muccuoc;
	private MyButton btn_sort_bancuoc;
	private MyButton btn_sort_songuoi;

	/**
	 * Builds every fixed actor, sets its position and adds it to the stage; the order of addActor
	 * calls sets drawing order, with later actors on top.
	 */
	public RoomStage(final MainScreen screen) {
		super(screen);
		addActor(background);
		btn_Free = new MyButton("PH\u00d2NG B\u00ccNH D\u00c2N", ResourceManager.shared().atlasThanbai.findRegion("btn_type_room1")) {

			@Override
			public void precessClicked() {
				// The isShowing check stops a second join request while one is pending; the button
				// states change at once, before any reply, and createScollPane sets them again
				// from the list that comes back.
				if (!screen.dialogWaitting.isShowing) {
					btn_Free.setDisabled(true, true);
					btn_Vip.setDisabled(false, true);
					btn_royal.setDisabled(false, true);
					screen.dialogWaitting.onShow();
					SendData.onJoinRoom(BaseInfo.gI().mainInfo.name, Res.ROOMFREE);
				}
			}
		};
		btn_Free.setImgDisable(new TextureRegionDrawable(ResourceManager.shared().atlasThanbai.findRegion("btn_type_room2")));
		
		btn_Vip = new MyButton("PH\u00d2NG VIP", ResourceManager.shared().atlasThanbai.findRegion("btn_type_room1")) {

			@Override
			public void precessClicked() {
				if (!screen.dialogWaitting.isShowing) {
					btn_Free.setDisabled(false, true);
					btn_Vip.setDisabled(true, true);
					btn_royal.setDisabled(false, true);
					screen.dialogWaitting.onShow();
					SendData.onJoinRoom(BaseInfo.gI().mainInfo.name, Res.ROOMVIP);
				}
			}
		};
		btn_Vip.setImgDisable(new TextureRegionDrawable(ResourceManager.shared().atlasThanbai.findRegion("btn_type_room2")));
		
		btn_royal = new MyButton("PH\u00d2NG ROYAL", ResourceManager.shared().atlasThanbai.findRegion("btn_type_room1")) {

			@Override
			public void precessClicked() {
				// Compares the player's xuvip with the static BaseInfo.money_need_join_room; if
				// xuvip is lower, only a notice with the formatted amount is shown, no request is
				// sent and the button states stay as they were. For example, with a limit of 1000
				// and xuvip 999 the notice appears.
				if(BaseInfo.gI().mainInfo.xuvip<BaseInfo.money_need_join_room){
					screen.dialogThongBao.onShow("B\u1ea1n c\u1ea7n c\u00f3 t\u1ed1i thi\u1ec3u "+BaseInfo.formatMoney(BaseInfo.money_need_join_room)+" GOLD \u0111\u1ec3 v\u00e0o ph\u00f2ng ROYAL");
				}
				else{
					if (!screen.dialogWaitting.isShowing) {
						btn_Free.setDisabled(false, true);
						btn_Vip.setDisabled(false, true);
						btn_royal.setDisabled(true, true);
						screen.dialogWaitting.onShow();
						SendData.onJoinRoom(BaseInfo.gI().mainInfo.name, Res.ROOMROYAL);
					}
				}
			}
		};
		btn_royal.setImgDisable(new TextureRegionDrawable(ResourceManager.shared().atlasThanbai.findRegion("btn_type_room2")));
		
		
		
		// Goes back to the MENU stage, the same result the back key gives when no dialog is open.
		btnExit = new MyButton(ResourceManager.shared().atlasThanbai.findRegion("Button_Back")) {

			@Override
			public void precessClicked() {
				screen.setStage(StateGame.MENU);

			}

		};
		btnChoingay = new MyButton("Ch\u01a1i ngay", ResourceManager.shared().atlasThanbai.findRegion("btn_choingay_room"), ResourceManager
				.shared().fonttahoma22, Color.WHITE) {

			@Override
			public void precessClicked() {
				if (!screen.dialogWaitting.isShowing) {
					screen.dialogWaitting.onShow();
					SendData.onAutoJoinTable();
				}
			}
		};
		btnTailai = new MyButton("T\u1ea3i l\u1ea1i", ResourceManager.shared().atlasThanbai.findRegion("btn_taoban_room"), ResourceManager
				.shared().fonttahoma22, Color.WHITE) {
			
			@Override
			public void precessClicked() {
				if (!screen.dialogWaitting.isShowing) {
					screen.dialogWaitting.onShow();
					// Unlike the sort headers, reload does not toggle: it forces type_sort 3 and
					// sort_giam_dan_nguoichoi true, the same type btn_sort_songuoi uses, before
					// asking for a fresh room list.
					BaseInfo.gI().type_sort = 3;
					BaseInfo.gI().sort_giam_dan_nguoichoi = true;
					SendData.onUpdateRoom();
				}
			}
		};
		btnTailai.setSize(btnTailai.getWidth(), btnTailai.getHeight());
		btnToiban = new MyButton("T\u1edbi b\u00e0n", ResourceManager.shared().atlasThanbai.findRegion("btn_taoban_room"), ResourceManager.shared()
				.fonttahoma22, Color.WHITE) {

			@Override
			public void precessClicked() {
				// Only opens dialogToiban; no request is sent from here.
				if (!screen.dialogToiban.isShowing) {
					screen.dialogToiban.onShow();
				}
			}
		};
		btnTaoban = new MyButton("T\u1ea1o b\u00e0n", ResourceManager.shared().atlasThanbai.findRegion("btn_taoban_room"), ResourceManager.shared()
				.fonttahoma22, Color.WHITE) {

			@Override
			public void precessClicked() {
				long money = 0;
				if (BaseInfo.gI().typeTable == 1) {
					money = BaseInfo.gI().mainInfo.chip;
				} else {
					money = BaseInfo.gI().mainInfo.xuvip;
				}

				// Opens dialogTaoBan only when it is not already on screen; no request is sent
				// from this handler.
				if (!screen.dialogTaoBan.isShowing) {
					screen.dialogTaoBan.onShow();
				}
			}
		};
		// Places btnExit 15 units from the left less BaseInfo.screenX and 10 units below the top
		// edge at 540.
		btnExit.setPosition(15 - BaseInfo.screenX, 540 - btnExit.getHeight() - 10);
		inforplayer = new GroupInfoPlayerRoomScreen(screen);
		btn_doithuong = new MyButton(ResourceManager.shared().atlasThanbai.findRegion("Button_doi_thuong")) {

			@Override
			public void precessClicked() {

				// The dialog opens directly only when both gift lists already hold items; if
				// either is empty, gift info is requested instead, and no waiting dialog is shown
				// on that path.
				if (BaseInfo.gI().giftPhanQua.size() > 0 && BaseInfo.gI().giftTheCao.size() > 0) {
					screen.dialogDoiThuong.onShow();
					screen.dialogWaitting.onHide();
				} else {
					SendData.onGetInfoGift();
				}
			}
		};
		btnSetting = new MyButton(ResourceManager.shared().atlasThanbai.findRegion("cai-dat")) {

			@Override
			public void precessClicked() {
				screen.dialogSetting.onShow();
			}
		};
		btnMail = new MyButton(ResourceManager.shared().atlasThanbai.findRegion("hop-thu")){
			@Override
			public void precessClicked() {
				// With no entries in allEvent a notice is shown in place of dialogHomThu.
				if(BaseInfo.gI().allEvent.size()>0){
					screen.dialogHomThu.onShow(null, BaseInfo.gI().allEvent);
				}
				else {
					screen.dialogThongBao.onShow("Game s\u1eafp ra d\u1ef1 ki\u1ec7n, vui l\u00f2ng quay l\u1ea1i sau!");
				}
			}
		};
		btnHuongdan = new MyButton(ResourceManager.shared().atlasThanbai.findRegion("gop-y")) {
			@Override
			public void precessClicked() {
				if(!screen.dialogHuongDan.isShowing){
					screen.dialogHuongDan.onShow();
				}
			}
		};
		btn_caothu = new MyButton(ResourceManager.shared().atlasThanbai.findRegion("cao-thu")) {
			
			@Override
			public void precessClicked() {
				
				screen.dialogTopCaoThu.onShow();
			}
		};
		btnNganhang = new MyButton(ResourceManager.shared().atlasThanbai.findRegion("ngan-hang2")) {
			@Override
			public void precessClicked() {
				// Opens the dialogNGANHANG dialog on the NganHang.TAB_DOI_KOI tab.
				screen.dialogNGANHANG.onShow(NganHang.TAB_DOI_KOI);
			}
		};

		btn_huongdandoithuong = new MyButton(ResourceManager.shared().atlasThanbai.findRegion("btn_hddoithuong")) {
			
			@Override
			public void precessClicked() {

				screen.dialogHDDoiThuong.onShow();
			}
		};
		
		img_khung_tengame = new Image(ResourceManager.shared().atlasThanbai.findRegion("o-ten-game"));
		img_namegame = new Image(ResourceManager.shared().tengame[0]);
		img_header_scroll = new Image(ResourceManager.shared().atlasThanbai.findRegion("header_scroll"));
		// Set untouchable so the header strip never takes touches meant for the sort buttons
		// placed over it.
		img_header_scroll.setTouchable(Touchable.disabled);
		addActor(img_header_scroll);
		// The column titles are spaced out with blanks inside one string so they line up over the
		// header image; the label gets the image's width and half its height.
		lbl_header_scroll = new Label("             T\u00ean b\u00e0n                    B\u00e0n c\u01b0\u1ee3c                  M\u1ee9c c\u01b0\u1ee3c               Tr\u1ea1ng th\u00e1i",ResourceManager.shared().lblStyleTahoma22);
		lbl_header_scroll.setSize(img_header_scroll.getWidth(),img_header_scroll.getHeight()/2);
		addActor(lbl_header_scroll);
		
		// The three sort buttons are transparent and have empty text, sitting over the header
		// columns. Each one flips its own direction flag in BaseInfo, sets type_sort (2 here, 1
		// for btn_sort_bancuoc, 3 for btn_sort_songuoi) and asks for a fresh room list. They do
		// not check dialogWaitting.isShowing, so a click while waiting sends another request.
		btn_sort_muccuoc = new MyButton("",ResourceManager.shared().atlasThanbai.findRegion("btn_trongsuot"), ResourceManager.shared().fontarial14, Color.WHITE ){
			@Override
			public void precessClicked() {
					screen.dialogWaitting.onShow();
					BaseInfo.gI().sort_giam_dan_muccuoc = !BaseInfo.gI().sort_giam_dan_muccuoc;
					BaseInfo.gI().type_sort = 2;
					SendData.onUpdateRoom();
			}
		};

		btn_sort_muccuoc.setSize(210, 40);
		
		btn_sort_bancuoc = new MyButton("",ResourceManager.shared().atlasThanbai.findRegion("btn_trongsuot"), ResourceManager.shared().fontarial14, Color.WHITE ){
			@Override
			public void precessClicked() {
					screen.dialogWaitting.onShow();
					BaseInfo.gI().sort_giam_dan_bancuoc = !BaseInfo.gI().sort_giam_dan_bancuoc;
					BaseInfo.gI().type_sort = 1;
					SendData.onUpdateRoom();
			}
		};
		btn_sort_bancuoc.setSize(185, 40);

		btn_sort_songuoi = new MyButton("",ResourceManager.shared().atlasThanbai.findRegion("btn_trongsuot"), ResourceManager.shared().fontarial14, Color.WHITE ){
			@Override
			public void precessClicked() {
					screen.dialogWaitting.onShow();
					BaseInfo.gI().sort_giam_dan_nguoichoi = !BaseInfo.gI().sort_giam_dan_nguoichoi;
					BaseInfo.gI().type_sort = 3;
					SendData.onUpdateRoom();
			}
		};
		btn_sort_songuoi.setSize(215, 40);

		// inforplayer sits in the top-right corner. The top bar is then chained leftward from it,
		// each button a few units left of the one before and all sharing btnSetting's Y;
		// btnNganhang reuses btn_caothu's X, and the chain carries on from there.
		inforplayer.setPosition(960 - inforplayer.getWidth(), 540 - inforplayer.getHeight());
		btnHuongdan.setPosition((inforplayer.getX() - btnHuongdan.getWidth() - 10)+BaseInfo.screenX, 540 - btnHuongdan.getHeight() - 10);
		btnSetting.setPosition(btnHuongdan.getX() - btnHuongdan.getWidth() - 5, btnHuongdan.getY());
		btn_caothu.setPosition(btnSetting.getX() - btnSetting.getWidth() - 5, btnSetting.getY());
		btnNganhang.setPosition(btn_caothu.getX(), btnSetting.getY());
		btnMail.setPosition(btnNganhang.getX()-btnNganhang.getWidth()-5,btnSetting.getY());
		btn_huongdandoithuong.setPosition(btnMail.getX()-btnMail.getWidth()-5,btnSetting.getY());
		btn_doithuong.setPosition(btn_huongdandoithuong.getX() - btn_doithuong.getWidth() - 5, btnSetting.getY());
		// The action row starts at (188, 379), and each next button's X is the previous X plus its
		// width: btnChoingay, btnTaoban, btnToiban, then btnTailai.
		btnChoingay.setPosition(188, 379);
		btnTaoban.setPosition(btnChoingay.getX() + btnChoingay.getWidth(), btnChoingay.getY());
		btnToiban.setPosition(btnTaoban.getX() + btnTaoban.getWidth(), btnTaoban.getY());
		
		// The name frame sits at (0, 322), and the room buttons are stacked straight below it.
		img_khung_tengame.setPosition(0, 322);
		// getX(Align.center) and getY(Align.center) give the frame's center, so the name image is
		// centered on the frame.
		img_namegame.setPosition(img_khung_tengame.getX(Align.center) - img_namegame.getWidth()/2, img_khung_tengame.getY(Align.center) - img_namegame.getHeight()/2);

		// Each room button's Y is the Y above it minus its own height. For example, with the frame
		// at 322 and 60-unit buttons, btn_Free goes to 262, btn_Vip to 202 and btn_royal to 142.
		btn_Free.setPosition(img_khung_tengame.getX(), img_khung_tengame.getY() - btn_Free.getHeight());
		btn_Vip.setPosition(img_khung_tengame.getX(), btn_Free.getY() - btn_Vip.getHeight());
		btn_royal.setPosition(img_khung_tengame.getX(), btn_Vip.getY() - btn_royal.getHeight());

		btnTailai.setPosition(btnToiban.getX() + btnToiban.getWidth(), btnToiban.getY());

		// Adding order is drawing order: img_khung_tengame and then img_namegame are added after
		// the buttons, so the name image shows on top of its frame.
		addActor(btn_Free);
		addActor(btn_Vip);
		addActor(btn_royal);
		addActor(btnExit);
		addActor(btnChoingay);
		addActor(btnTailai);
		addActor(btnToiban);
		addActor(btnTaoban);

		addActor(btnSetting);
		addActor(btnMail);
		addActor(btn_huongdandoithuong);
		addActor(btn_doithuong);
		addActor(inforplayer);
		addActor(btnHuongdan);
		addActor(btnNganhang);

		addActor(img_khung_tengame);
		addActor(img_namegame);
		
		// These sizes replace the ones set when the buttons were made and match the row column
		// widths that createScollPane uses.
		btn_sort_bancuoc.setSize(181, 44);
		btn_sort_muccuoc.setSize(207, 44);
		btn_sort_songuoi.setSize(169, 44);

		// The X values chain by width: 403 + 181 = 584 and 584 + 207 = 791. With the pane at X
		// 192, the row columns start at 192 + 213 = 405, 192 + 393 = 585 and 192 + 600 = 792, so
		// each button covers one column (id, stake, players).
		btn_sort_bancuoc.setPosition(403, 336);
		btn_sort_muccuoc.setPosition(584,336);
		btn_sort_songuoi.setPosition(791, 336);

		addActor(btn_sort_muccuoc);
		addActor(btn_sort_bancuoc);
		addActor(btn_sort_songuoi);

		// row backgrounds alternate between these two styles
		TextButtonStyle style = new TextButtonStyle();
		style.font = ResourceManager.shared().fonttahoma18;
		style.down = new TextureRegionDrawable(ResourceManager.shared().atlasThanbai.findRegion("ban choi-bg 1"));
		style.up = new TextureRegionDrawable(ResourceManager.shared().atlasThanbai.findRegion("ban choi-bg 1"));
		styleRow[0] = style;
		
		TextButtonStyle style2 = new TextButtonStyle();
		style2.font = ResourceManager.shared().fonttahoma18;
		style2.down = new TextureRegionDrawable(ResourceManager.shared().atlasThanbai.findRegion("ban choi-bg 2"));
		style2.up = new TextureRegionDrawable(ResourceManager.shared().atlasThanbai.findRegion("ban choi-bg 2"));
		styleRow[1] = style2;
	}
	ScrollPane scrollPane;
	/**
	 * Rebuilds the table list from a server reply. The room type is read from the first item only,
	 * and that read is outside the try block, so an empty list makes ArrayList.get(0) throw before
	 * anything is built.
	 */
	public void createScollPane(ArrayList<TableItem> listTable) {
		
		// Asks screen.game to remove the previous pane before a new one is built and added at the
		// end.
		screen.game.removeActor(scrollPane);
		
		// BaseInfo.gI().choinhanh is written only in the ROYAL branch, and any typeTable other
		// than 0 or 1 leaves the buttons and setbackground unchanged.
		if(listTable.get(0).typeTable == 0){
			if(listTable.get(0).choinhanh == 1){
				// ROYAL room (quick play)
				BaseInfo.gI().choinhanh = 1;
				BaseInfo.gI().setbackground = 3;
				btn_Free.setDisabled(false, true);
				btn_Vip.setDisabled(false, true);
				btn_royal.setDisabled(true, true);
			}else{
				// VIP room
				BaseInfo.gI().setbackground = 2;
				btn_Free.setDisabled(false, true);
				btn_Vip.setDisabled(true, true);
				btn_royal.setDisabled(false, true);
			}
		}else if(listTable.get(0).typeTable == 1){
			// standard room
			BaseInfo.gI().setbackground = 1;
			btn_Free.setDisabled(true, true);
			btn_Vip.setDisabled(false, true);
			btn_royal.setDisabled(false, true);
		}
		
		// setBackground chooses art from BaseInfo.gI().typeTable and choinhanh, not from
		// setbackground assigned above; the room's list reply sets both before this call.
		setBackground();
		
		// Aligning top-left makes rows fill from the top of the pane rather than centring when
		// there are only a few.
		Table table = new Table();
		table.top();
		table.left();
		int count = 0;
	
		int size = listTable.size();
		// Each row is built inside try. Any exception prints its trace and breaks the loop, so
		// rows after the failing one are dropped while the pane is still built with the rows
		// before it.
		for(int i=0;i<size;i++){
			try {
				final TableItem tableItem = listTable.get(i);
				// When isHideTabeFull is set, a table whose nUser equals maxUser gets no row.
				if (BaseInfo.gI().isHideTabeFull) {
					if (tableItem.nUser == tableItem.maxUser) {
						continue;
					}
				}
				table.row();
				Group groupRow = new Group();
				// count, not i, picks the stripe, so rows still alternate between styleRow[0] and
				// styleRow[1] when full tables are left out.
				final TextButton bkgRow = new TextButton("", styleRow[count % 2]);
				// The name keeps the list index i, not the visible row count, so it still points
				// into listTable when full tables are skipped.
				bkgRow.setName(i + "");
				bkgRow.setWidth(768);
				// The listener captures the final tableItem for its row. On click it first copies
				// that table's limits, type and id into BaseInfo, so the stored selection changes
				// even when the join is then refused.
				bkgRow.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						BaseInfo.gI().needMoney = tableItem.needMoney;
						BaseInfo.gI().maxUser = tableItem.maxUser;
						BaseInfo.gI().maxMoney = tableItem.maxMoney;
						BaseInfo.gI().typeTable = tableItem.typeTable;
						BaseInfo.gI().choinhanh = tableItem.choinhanh;
						BaseInfo.gI().idTable = (short)tableItem.id;
						// typeTable 0 is checked against xuvip and any other type against chip.
						// For example, a typeTable 1 table with needMoney 5000 and chip 3000 takes
						// the shortfall branch.
						long money = 0;
						if (BaseInfo.gI().typeTable == 0) {
							money = BaseInfo.gI().mainInfo.xuvip;
						} else {
							money = BaseInfo.gI().mainInfo.chip;
						}
						// checkHettien is tested first, so its prompt wins over the money
						// comparison. Each confirm callback acts only when Res.onClickOk is set
						// after the dialog closes.
						if (BaseInfo.gI().checkHettien()) {
							screen.dialogConfirm.onShow("B\u1ea1n kh\u00f4ng c\u00f2n ti\u1ec1n! B\u1ea1n c\u00f3 mu\u1ed1n n\u1ea1p ti\u1ec1n kh\u00f4ng?", "", new ChildScrListener() {
								
								@Override
								public void onChildScrDismiss() {
									if (Res.onClickOk) {
										screen.game.ui.onNapTienSDK();
									}
								
								}
							});
						} else if (money < BaseInfo.gI().needMoney) {
							
							// On a chip shortfall the prompt depends on xuvip: at zero or less it
							// offers a top-up through onNapTienSDK, otherwise it opens
							// dialogNGANHANG on TAB_DOI_XU.
							if (BaseInfo.gI().typeTable == 1) {
								if (BaseInfo.gI().mainInfo.xuvip <= 0) {
									screen.dialogConfirm.onShow("B\u1ea1n c\u1ea7n c\u00f3 \u00edt nh\u1ea5t "+BaseInfo.formatMoney(BaseInfo.gI().needMoney)+"XU \u0111\u1ec3 v\u00e0o b\u00e0n. B\u1ea1n mu\u1ed1n n\u1ea1p th\u00eam ?",
											"", new ChildScrListener() {
												
												@Override
												public void onChildScrDismiss() {
													
													if (Res.onClickOk) {
														screen.game.ui.onNapTienSDK();
														
													}
												}
											});
								} else {

									screen.dialogConfirm.onShow("B\u1ea1n c\u1ea7n c\u00f3 \u00edt nh\u1ea5t "+BaseInfo.formatMoney(BaseInfo.gI().needMoney)+"XU \u0111\u1ec3 v\u00e0o b\u00e0n. B\u1ea1n mu\u1ed1n \u0111\u1ed5i XU ?",
											"", new ChildScrListener() {
													@Override
												public void onChildScrDismiss() {
													if (Res.onClickOk) {
														screen.dialogNGANHANG.onShow(NganHang.TAB_DOI_XU);
													}
												}
											});
								}

							} else {

								screen.dialogConfirm.onShow("B\u1ea1n c\u1ea7n c\u00f3 \u00edt nh\u1ea5t "+BaseInfo.formatMoney(BaseInfo.gI().needMoney)+"GOLD \u0111\u1ec3 v\u00e0o b\u00e0n. B\u1ea1n mu\u1ed1n n\u1ea1p th\u00eam GOLD?",
										"", new ChildScrListener() {
											
											@Override
											public void onChildScrDismiss() {
												
												if (Res.onClickOk) {
													screen.game.ui.onNapTienSDK();
												}
											}
										});
							}

						} else {
							// numberPlayer and maxUser both take the table's maxUser before
							// joining.
							BaseInfo.gI().numberPlayer = BaseInfo.gI().maxUser = tableItem.maxUser;
							// Poker, Xì tố and Liêng first open dialogRutTien with the table's needMoney
							// and maxMoney; every other game joins straight away with an empty
							// string and -1L.
							if (screen.game.gameID == GameID.POKER || screen.game.gameID == GameID.XITO || screen.game.gameID == GameID.LIENG) {
								screen.dialogRutTien.onShow(tableItem.needMoney, tableItem.maxMoney, 0, tableItem.id, 0, 0, 0);
							} else {
								screen.dialogWaitting.onShow();
								SendData.onJoinTablePlay(BaseInfo.gI().mainInfo.nick, tableItem.id,"",-1L);
							}
						}
					}
				});
				// The prefix follows the same rule as the room branches above (typeTable 1, else
				// choinhanh 1, else the rest) and is followed by the id, so the id appears in two
				// columns.
				String tablename;
				if(tableItem.typeTable == 1) tablename = "B\u00ecnh d\u00e2n ";
				else  if(tableItem.choinhanh==1) tablename = "ROYAL ";
				else tablename = "VIP ";
				// Column widths 213, 180, 207 and 169 add up to 769, about the 768-wide row; every
				// label sits 15 units up from the row's bottom.
				Label lblTablename = new Label("" + tablename+tableItem.id, ResourceManager.shared().lblStyleArial18);
				lblTablename.setTouchable(Touchable.disabled);
				lblTablename.setWidth(213);
				lblTablename.setAlignment(Align.center);
				lblTablename.setPosition(0, 15);
				Label lblTableID = new Label(" " + tableItem.id, ResourceManager.shared().lblStyleArial18);
				lblTableID.setTouchable(Touchable.disabled);
				lblTableID.setWidth(180);
				lblTableID.setAlignment(Align.center);
				lblTableID.setPosition(213, 15);
				
				String typeM ;
				if(tableItem.typeTable == 1) typeM = " XU";
				else typeM = " GOLD";
				Label lblMucCuoc = new Label(BaseInfo.formatMoney(tableItem.money)+typeM, ResourceManager.shared().lblStyleArial18);
				lblMucCuoc.setTouchable(Touchable.disabled);
				lblMucCuoc.setWidth(207);
				lblMucCuoc.setAlignment(Align.center);
				// Each label starts where the one before ends: 213 + 180 = 393 for the stake and
				// 393 + 207 = 600 for the player count.
				lblMucCuoc.setPosition(lblTableID.getX() + lblTableID.getWidth(), lblTableID.getY());
				Label lblPlayer = new Label(tableItem.nUser + "/" + tableItem.maxUser, ResourceManager.shared().lblStyleArial18);
				lblPlayer.setTouchable(Touchable.disabled);
				lblPlayer.setWidth(169);
				lblPlayer.setAlignment(Align.center);
				lblPlayer.setPosition(lblMucCuoc.getX() + lblMucCuoc.getWidth(), lblTableID.getY());
				
				// White means empty and yellow means partly filled; every other case, including
				// nUser at or above maxUser, is red.
				if (tableItem.nUser == 0) {
					lblPlayer.setColor(Color.WHITE);
				} else if (tableItem.nUser > 0 && tableItem.nUser < tableItem.maxUser) {
					lblPlayer.setColor(Color.YELLOW);
				} else {
					lblPlayer.setColor(Color.RED);
				}
				// The lock image is added to every row and only shown when tableItem.lock is
				// non-zero.
				Image khoa = new Image(ResourceManager.shared().atlasThanbai.findRegion("lock"));
				khoa.setTouchable(Touchable.disabled);
				// The group takes the button's size, so the centring formula below gives Y 0; it
				// would only matter if the group were given a different height.
				groupRow.setSize(bkgRow.getWidth(), bkgRow.getHeight());
				bkgRow.setPosition(0, groupRow.getHeight() / 2 - bkgRow.getHeight() / 2);
				khoa.setPosition(15, 15);
				if (tableItem.lock == 0)
					khoa.setVisible(false);
				else
					khoa.setVisible(true);

				groupRow.addActor(bkgRow);
				groupRow.addActor(lblTablename);
				groupRow.addActor(lblTableID);
				groupRow.addActor(lblMucCuoc);
				groupRow.addActor(lblPlayer);
				groupRow.addActor(khoa);
				// count goes up only for rows that were actually added, which keeps the two row
				// styles alternating.
				table.add(groupRow);
				count++;
			} catch (Exception e) {
				e.printStackTrace();
				break;
			}

		}
		// The pane is 768 by 337 and sits at X 960 - 768 = 192, Y 0; only vertical scrolling is
		// allowed. The header image is then placed right on top of it at Y 337, with the title
		// label at the header's bottom.
		scrollPane = new ScrollPane(table, ResourceManager.shared().skinThanbai);
		scrollPane.setSize(768, 337);
		scrollPane.setPosition(960 - scrollPane.getWidth(), 0);
		scrollPane.setScrollingDisabled(true, false);
		img_header_scroll.setPosition(scrollPane.getX(), scrollPane.getY() + scrollPane.getHeight());
		lbl_header_scroll.setPosition(img_header_scroll.getX(), img_header_scroll.getY());
		addActor(scrollPane);
	}

	@Override
	public void act(float delta) {
		super.act(delta);

	}

	@Override
	public boolean keyDown(int keycode) {
		// Back closes only the first open dialog in this fixed order, one per press, and leaves
		// for the MENU stage when none is open. The method returns false whatever key arrives.
		if (keycode == Input.Keys.BACK) {
			if (screen.dialogNGANHANG.isShowing) {
				screen.dialogNGANHANG.onHide();
			} 
			else if (screen.dialogThongBao.isShowing) {
				screen.dialogThongBao.onHide();
			} else if (screen.dialogThongTin.isShowing) {
				screen.dialogThongTin.onHide();
			} else if (screen.dialogRutTien.isShowing) {
				screen.dialogRutTien.onHide();
			} else if (screen.dialogSetting.isShowing) {
				screen.dialogSetting.onHide();
			} else if (screen.dialogWaitting.isShowing) {
				screen.dialogWaitting.onHide();
			} else if (screen.dialogConfirm.isShowing) {
				screen.dialogConfirm.onHide();
			} else {
				screen.setStage(StateGame.MENU);
			}
		}
		return false;
	}

	/**
	 * Reads BaseInfo.gI().typeTable and choinhanh and sets four things together: this stage's
	 * background, the frame of inforplayer, and screen.curentCasino's background and table
	 * regions. Background index 2 goes with the choinhanh 1 branch, 1 with the rest of type 0, and
	 * 0 with type 1; any other type changes nothing.
	 */
	public void setBackground() {
		// typeTable 0: VIP or ROYAL (choinhanh == 1), 1: standard room
		switch (BaseInfo.gI().typeTable) {
		case 0:
			if(BaseInfo.gI().choinhanh == 1){
				background.setDrawable(new TextureRegionDrawable(ResourceManager.shared().background[2]));
				inforplayer.back.setDrawable(new TextureRegionDrawable(ResourceManager.shared().atlasThanbai.findRegion("khung_player3")));
				screen.curentCasino.background.setRegion(ResourceManager.shared().background[2]);
				screen.curentCasino.table.setRegion(ResourceManager.shared().atlasThanbai.findRegion("Ban_Choi_Bai2"));
			}else{
				background.setDrawable(new TextureRegionDrawable(ResourceManager.shared().background[1]));
				inforplayer.back.setDrawable(new TextureRegionDrawable(ResourceManager.shared().atlasThanbai.findRegion("khung_player2")));
				screen.curentCasino.background.setRegion(ResourceManager.shared().background[1]);
				screen.curentCasino.table.setRegion(ResourceManager.shared().atlasThanbai.findRegion("Ban_Choi_Bai3"));
			}
			
			break;
		case 1:
			background.setDrawable(new TextureRegionDrawable(ResourceManager.shared().background[0]));
			inforplayer.back.setDrawable(new TextureRegionDrawable(ResourceManager.shared().atlasThanbai.findRegion("khung_player")));
			screen.curentCasino.background.setRegion(ResourceManager.shared().background[0]);
			screen.curentCasino.table.setRegion(ResourceManager.shared().atlasThanbai.findRegion("Ban_Choi_Bai"));
			break;
		default:
			break;
		}
	}

	public void setGameName() {
		// The change is posted to the render thread through Gdx.app.postRunnable. Each known
		// gameID maps to one tengame index, unknown IDs leave the image as it is, and the
		// constructor's starting image, tengame[0], is the one TLMN maps to.
		Gdx.app.postRunnable(new Runnable() {
			
			@Override
			public void run() {
				switch (screen.game.gameID) {
				case GameID.XITO:
					img_namegame.setDrawable(ResourceManager.shared().tengame[3]);
					break;
			
				case GameID.LIENG:
					img_namegame.setDrawable(ResourceManager.shared().tengame[4]);
					break;
				case GameID.BACAY:
					img_namegame.setDrawable(ResourceManager.shared().tengame[5]);
					break;
				case GameID.PHOM:
					img_namegame.setDrawable(ResourceManager.shared().tengame[1]);
					break;
				case GameID.SAM:
					img_namegame.setDrawable(ResourceManager.shared().tengame[7]);
					break;
				case GameID.POKER:
					img_namegame.setDrawable(ResourceManager.shared().tengame[2]);
					break;
				case GameID.TLMN:
					img_namegame.setDrawable(ResourceManager.shared().tengame[0]);
					break;
				case GameID.MAUBINH:
					img_namegame.setDrawable(ResourceManager.shared().tengame[6]);
					break;
				default:
					break;
				}
			}
		});

	}

	public void setNewInfo_user() {
		Gdx.app.postRunnable(new Runnable() {
			
			@Override
			public void run() {
				// displayname is used when it is not empty, otherwise nick; a value longer than 10
				// characters is cut to its first 10 and gets ".." appended, so "abcdefghijkl"
				// shows as "abcdefghij..".
				if (!BaseInfo.gI().mainInfo.displayname.equals(""))
					inforplayer.name.setText((BaseInfo.gI().mainInfo.displayname.length() > 10) ? BaseInfo.gI().mainInfo.displayname
							.substring(0, 10)
							+ ".." : BaseInfo.gI().mainInfo.displayname);
				else
					inforplayer.name.setText((BaseInfo.gI().mainInfo.nick.length() > 10) ? BaseInfo.gI().mainInfo.nick.substring(0,10)
							+ ".." : BaseInfo.gI().mainInfo.nick);
				// chip and xuvip are shown through BaseInfo.formatMoney.
				inforplayer.chip.setText("" + BaseInfo.formatMoney(BaseInfo.gI().mainInfo.chip));
				inforplayer.xu.setText("" +BaseInfo.formatMoney( BaseInfo.gI().mainInfo.xuvip));
			}
		});
		// The avatar step runs on the calling thread, outside the posted runnable. idAvata 0 means
		// a link: it is downloaded through HttpImageNew when link_Avatar is not empty, and
		// avatars[0] is used otherwise.
		if (BaseInfo.gI().mainInfo.idAvata == 0) {
			if (!BaseInfo.gI().mainInfo.link_Avatar.equals("")) {
				new HttpImageNew().requestAvata(null,BaseInfo.gI().mainInfo.link_Avatar, inforplayer.avatar, BaseInfo.gI().mainInfo.nick);
			} else {
				inforplayer.avatar.setDrawable(new TextureRegionDrawable(ResourceManager.shared().avatars[0]));
			}
		} else {
			// Built-in avatars count from 1, so idAvata 1 picks avatars[0] and idAvata n picks
			// avatars[n - 1].
			inforplayer.avatar.setDrawable(new TextureRegionDrawable(ResourceManager.shared().avatars[BaseInfo.gI().mainInfo.idAvata - 1]));
		}
	}
}
