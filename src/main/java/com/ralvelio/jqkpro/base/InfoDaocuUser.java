/*
 * Builds a fan of six item buttons around one seated player. Each button sends SendData.onBuyItem
 * with its item number (1 to 6), the local user's nick and that player's name. The constructor
 * lays the buttons on a half circle and stores each resting spot in x1..y6. onShow then slides the
 * buttons out from the group's origin to those spots, or back in, hiding the group once item6
 * arrives. setPosition turns the whole fan toward a seat while keeping the buttons upright, and
 * setICON swaps the six icons between a free set and a vip set by table type.
 */
package com.ralvelio.jqkpro.base;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.ralvelio.jqkpro.actor.MyButton;
import com.ralvelio.jqkpro.clientservice.SendData;
import com.ralvelio.jqkpro.controller.ResourceManager;
import com.ralvelio.jqkpro.statics.GameID;

/**
 * Extends Group, so rotating or hiding this one actor carries all six buttons and their icons with
 * it.
 */
public class InfoDaocuUser extends Group {
	/**
	 * Icon images drawn inside each button; setICON swaps their drawables while the buttons
	 * themselves stay the same.
	 */
	public Image icon1, icon2, icon3, icon4, icon5, icon6;
	/**
	 * Resting spot of each button after the half-circle layout; onShow slides the buttons back to
	 * these points each time it opens the fan.
	 */
	private float x1, y1, x2, y2, x3, y3, x4, y4, x5, y5, x6, y6;
	/**
	 * Index i holds the drawable for icon i+1; setICON uses this whole set unless typeTable is 1.
	 */
	public TextureRegionDrawable[] icondaocuvip = new TextureRegionDrawable[6];
	/**
	 * Loaded from the same regions the icons start with, so a free table looks the same before and
	 * after setICON.
	 */
	public TextureRegionDrawable[] icondaocufree = new TextureRegionDrawable[6];
	/**
	 * Shared by all six click handlers, so a send from any button blocks sends from every button
	 * for the next 10 seconds. It starts at 0, so the first click always sends.
	 */
	private long last_time;
	/**
	 * The seat this fan acts on: its name is sent as the target, and its casinoStage and isTouch
	 * steer the visibility update after each click.
	 */
	private ABSUser player;

