/*
 * Builds and drives the create-table popup, where the player types a player count and picks a bet
 * level with a slider, and the create button sends a create-table request. initGroup lays out the
 * fixed actors once. Each onShow reloads the bet levels for the current table type, builds a new
 * slider and fills delta, the slider bounds that map slider values to levels. The slider listener,
 * getBet and processTaoban then share money, listBet and delta.
 */
package com.ralvelio.jqkpro.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.ralvelio.jqkpro.MainGame;
import com.ralvelio.jqkpro.actor.MyButton;
import com.ralvelio.jqkpro.actor.MyTextField;
import com.ralvelio.jqkpro.base.BaseInfo;
import com.ralvelio.jqkpro.clientservice.SendData;
import com.ralvelio.jqkpro.controller.ChildScrListener;
import com.ralvelio.jqkpro.controller.ResourceManager;
import com.ralvelio.jqkpro.object.ListBetMoney;
import com.ralvelio.jqkpro.statics.GameID;

import java.util.ArrayList;

public class GroupTaoBan extends BaseGroup {
	private Slider slider_tiencuoc;
	private Label lbl_taoban, lbl_tiencuoc, lbl_songuoi, lbl_muccuoc;
	/**
	 * Chosen bet amount. onShow sets it to the first bet level, the slider listener updates it
	 * through getBet, and processTaoban rejects zero.
	 */
	private long money;
	/**
	 * Player count parsed from txtSonguoi in processTaoban; zero means the field was empty.
	 */
	private int maxplayer;
	private MyButton btnTaoban;
	private MyButton btnClose;
	private MyButton btnHuy;
	private MyTextField txtSonguoi;
	Image icon_money;
	/**
	 * Bet levels reloaded by onShow. Entry i is the bet picked when the slider value falls in the
	 * range that ends at delta entry i.
	 */
	ArrayList<Long> listBet = new ArrayList<>();
	/**
	 * Upper slider bounds, one per bet level, rebuilt on every onShow.
	 */
	ArrayList<Integer> delta = new ArrayList<>();

	public GroupTaoBan(MainGame game, BaseDialog dialog) {
		super(game, dialog);
	}

