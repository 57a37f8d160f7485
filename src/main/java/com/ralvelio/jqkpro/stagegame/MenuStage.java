/*
 * Builds the lobby menu screen and keeps its player panel in step with the account data held by
 * BaseInfo. The constructor stacks the actors in a fixed order: background, notification strip,
 * back button, player info panel, then three action buttons. Several positions are computed from
 * actors placed earlier, so that order matters. Clicking the strip opens the mailbox dialog. The
 * back button and the device BACK key both close the network connection and return to the login
 * stage. setNewInfo_user refreshes the name, chip, xu and avatar widgets from
 * BaseInfo.gI().mainInfo.
 */
package com.ralvelio.jqkpro.stagegame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.ralvelio.jqkpro.actor.MyButton;
import com.ralvelio.jqkpro.actor.TextNoti;
import com.ralvelio.jqkpro.base.BaseInfo;
import com.ralvelio.jqkpro.base.HttpImageNew;
import com.ralvelio.jqkpro.controller.ChildScrListener;
import com.ralvelio.jqkpro.controller.ResourceManager;
import com.ralvelio.jqkpro.nganhang.NganHang;
import com.ralvelio.jqkpro.network.NetworkUtil;
import com.ralvelio.jqkpro.screens.MainScreen;
import com.ralvelio.jqkpro.stagegame.base.GameStage;
import com.ralvelio.jqkpro.statics.GameID;
import com.ralvelio.jqkpro.statics.Res;

public class MenuStage extends GameStage {
	String[] tengame = { "TIẾN LÊN", "SÂM", "LIÊNG", "MẬU BINH", "XÓC ĐĨA",
			"PHỎM", "POKER", "XÌ TỐ", "BA CÂY", "CHẮN" };
	String[] ten_anh = { "tienlen_icon", "sam_icon", "lieng_icon",
			"maubinh_icon", "xocdia_icon", "phom_icon", "poker_icon",
			"xito_icon", "bacay_icon", "chan_icon" };

	/**
	 * Parallel to tengame and ten_anh by index, so all three must keep the same length and order;
	 * for example, index 0 pairs "TIẾN LÊN" and "tienlen_icon" with GameID.TLMN.
	 */
	int[] game_id = new int[] { GameID.TLMN, GameID.SAM, GameID.LIENG, GameID.MAUBINH, GameID.XOCDIA,
			GameID.PHOM, GameID.POKER, GameID.XITO, GameID.BACAY, GameID.CHAN };