	public InfoDaocuUser(ABSUser player, float radius) {
		this.player = player;
		// The box is radius by radius, but the buttons reach from about -radius to +radius on x,
		// so they lie partly outside it.
		setSize(radius, radius);
		icondaocuvip[0] = new TextureRegionDrawable(ResourceManager
				.shared().atlasThanbai.findRegion(
						"icon_bomvip"));
		icondaocuvip[1] = new TextureRegionDrawable(ResourceManager
				.shared().atlasThanbai.findRegion(
						"kissvipicon"));
		icondaocuvip[2] = new TextureRegionDrawable(ResourceManager
				.shared().atlasThanbai.findRegion(
						"hopquavipicon"));
		icondaocuvip[3] = new TextureRegionDrawable(ResourceManager
				.shared().atlasThanbai.findRegion(
						"gachvipicon"));
		icondaocuvip[4] = new TextureRegionDrawable(ResourceManager
				.shared().atlasThanbai.findRegion(
						"phaovipicon"));
		icondaocuvip[5] = new TextureRegionDrawable(ResourceManager
				.shared().atlasThanbai.findRegion(
						"tanghoavipicon"));

		icondaocufree[0] = new TextureRegionDrawable(ResourceManager
				.shared().atlasThanbai.findRegion(
						"hieu ung_icon_bia"));
		icondaocufree[1] = new TextureRegionDrawable(ResourceManager
				.shared().atlasThanbai.findRegion(
						"hieu ung_icon_ca chua"));
		icondaocufree[2] = new TextureRegionDrawable(ResourceManager
				.shared().atlasThanbai.findRegion(
						"hieu ung_icon_deptong"));
		icondaocufree[3] = new TextureRegionDrawable(ResourceManager
				.shared().atlasThanbai.findRegion(
						"hieu ung_icon_hoa hong"));
		icondaocufree[4] = new TextureRegionDrawable(ResourceManager
				.shared().atlasThanbai.findRegion(
						"hieu ung_icon_luudan"));
		icondaocufree[5] = new TextureRegionDrawable(ResourceManager
				.shared().atlasThanbai.findRegion(
						"hieu ung_icon_trung"));

		// The six handlers differ only in the item number they send. When 10000 ms or less have
		// passed since last_time, the send is dropped, not queued. The visibility update below
		// runs on every click either way.
		item1 = new MyButton(ResourceManager.shared().atlasThanbai
				.findRegion("hieu ung_icon_bg")) {

			@Override
			public void precessClicked() {
				// Example: after a send at t=5000 ms, clicks up to t=15000 send nothing because
				// the test is strictly greater than. A click at 15001 sends and moves last_time to
				// 15001.
				if (System.currentTimeMillis() - last_time > 10000) {
					SendData.onBuyItem(1, BaseInfo.gI().mainInfo.nick, InfoDaocuUser.this.player.getName());
					// Stamped only after a send, so ignored clicks do not extend the wait.
					last_time = System.currentTimeMillis();
				}
				// With four or fewer users and gameID other than MAUBINH, all three setVisibleDuoi flags
				// follow !isTouch. Otherwise the first flag is forced false.
				if (InfoDaocuUser.this.player.casinoStage.nUsers <= 4
						&& InfoDaocuUser.this.player.casinoStage.screen.game.gameID != GameID.MAUBINH) {
					InfoDaocuUser.this.player.setVisibleDuoi(!InfoDaocuUser.this.player.isTouch,
							!InfoDaocuUser.this.player.isTouch, !InfoDaocuUser.this.player.isTouch);
				} else
					InfoDaocuUser.this.player.setVisibleDuoi(false, !InfoDaocuUser.this.player.isTouch,
							!InfoDaocuUser.this.player.isTouch);
			}
		};
		// Starts with the free-set region; setICON has to run before the vip drawables show.
		icon1 = new Image(ResourceManager
				.shared().atlasThanbai.findRegion("hieu ung_icon_bia"));
		// Touch is disabled so taps land on the button underneath rather than on the image.
		icon1.setTouchable(Touchable.disabled);
		// Placed by item1's center point as read now, before the layout below moves item1, and
		// then added as a child of the button.
		icon1.setPosition(item1.getX(Align.center), item1.getY(Align.center),
				Align.center);
		item1.addActor(icon1);

		item2 = new MyButton(ResourceManager.shared().atlasThanbai
				.findRegion("hieu ung_icon_bg")) {

			@Override
			public void precessClicked() {
				if (System.currentTimeMillis() - last_time > 10000) {
					SendData.onBuyItem(2, BaseInfo.gI().mainInfo.nick, InfoDaocuUser.this.player.getName());
					last_time = System.currentTimeMillis();
				}

				if (InfoDaocuUser.this.player.casinoStage.nUsers <= 4
						&& InfoDaocuUser.this.player.casinoStage.screen.game.gameID != GameID.MAUBINH) {
					InfoDaocuUser.this.player.setVisibleDuoi(!InfoDaocuUser.this.player.isTouch,
							!InfoDaocuUser.this.player.isTouch, !InfoDaocuUser.this.player.isTouch);
				} else
					InfoDaocuUser.this.player.setVisibleDuoi(false, !InfoDaocuUser.this.player.isTouch,
							!InfoDaocuUser.this.player.isTouch);
			}
		};
		icon2 = new Image(ResourceManager
				.shared().atlasThanbai
				.findRegion("hieu ung_icon_ca chua"));
		icon2.setTouchable(Touchable.disabled);
		icon2.setPosition(item1.getX(Align.center), item1.getY(Align.center),
				Align.center);
		item2.addActor(icon2);

		item3 = new MyButton(ResourceManager.shared().atlasThanbai
				.findRegion("hieu ung_icon_bg")) {

			@Override
			public void precessClicked() {
				if (System.currentTimeMillis() - last_time > 10000) {
					SendData.onBuyItem(3, BaseInfo.gI().mainInfo.nick, InfoDaocuUser.this.player.getName());
					last_time = System.currentTimeMillis();
				}
				if (InfoDaocuUser.this.player.casinoStage.nUsers <= 4
						&& InfoDaocuUser.this.player.casinoStage.screen.game.gameID != GameID.MAUBINH) {
					InfoDaocuUser.this.player.setVisibleDuoi(!InfoDaocuUser.this.player.isTouch,
							!InfoDaocuUser.this.player.isTouch, !InfoDaocuUser.this.player.isTouch);
				} else
					InfoDaocuUser.this.player.setVisibleDuoi(false, !InfoDaocuUser.this.player.isTouch,
							!InfoDaocuUser.this.player.isTouch);
			}
		};
		icon3 = new Image(ResourceManager
				.shared().atlasThanbai
				.findRegion("hieu ung_icon_deptong"));
		icon3.setTouchable(Touchable.disabled);
		icon3.setPosition(item1.getX(Align.center), item1.getY(Align.center),
				Align.center);
		item3.addActor(icon3);

		item4 = new MyButton(ResourceManager.shared().atlasThanbai
				.findRegion("hieu ung_icon_bg")) {

			@Override
			public void precessClicked() {
				if (System.currentTimeMillis() - last_time > 10000) {
					SendData.onBuyItem(4, BaseInfo.gI().mainInfo.nick, InfoDaocuUser.this.player.getName());
					last_time = System.currentTimeMillis();
				}
				if (InfoDaocuUser.this.player.casinoStage.nUsers <= 4
						&& InfoDaocuUser.this.player.casinoStage.screen.game.gameID != GameID.MAUBINH) {
					InfoDaocuUser.this.player.setVisibleDuoi(!InfoDaocuUser.this.player.isTouch,
							!InfoDaocuUser.this.player.isTouch, !InfoDaocuUser.this.player.isTouch);
				} else
					InfoDaocuUser.this.player.setVisibleDuoi(false, !InfoDaocuUser.this.player.isTouch,
							!InfoDaocuUser.this.player.isTouch);
			}
		};
		icon4 = new Image(ResourceManager
				.shared().atlasThanbai.findRegion("hieu ung_icon_hoa hong"));
		icon4.setTouchable(Touchable.disabled);
		icon4.setPosition(item1.getX(Align.center), item1.getY(Align.center),
				Align.center);
		item4.addActor(icon4);

		item5 = new MyButton(ResourceManager.shared().atlasThanbai
				.findRegion("hieu ung_icon_bg")) {

			@Override
			public void precessClicked() {
				if (System.currentTimeMillis() - last_time > 10000) {
					SendData.onBuyItem(5, BaseInfo.gI().mainInfo.nick, InfoDaocuUser.this.player.getName());
					last_time = System.currentTimeMillis();
				}
				if (InfoDaocuUser.this.player.casinoStage.nUsers <= 4
						&& InfoDaocuUser.this.player.casinoStage.screen.game.gameID != GameID.MAUBINH) {
					InfoDaocuUser.this.player.setVisibleDuoi(!InfoDaocuUser.this.player.isTouch,
							!InfoDaocuUser.this.player.isTouch, !InfoDaocuUser.this.player.isTouch);
				} else
					InfoDaocuUser.this.player.setVisibleDuoi(false, !InfoDaocuUser.this.player.isTouch,
							!InfoDaocuUser.this.player.isTouch);
			}
		};
		icon5 = new Image(ResourceManager
				.shared().atlasThanbai.findRegion("hieu ung_icon_luudan"));
		icon5.setTouchable(Touchable.disabled);
		icon5.setPosition(item1.getX(Align.center), item1.getY(Align.center),
				Align.center);
		item5.addActor(icon5);

		item6 = new MyButton(ResourceManager.shared().atlasThanbai
				.findRegion("hieu ung_icon_bg")) {
			@Override
			public void precessClicked() {
				if (System.currentTimeMillis() - last_time > 10000) {
					SendData.onBuyItem(6, BaseInfo.gI().mainInfo.nick, InfoDaocuUser.this.player.getName());
					last_time = System.currentTimeMillis();
				}
				if (InfoDaocuUser.this.player.casinoStage.nUsers <= 4
						&& InfoDaocuUser.this.player.casinoStage.screen.game.gameID != GameID.MAUBINH) {
					InfoDaocuUser.this.player.setVisibleDuoi(!InfoDaocuUser.this.player.isTouch,
							!InfoDaocuUser.this.player.isTouch, !InfoDaocuUser.this.player.isTouch);
				} else
					InfoDaocuUser.this.player.setVisibleDuoi(false, !InfoDaocuUser.this.player.isTouch,
							!InfoDaocuUser.this.player.isTouch);
			}
		};
		icon6 = new Image(ResourceManager
				.shared().atlasThanbai.findRegion("hieu ung_icon_trung"));
		icon6.setTouchable(Touchable.disabled);
		icon6.setPosition(item1.getX(Align.center), item1.getY(Align.center),
				Align.center);
		item6.addActor(icon6);

		// Button k sits at angle 36*(k-1) degrees on a circle of this radius, centered on that
		// point by subtracting half its size. Example with radius 100: item2's center lands at
		// (cos 36°·100, sin 36°·100) ≈ (80.9, 58.8), and item6 at 180° lands near (-100, 0). The
		// six together span the upper half circle.
		item1.setPosition(radius - (item1.getWidth()) / 2,
				-(item1.getHeight()) / 2);
		item2.setPosition((float) Math.cos(Math.toRadians(36)) * radius
				- (item2.getWidth()) / 2,
				(float) Math.sin(Math.toRadians(36)) * radius
						- (item2.getHeight()) / 2);
		item3.setPosition((float) Math.cos(Math.toRadians(72)) * radius
				- (item3.getWidth()) / 2,
				(float) Math.sin(Math.toRadians(72)) * radius
						- (item3.getHeight()) / 2);
		item4.setPosition((float) Math.cos(Math.toRadians(108)) * radius
				- (item4.getWidth()) / 2,
				(float) Math.sin(Math.toRadians(108)) * radius
						- (item4.getHeight()) / 2);
		item5.setPosition((float) Math.cos(Math.toRadians(144)) * radius
				- (item5.getWidth()) / 2,
				(float) Math.sin(Math.toRadians(144)) * radius
						- (item5.getHeight()) / 2);
		item6.setPosition((float) Math.cos(Math.toRadians(180)) * radius
				- (item6.getWidth()) / 2,
				(float) Math.sin(Math.toRadians(180)) * radius
						- (item6.getHeight()) / 2);
		// Saved after the layout because onShow moves the buttons away and needs these points to
		// send them back.
		x1 = item1.getX();
		y1 = item1.getY();
		x2 = item2.getX();
		y2 = item2.getY();
		x3 = item3.getX();
		y3 = item3.getY();
		x4 = item4.getX();
		y4 = item4.getY();
		x5 = item5.getX();
		y5 = item5.getY();
		x6 = item6.getX();
		y6 = item6.getY();
		// Added from item1 to item6, so a later button draws over an earlier one wherever they
		// overlap.
		addActor(item1);
		addActor(item2);
		addActor(item3);
		addActor(item4);
		addActor(item5);
		addActor(item6);
	}