	@Override
	public void initGroup() {
		maxplayer = 0;
		money = 500;

		Image bkg;
		addActor(bkg = new Image(ResourceManager.shared().atlasThanbai.findRegion("bg_popup1")));
		setSize(bkg.getWidth(), bkg.getHeight());
		setOrigin(getWidth() / 2, getHeight() / 2);
		bkg.setPosition(getWidth() / 2 - bkg.getWidth() / 2, getHeight() / 2 - bkg.getHeight() / 2);

		lbl_taoban = new Label("TẠO BÀN MỚI", ResourceManager.shared().lblStyleTahoma24);
		lbl_taoban.setWidth(getWidth());
		lbl_taoban.setPosition(bkg.getX(), bkg.getY() + bkg.getHeight() - 110);
		lbl_taoban.setAlignment(Align.center);

		btnTaoban = new MyButton("TẠO BÀN",
				ResourceManager.shared().atlasThanbai.findRegion("btn_popup1"),
				ResourceManager.shared().fonttahoma22, Color.WHITE) {
			public void precessClicked() {
				processTaoban();
			}
		};

		btnClose = new MyButton(ResourceManager.shared().atlasThanbai.findRegion("close")) {
			public void precessClicked() {
				dialog.onHide();
			}
		};
		// Cancel restores the same defaults onShow applies, the per-game player count and the
		// slider's minimum. The null check covers a cancel before any onShow has built the slider.
		btnHuy = new MyButton("HỦY", ResourceManager.shared().atlasThanbai.findRegion("btn_popup2"),
				ResourceManager.shared().fonttahoma22, Color.WHITE) {
			@Override
			public void precessClicked() {
				// reset the player count to the game's default before closing
				if (mainGame.gameID == GameID.TLMN || mainGame.gameID == GameID.SAM
						|| mainGame.gameID == GameID.PHOM || mainGame.gameID == GameID.MAUBINH) {
					txtSonguoi.setText("4");

				} else if (mainGame.gameID == GameID.POKER || mainGame.gameID == GameID.XITO
						|| mainGame.gameID == GameID.LIENG || mainGame.gameID == GameID.BACAY) {
					txtSonguoi.setText("5");
				}
				if (slider_tiencuoc != null)
					slider_tiencuoc.setValue(slider_tiencuoc.getMinValue());
				dialog.onHide();
			}
		};

		txtSonguoi = new MyTextField("", ResourceManager.shared().txtStyleTaoBan);
		// Tapping the field opens the shared on-screen keyboard bound to this field; the dismiss
		// callback does nothing.
		txtSonguoi.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				mainGame.mainScreen.keyboard.onAddKeyBoard();
				mainGame.mainScreen.keyboard.onSetTextField(txtSonguoi, true, "");
				mainGame.mainScreen.keyboard.onShow("Next", true, GroupTaoBan.this, true, new ChildScrListener() {
					public void onChildScrDismiss() {
					}
				});
			};
		});
		Image bkg_tiencuoc;
		addActor(bkg_tiencuoc = new Image(ResourceManager.shared().atlasThanbai.findRegion("tien cuoc-bg")));
		bkg_tiencuoc.setPosition(getWidth() / 2 - bkg_tiencuoc.getWidth() / 2, getHeight() - bkg_tiencuoc.getHeight() - 125);
		lbl_tiencuoc = new Label("1000000", ResourceManager.shared().lblStyleTahoma20);
		lbl_tiencuoc.setWidth(bkg_tiencuoc.getWidth());
		lbl_tiencuoc.setColor(Color.RED);
		lbl_tiencuoc.setAlignment(Align.center);
		lbl_tiencuoc.setPosition(bkg_tiencuoc.getX(), bkg_tiencuoc.getY() + 7);

		icon_money = new Image(ResourceManager.shared().atlasThanbai.findRegion("xu_free"));
		icon_money.setPosition(lbl_tiencuoc.getX() + lbl_tiencuoc.getWidth() + 10, lbl_tiencuoc.getY());

		lbl_songuoi = new Label("Số người", ResourceManager.shared().lblStyleTahoma20);
		lbl_songuoi.setColor(Color.WHITE);
		lbl_muccuoc = new Label("Mức cược", ResourceManager.shared().lblStyleTahoma20);
		lbl_muccuoc.setPosition(95, bkg_tiencuoc.getY() - 35);
		lbl_muccuoc.setColor(Color.WHITE);
		// xet duoi position
		btnClose.setPosition(bkg.getX() + bkg.getWidth() - btnClose.getWidth() - 67 - 20,
				bkg.getY() + bkg.getHeight() - btnClose.getHeight() - 75);
		btnHuy.setPosition(bkg.getX() + btnHuy.getWidth() * 2 - 30, bkg.getY() + btnHuy.getHeight() + 15);
		btnTaoban.setPosition(btnHuy.getX() + btnHuy.getWidth() + 8, btnHuy.getY());
		// tao ban
		txtSonguoi.setSize(280, 56);
		txtSonguoi.setPosition(175, 165);
		lbl_songuoi.setPosition(txtSonguoi.getX(), txtSonguoi.getY() + txtSonguoi.getHeight() + 10);
		addActor(lbl_taoban);
		addActor(btnClose);
		addActor(btnTaoban);
		addActor(txtSonguoi);
		addActor(lbl_songuoi);
		addActor(lbl_tiencuoc);

		addActor(lbl_muccuoc);
		addActor(btnHuy);
		addActor(icon_money);
	}

	public void onShow() {
		if (listBet != null)
			listBet.clear();
		else
			listBet = new ArrayList<Long>();

		mainGame.removeActor(slider_tiencuoc);

		if (mainGame.gameID == GameID.TLMN || mainGame.gameID == GameID.SAM
				|| mainGame.gameID == GameID.PHOM || mainGame.gameID == GameID.MAUBINH) {
			txtSonguoi.setText("4");

		} else if (mainGame.gameID == GameID.POKER || mainGame.gameID == GameID.XITO
				|| mainGame.gameID == GameID.LIENG || mainGame.gameID == GameID.BACAY) {
			txtSonguoi.setText("5");
		}

		// The bet source depends on the table type: kind 1 with the chip balance for typeTable 1,
		// kind 2 with xuvip when choinhanh is 1, and otherwise kind 0 with xuvip. Cloning gives
		// this group its own list.
		if (BaseInfo.gI().typeTable == 1) {
			long tienmax = BaseInfo.gI().mainInfo.chip;
			listBet = (ArrayList<Long>) ListBetMoney.gI().getBet(1, tienmax).clone();
		} else if (BaseInfo.gI().typeTable == 0) {
			long tienmax;
			if (BaseInfo.gI().choinhanh == 1) {
				tienmax = BaseInfo.gI().mainInfo.xuvip;
				listBet = (ArrayList<Long>) ListBetMoney.gI().getBet(2, tienmax).clone();
			} else {
				tienmax = BaseInfo.gI().mainInfo.xuvip;
				listBet = (ArrayList<Long>) ListBetMoney.gI().getBet(0, tienmax).clone();
			}
		}
		// Falls back to four fixed levels when no list came back.
		if (listBet == null) {
			listBet = new ArrayList<>();
			listBet.add(1000L);
			listBet.add(10000L);
			listBet.add(100000L);
			listBet.add(1000000L);
		}
		for (int i = 0; i < listBet.size(); i++) {
			System.out.println("list best " + String.valueOf(listBet.get(i)));
		}

		lbl_tiencuoc.setText(BaseInfo.formatMoney(listBet.get(0)) + "");
		// The slider always spans 1000 to 100000 in steps of 1, whatever the bet values are. Only
		// where its value falls against delta picks a level.
		slider_tiencuoc = new Slider(1000.0f, 100000.0f, 1, false, ResourceManager.shared().skinThanbai,
				"taoban-horizontal");
		slider_tiencuoc.setWidth(348);

		slider_tiencuoc.setPosition(lbl_muccuoc.getX() + 105, lbl_muccuoc.getY() - 20);

		// Matches the label set above, so creating a table without touching the slider uses the
		// first bet level.
		money = listBet.get(0);

		int i;
		int size = listBet.size();
		if (delta != null)
			delta.clear();
		else
			delta = new ArrayList<Integer>();

		// split the slider range into equal steps, one per bet level
		for (i = 0; i < size - 1; i++) {
			// Example with four levels: this loop adds thresholds 25000, 50000 and 75000.
			delta.add((int) ((i + 1) * slider_tiencuoc.getMaxValue() / size));
		}

		// The last threshold is the maximum itself, so delta ends with one entry per bet level.
		delta.add((int) slider_tiencuoc.getMaxValue());

		slider_tiencuoc.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				// Example with four levels: a value of 60000 first falls below 75000, so money
				// becomes listBet entry 2.
				money = getBet((long) slider_tiencuoc.getValue());
				lbl_tiencuoc.setText(BaseInfo.formatMoney(money));
			}
		});
		addActor(slider_tiencuoc);
		// The icon follows the balance type: free coins for typeTable 1, vip coins otherwise.
		if (BaseInfo.gI().typeTable == 1)
			icon_money.setDrawable(new TextureRegionDrawable(ResourceManager.shared().atlasThanbai.findRegion("xu_free")));
		else
			icon_money.setDrawable(new TextureRegionDrawable(ResourceManager.shared().atlasThanbai.findRegion("xu_vip")));
	}

	/**
	 * Validates the form and, if it passes, asks the server to create the table and closes the
	 * dialog; each failed check shows a notice instead.
	 */
	private void processTaoban() {
		if (!BaseInfo.gI().checkNumber(txtSonguoi.getText())) {
			mainGame.mainScreen.dialogThongBao.onShow("Nhập sai!");
			return;
		}

		// An empty field leaves maxplayer at 0, which the next check reports as missing
		// information.
		if (txtSonguoi.getText().length() <= 0) {
			maxplayer = 0;
		} else {
			maxplayer = Integer.parseInt(txtSonguoi.getText());
		}
		// money starts at 500 in initGroup and becomes 0 only when getBet finds no level.
		if (maxplayer == 0 || money == 0) {
			mainGame.mainScreen.dialogThongBao.onShow("Bạn chưa điền đủ thông tin!");
			return;
		}
		boolean check = false;
		String info = "";
		// Allowed player counts are 2 to 4 for these four games and 2 to 5 for the next four. For
		// any other game, check stays false and info stays empty.
		if (mainGame.gameID == GameID.TLMN || mainGame.gameID == GameID.SAM
				|| mainGame.gameID == GameID.PHOM || mainGame.gameID == GameID.MAUBINH) {
			if (maxplayer <= 4 && maxplayer >= 2) {
				check = true;
			} else {
				check = false;
				info = "Số người phải lớn hơn 1 và nhỏ hơn 5";
			}
		} else if (mainGame.gameID == GameID.POKER || mainGame.gameID == GameID.XITO
				|| mainGame.gameID == GameID.LIENG || mainGame.gameID == GameID.BACAY) {
			if (maxplayer <= 5 && maxplayer >= 2) {
				check = true;
			} else {
				check = false;
				info = "Số người phải lớn hơn 1 và nhỏ hơn 6";
			}
		}
		if (check) {
			switch (BaseInfo.gI().typeTable) {
			case 0:// phòng vip
				if (BaseInfo.gI().choinhanh == 1) {
					// Creating a table needs a balance of at least 15 times the bet. For example,
					// a 10000 bet needs a balance of 150000 or more.
					if (money * 15 > BaseInfo.gI().mainInfo.xuvip) {
						if (!mainGame.mainScreen.dialogThongBao.isShowing) {
							mainGame.mainScreen.dialogThongBao.onShow("Không đủ tiền để tạo bàn!");
						}
					} else {
						// The table kind code sent is 3 for vip tables with choinhanh set, 2 for
						// other vip tables and 1 for typeTable 1 tables.
						SendData.onCreateTable(mainGame.gameID, 3, money, maxplayer, 0, "");
						dialog.onHide();
					}
				} else {
					if (money * 15 > BaseInfo.gI().mainInfo.xuvip) {
						if (!mainGame.mainScreen.dialogThongBao.isShowing) {
							mainGame.mainScreen.dialogThongBao.onShow("Không đủ tiền để tạo bàn!");
						}
					} else {
						SendData.onCreateTable(mainGame.gameID, 2, money, maxplayer, 0, "");
						dialog.onHide();
					}
				}
				break;
			case 1:// phong thuong
				if (money * 15 > BaseInfo.gI().mainInfo.chip) {
					if (!mainGame.mainScreen.dialogThongBao.isShowing) {
						mainGame.mainScreen.dialogThongBao.onShow("Không đủ tiền để tạo bàn!");
					}
				} else {
					SendData.onCreateTable(mainGame.gameID, 1, money, maxplayer, 0, "");
					dialog.onHide();
				}
				break;
			default:
				break;
			}
		} else {
			if (!mainGame.mainScreen.dialogThongBao.isShowing) {
				mainGame.mainScreen.dialogThongBao.onShow(info);
			}
		}
	}

	/**
	 * Maps a slider value to a bet level by scanning delta for the first threshold greater than x;
	 * index i of delta picks index i of listBet.
	 */
	public long getBet(long x) {
		if (delta != null && delta.size() > 0) {
			for (int i = 0; i < delta.size(); i++) {
				if (x < delta.get(i))
					return listBet.get(i);
			}
			// The maximum equals the last threshold, so it fails every strict comparison above;
			// this case maps it to the last level.
			if (x == slider_tiencuoc.getMaxValue())
				return listBet.get(listBet.size() - 1);
		}
		// Returns zero when delta is empty, which processTaoban then rejects as missing
		// information.
		return 0;
	}
}