	private Image background;
	public TextNoti textNoti;
	MyButton btnexit;
	Inforplayer inforplayer;
	MyButton naptien , doithuong , fanpage;
	public MenuStage(MainScreen screen) {
		super(screen);

		background = new Image(ResourceManager.shared().atlasThanbai
				.findRegion("back-Ground"));
		background.setPosition(-1, -1);
		addActor(background);
		
		final Image bkg_noti = new Image(ResourceManager.shared().atlasThanbai.findRegion("rec_back"));
        // The strip image is widened by 10 px beyond its atlas region and keeps its height.
        bkg_noti.setSize(bkg_noti.getWidth() + 10, bkg_noti.getHeight());
        bkg_noti.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Passes null plus every stored event, so the mailbox dialog lists all events.
                screen.dialogHomThu.onShow(null , BaseInfo.gI().allEvent);
            }
        });
        addActor(bkg_noti);
        
		textNoti = new TextNoti(this);
		textNoti.setText("");
		// The x value is shifted left by BaseInfo.screenX. The y value puts the text's top edge 5
		// px above y = 540.
		textNoti.setPosition(70 - BaseInfo.screenX,
				540 - textNoti.getHeight() + 5);
		// textNoti is added after bkg_noti and draws on top of it, so disabling touch lets clicks
		// reach the strip's listener underneath.
		textNoti.setTouchable(Touchable.disabled);
		addActor(textNoti);
		// This depends on textNoti's final position, so it must run after textNoti is placed; the
		// strip sits 10 px below the text.
		bkg_noti.setPosition(textNoti.getX() , textNoti.getY()-10);

		btnexit = new MyButton(ResourceManager.shared().atlasThanbai
				.findRegion("Button_Back")) {
			@Override
			public void precessClicked() {
				screen.dialogConfirm.onShow("Bạn có muốn thoát game?",
						"THOÁT GAME", new ChildScrListener() {
							@Override
							public void onChildScrDismiss() {
								// Res.onClickOk is read when the dialog is dismissed, so
								// cancelling leaves the connection and stage unchanged.
								if (Res.onClickOk) {
									NetworkUtil.GI().close();
									screen.setStage(MainScreen.StateGame.LOGIN);
								}
								
							}
						});

			}
		};

		addActor(btnexit);
		// Centres the button vertically on the strip: y = strip.y + strip.height / 2 -
		// button.height / 2.
		btnexit.setPosition(10, bkg_noti.getY() + bkg_noti.getHeight() / 2
				- btnexit.getHeight() / 2);

		inforplayer = new Inforplayer(screen) {

			// Left empty, so clicking the info panel does nothing here.
			@Override
			public void click() {

			}
		};

		addActor(inforplayer);
		
		naptien = new MyButton(ResourceManager.shared().atlasThanbai.findRegion("btn-nap"))
        {
            @Override
            public void precessClicked() {
            	screen.game.ui.onNapTienSDK();
            }
        };
        addActor(naptien);
        // The three buttons form a row to the right of the info panel, and each one overlaps its
        // left neighbour by 10 px.
        naptien.setPosition(inforplayer.getX()+inforplayer.getWidth()-10, inforplayer.getY()); 
        
        doithuong = new MyButton(ResourceManager.shared().atlasThanbai.findRegion("btn-doithuong"))
        {
            @Override
            public void precessClicked() {
            	screen.game.ui.doithuong();
            }
        };
        addActor(doithuong);
        doithuong.setPosition(naptien.getX()+naptien.getWidth()-10, naptien.getY()); 
        
        fanpage = new MyButton(ResourceManager.shared().atlasThanbai.findRegion("btn-fanpage"))
        {
            @Override
            public void precessClicked() {
                screen.dialogNGANHANG.onShow(NganHang.TAB_DOI_KOI);
            }
        };
        addActor(fanpage);
        fanpage.setPosition(doithuong.getX()+doithuong.getWidth()-10, doithuong.getY()); 

	}

	@Override
	public boolean keyDown(int keyCode) {
		// Same outcome as the back button but with no confirmation. Returning false reports the
		// key as not handled.
		if (keyCode == Input.Keys.BACK) {
			NetworkUtil.GI().close();
			screen.setStage(MainScreen.StateGame.LOGIN);
		}

		return false;
	}

	public void setNewInfo_user() {
		// Posting the update makes the widget changes run on the render thread, whichever thread
		// calls this method.
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				if (!BaseInfo.gI().mainInfo.displayname.equals("")) {
					// Names longer than 10 characters show their first 9 plus "...", so a
					// 12-character name appears as 9 characters and an ellipsis. A name of exactly
					// 10 characters is shown whole.
					if (BaseInfo.gI().mainInfo.displayname.length() > 10) {
						inforplayer.name
								.setText(BaseInfo.gI().mainInfo.displayname
										.substring(0, 9) + "...");
					} else
						inforplayer.name
								.setText(BaseInfo.gI().mainInfo.displayname);
				} else
					inforplayer.name.setText(BaseInfo.gI().mainInfo.nick);
				inforplayer.chip.setText(""
						+ BaseInfo.formatMoney(BaseInfo.gI().mainInfo.chip));
				inforplayer.xu
						.setText(""
								+ BaseInfo.formatMoney(BaseInfo.gI().mainInfo.xuvip));
				// idAvata 0 means a custom avatar: it is loaded from link_Avatar, or avatars[0] is
				// used when the link is empty. Any other id indexes the built-in array one lower,
				// so id 3 shows avatars[2].
				if (BaseInfo.gI().mainInfo.idAvata == 0) {
					if (!BaseInfo.gI().mainInfo.link_Avatar.equals("")) {
						new HttpImageNew().requestAvata(null,
								BaseInfo.gI().mainInfo.link_Avatar,
								inforplayer.avatar,
								BaseInfo.gI().mainInfo.nick);
					} else {
						inforplayer.avatar
								.setDrawable(new TextureRegionDrawable(
										ResourceManager.shared().avatars[0]));
					}
				} else {
					// avatar ids start at 1
					inforplayer.avatar.setDrawable(new TextureRegionDrawable(
							ResourceManager.shared().avatars[BaseInfo.gI().mainInfo.idAvata - 1]));
				}
			}
		});
	}
	

}