	/**
	 * Takes an int seat code and only rotates; it does not move the group. For codes 1, 2 and 3
	 * the group turns by 270, 180 or 90 degrees about its origin, and each button turns back by
	 * the same amount to stay upright. rotateBy adds to the current angle, so repeated calls
	 * stack. Any code other than 1 to 4 does nothing.
	 */
	public void setPosition(int pos) {
		switch (pos) {
		case 1:
			rotateBy(270);
			item1.rotateBy(-270);
			item2.rotateBy(-270);
			item3.rotateBy(-270);
			item4.rotateBy(-270);
			item5.rotateBy(-270);
			item6.rotateBy(-270);
			break;

		case 2:
			rotateBy(180);
			item1.rotateBy(-180);
			item2.rotateBy(-180);
			item3.rotateBy(-180);
			item4.rotateBy(-180);
			item5.rotateBy(-180);
			item6.rotateBy(-180);
			break;
		case 3:
			rotateBy(90);
			item1.rotateBy(-90);
			item2.rotateBy(-90);
			item3.rotateBy(-90);
			item4.rotateBy(-90);
			item5.rotateBy(-90);
			item6.rotateBy(-90);
			break;
		case 4:
			// A full turn adds 360 to the group's stored angle with no visible change, while
			// setRotation sets each button to -360 outright instead of adding to its angle.
			rotateBy(360);
			item1.setRotation(-360);
			item2.setRotation(-360);
			item3.setRotation(-360);
			item4.setRotation(-360);
			item5.setRotation(-360);
			item6.setRotation(-360);
		}
	}

	/**
	 * Reads BaseInfo.gI().typeTable at call time, so a later change to it shows only after another
	 * call. The value 1 selects the free set and any other value selects the vip set.
	 */
	public void setICON() {
		if (BaseInfo.gI().typeTable == 1) {
			icon1.setDrawable(icondaocufree[0]);
			icon2.setDrawable(icondaocufree[1]);
			icon3.setDrawable(icondaocufree[2]);
			icon4.setDrawable(icondaocufree[3]);
			icon5.setDrawable(icondaocufree[4]);
			icon6.setDrawable(icondaocufree[5]);
		} else {
			icon1.setDrawable(icondaocuvip[0]);
			icon2.setDrawable(icondaocuvip[1]);
			icon3.setDrawable(icondaocuvip[2]);
			icon4.setDrawable(icondaocuvip[3]);
			icon5.setDrawable(icondaocuvip[4]);
			icon6.setDrawable(icondaocuvip[5]);
		}
	}

	public void onShow(boolean isShow) {
		// A new call drops the moves (and item6's hide) still running from the last one.
		item1.clearActions();
		item2.clearActions();
		item3.clearActions();
		item4.clearActions();
		item5.clearActions();
		item6.clearActions();
		if (isShow) {
			// Made visible before the moves start, so the buttons are drawn while they slide out.
			setVisible(true);
			// Every button first snaps to the centered origin spot, so the fan always opens from
			// the middle, even if a close was halfway done.
			item1.setPosition(-(item1.getWidth()) / 2,
					-(item1.getHeight()) / 2);
			item2.setPosition(-(item2.getWidth()) / 2,
					-(item2.getHeight()) / 2);
			item3.setPosition(-(item3.getWidth()) / 2,
					-(item3.getHeight()) / 2);
			item4.setPosition(-(item4.getWidth()) / 2,
					-(item4.getHeight()) / 2);
			item5.setPosition(-(item5.getWidth()) / 2,
					-(item5.getHeight()) / 2);
			item6.setPosition(-(item6.getWidth()) / 2,
					-(item6.getHeight()) / 2);

			item1.addAction(Actions.moveTo(x1, y1, 0.3f));
			item2.addAction(Actions.moveTo(x2, y2, 0.3f));
			item3.addAction(Actions.moveTo(x3, y3, 0.3f));
			item4.addAction(Actions.moveTo(x4, y4, 0.3f));
			item5.addAction(Actions.moveTo(x5, y5, 0.3f));
			item6.addAction(Actions.moveTo(x6, y6, 0.3f));
		} else {
			// Each target is the button centered on the origin, the same spot that show starts
			// from.
			item1.addAction(Actions.moveTo(-(item1.getWidth()) / 2,
					-(item1.getHeight()) / 2, 0.3f));
			item2.addAction(Actions.moveTo(-(item2.getWidth()) / 2,
					-(item2.getHeight()) / 2, 0.3f));
			item3.addAction(Actions.moveTo(-(item3.getWidth()) / 2,
					-(item3.getHeight()) / 2, 0.3f));
			item4.addAction(Actions.moveTo(-(item4.getWidth()) / 2,
					-(item4.getHeight()) / 2, 0.3f));
			item5.addAction(Actions.moveTo(-(item5.getWidth()) / 2,
					-(item5.getHeight()) / 2, 0.3f));
			// Only item6 carries the hide. It runs in a sequence so setVisible(false) fires after
			// its slide ends. All six moves last 0.3 s, so the group hides as they all reach the
			// center together.
			item6.addAction(Actions.sequence(
					Actions.moveTo(-(item6.getWidth()) / 2,
							-(item6.getHeight()) / 2, 0.3f), Actions.run(new Runnable() {

						@Override
						public void run() {
							setVisible(false);
						}
					})));

		}

	}

	/**
	 * Assigned in the constructor before any other use; each is an anonymous MyButton with its own
	 * click handler.
	 */
	private MyButton item1, item2, item3, item4, item5, item6;
}
