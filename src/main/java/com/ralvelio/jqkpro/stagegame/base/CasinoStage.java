/*
 * Base scene2d stage shared by the card-game tables: it draws the background, the table sprite and
 * optional ghe sprites, builds the top toolbar (exit, help, lock, chat, top-up, invite), and turns
 * server messages into updates on the players seat array. Join, view, turn, fire, skip, money and
 * finish handlers decode Message payloads in a fixed field order and move results into ABSUser
 * seats. Seat index 0 is the local player, and other players are rotated relative to the local
 * server position. Game-specific stages override the many empty hooks (initPlayer, initCardTable,
 * addButton, disableAllBtnTable and the per-game callbacks). Several UI changes are posted to the
 * render thread with Gdx.app.postRunnable.
 */
package com.ralvelio.jqkpro.stagegame.base;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.ralvelio.jqkpro.actor.ArrayCard;
import com.ralvelio.jqkpro.actor.Card;
import com.ralvelio.jqkpro.actor.MoneyFly;
import com.ralvelio.jqkpro.actor.MyButton;
import com.ralvelio.jqkpro.base.ABSUser;
import com.ralvelio.jqkpro.base.BaseInfo;
import com.ralvelio.jqkpro.clientservice.SendData;
import com.ralvelio.jqkpro.controller.ChildScrListener;
import com.ralvelio.jqkpro.controller.ResourceManager;
import com.ralvelio.jqkpro.dialog.GroupHelpLieng;
import com.ralvelio.jqkpro.dialog.GroupHelpMB;
import com.ralvelio.jqkpro.items.DaocuGroup;
import com.ralvelio.jqkpro.network.Message;
import com.ralvelio.jqkpro.network.NetworkUtil;
import com.ralvelio.jqkpro.object.InfoWin;
import com.ralvelio.jqkpro.object.InfoWinTo;
import com.ralvelio.jqkpro.object.PlayerInfo;
import com.ralvelio.jqkpro.screens.MainScreen;
import com.ralvelio.jqkpro.stagegame.casino.LiengStage5;
import com.ralvelio.jqkpro.stagegame.casino.MauBinhStage;
import com.ralvelio.jqkpro.stagegame.casino.PhomStage;
import com.ralvelio.jqkpro.stagegame.casino.TLMNStage;
import com.ralvelio.jqkpro.stagegame.casino.XamStage;
import com.ralvelio.jqkpro.statics.GameID;
import com.ralvelio.jqkpro.statics.Res;
import com.ralvelio.jqkpro.utils.RTL;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Vector;

/**
 * Abstract so each game supplies its own seat and card setup through the protected hooks called
 * from the constructor.
 */
public abstract class CasinoStage extends GameStage {

	/**
	 * isStart is set true by startTableOk and onStartForView and cleared with isPlay in
	 * onFinishGame.
	 */
	public boolean isPlay, isStart;
	public Image ani_Action[];
	public String masterID;
	protected long currentTime;
	public int tableArrCard[];
	/**
	 * Card containers for the table area; none are created here, so they stay null unless
	 * initCardTable in a subclass assigns them.
	 */
	public ArrayCard cardTable, tableArrCard1, tableArrCard2;
	public boolean isExit;
	public boolean finishTurn;
	public MyButton btn_sansang;
	/**
	 * bàn chơi bài
	 */
	public Sprite table;
	/**
	 * background
	 */
	public Sprite background = new Sprite(ResourceManager.shared().atlasThanbai.findRegion("back-Ground"));
	/**
	 * để vẽ mấy con ghế
	 */
	protected Sprite ghe0, ghe1, ghe2, ghe3, ghe4, ghe5, ghe6, ghe7, ghe8;
	public Sprite tableTo;
	/**
	 * đối tượng những người chơi
	 */
	public ABSUser players[];
	/**
	 * số lượng người chơi
	 */
	public int nUsers = 4;
	/**
	 * isPlaying comes from the join/view message and forces every joined player's ready flag to
	 * false while a hand is running.
	 */
	public boolean isFinishChiaBai = false, isPlaying = false;
	/**
	 * thời gian
	 */
	protected int turntime = 30, tempPos;
	protected String turnName = "", nickFire = "";
	/**
	 * Seat centres on the 960x540 design canvas; initPos fills only 4, 5 or 9 entries, and initGhe
	 * reads them, so initPos must run first.
	 */
	public Vector2[] positionPlayer = new Vector2[9];
	/**
	 * đếm số lần bắt đầu chơi
	 */
	int countTurn = 0;
	/**
	 * bài hiện tại
	 */
	public int preCard = -1;
	public int prevPlayer = -1;

	/**
	 * Static, so one list is shared by every CasinoStage instance.
	 */
	public static Vector<Card> cardWaitRemove = new Vector<Card>();
	public long timeReceiveTurn;
	/**
	 * Seat count used only by setPlayerInfo for seat rotation; it is recomputed from the stage
	 * subclass on every call.
	 */
	int nplayer = 4;

	/**
	 * Static list of thrown-item groups; each constructor replaces it, and resetData clears and
	 * detaches its members.
	 */
	public static ArrayList<DaocuGroup> list_Dao_cu;

	protected String[] luatchoi = { "TÁI GỬI", "KHÔNG TÁI GỬI" };
	protected Label lblNamegame;
	protected Label lblInfo;
	public MyButton btnExit;
	public GroupHelpMB groupHelpMB;

	private GroupHelpLieng groupHelpLieng;

	public MyButton btn_help;
	public MyButton btn_Setting;
	public MyButton btnkhoa;

	public Khoa khoa;
	protected String strNameGame, strInfo;
	public MyButton btnChat;
	public MyButton btn_Napxu;
	protected Label luatChoi;

	/**
	 * One MoneyFly per seat, indexed by ABSUser.pos in addTweenFlyMoney; it is sized from nUsers
	 * after the init hooks run.
	 */
	public MoneyFly moneyFly2[];

	/**
	 * Rule byte read from join and view messages and passed to setLuatChoi, which uses it as an
	 * index into luatchoi.
	 */
	public byte rule;

	/**
	 * Builds the toolbar and labels, runs the table and seat hooks, then creates the money
	 * animations. Java runs subclass field initializers only after this constructor returns, so
	 * overridden hooks called here see those fields still at default values. The background field
	 * initializer runs before this body, so ResourceManager's atlas must already be loaded.
	 */
	public CasinoStage(final MainScreen screen) {
		super(screen);

		list_Dao_cu = new ArrayList<DaocuGroup>();
		// initBan runs before any seat setup so the table sprite exists by the first draw.
		initBan();
		lblNamegame = new Label("Game: Ten Game",
				ResourceManager.shared().lblStyleArial18);
		lblNamegame.setAlignment(Align.left);

		lblInfo = new Label("Info", ResourceManager.shared().lblStyleArial18);
		lblInfo.setAlignment(Align.left);

		luatChoi = new Label(luatchoi[0],
				ResourceManager.shared().lblStyleArial18);
		luatChoi.setTouchable(Touchable.disabled);
		luatChoi.setWidth(100);
		luatChoi.setAlignment(Align.right);

		strNameGame = "";
		strInfo = "";

		/**
		 *
		 * Button cho in screen manager game
		 */

		btnExit = new MyButton(ResourceManager.shared().atlasThanbai.findRegion("btn-ingame3")) {
			@Override
			public void precessClicked() {
				// If chat is open, the first press only closes it. Otherwise the user confirms,
				// and on OK the client sends out-view or out-table depending on whether it is only
				// watching.
				if (screen.chat.isShow) {
					screen.chat.onHide();
				} else
					screen.dialogConfirm.onShow("Bạn có muốn rời bàn không?", "",
							new ChildScrListener() {
								@Override
								public void onChildScrDismiss() {
									if (Res.onClickOk) {
										screen.dialogWaitting.onShow();
										if (BaseInfo.gI().isView) {
											SendData.onOutView();
										} else
											SendData.onOutTable();
									}
								}
							});
			}
		};
		// Icons are centred on the button and set untouchable so clicks reach the button
		// underneath.
		Image icon_exit = new Image(ResourceManager.shared().atlasThanbai.findRegion("icon_back"));
		icon_exit.setTouchable(Touchable.disabled);
		icon_exit.setPosition(btnExit.getWidth() / 2 - icon_exit.getWidth() / 2,
				btnExit.getHeight() / 2 - icon_exit.getHeight() / 2);
		btnExit.addActor(icon_exit);
		// Both help panels are shifted left by screenX to line up with the widened screen edge,
		// and they start hidden.
		groupHelpMB = new GroupHelpMB();
		groupHelpMB.setPosition(0 - BaseInfo.screenX, 0);
		groupHelpMB.setVisible(false);

		groupHelpLieng = new GroupHelpLieng();
		groupHelpLieng.setPosition(0 - BaseInfo.screenX, 0);
		groupHelpLieng.setVisible(false);
		btn_help = new MyButton(ResourceManager.shared().atlasThanbai.findRegion("btn-ingame3")) {
			@Override
			public void precessClicked() {
				// Lieng stages toggle their own help panel, and every other game toggles the
				// shared MB help panel.
				if (CasinoStage.this instanceof LiengStage5) {
					if (groupHelpLieng.isShow()) {
						groupHelpLieng.onHide();
					} else {
						groupHelpLieng.onShow();
					}
				} else {
					if (groupHelpMB.isShow()) {
						groupHelpMB.onHide();
					} else {
						groupHelpMB.onShow();
					}
				}
			}
		};
		Image icon_help = new Image(ResourceManager.shared().atlasThanbai.findRegion("icon_tro giup"));
		icon_help.setTouchable(Touchable.disabled);
		icon_help.setPosition(btn_help.getWidth() / 2 - icon_help.getWidth() / 2,
				btn_help.getHeight() / 2 - icon_help.getHeight() / 2);
		btn_help.addActor(icon_help);
		btn_Setting = new MyButton(ResourceManager.shared().atlasThanbai.findRegion("btn-ingame3")) {
			@Override
			public void precessClicked() {
				if (!screen.dialogSetting.isShowing)
					screen.dialogSetting.onShow();
			}
		};
		Image icon_setting = new Image(ResourceManager.shared().atlasThanbai.findRegion("icon_setting"));
		icon_setting.setTouchable(Touchable.disabled);
		icon_setting.setPosition(btn_Setting.getWidth() / 2 - icon_setting.getWidth() / 2,
				btn_Setting.getHeight() / 2 - icon_setting.getHeight() / 2);
		btn_Setting.addActor(icon_setting);
		btnkhoa = new MyButton(ResourceManager.shared().atlasThanbai.findRegion("btn-ingame3")) {
			@Override
			public void precessClicked() {
				// Only the table master can toggle. It sends an empty password to unlock or the
				// fixed "khoa" string to lock, then flips the local icon at once without waiting
				// for a server reply.
				if (BaseInfo.gI().mainInfo.nick.equals(masterID)) {
					if (khoa.isLock) {
						SendData.onSetTblPass("");
					} else
						SendData.onSetTblPass("khoa");
					khoa.setLock(!khoa.isLock);
				}

			}
		};
		// Khoa sits centred on btnkhoa and starts unlocked.
		khoa = new Khoa();
		khoa.setPosition(btnkhoa.getWidth() / 2 - khoa.getWidth() / 2,
				btnkhoa.getHeight() / 2 - khoa.getHeight() / 2);
		khoa.setLock(false);
		btnkhoa.addActor(khoa);
		btnkhoa.setVisible(true);
		btnChat = new MyButton(ResourceManager.shared().atlasThanbai.findRegion("btnChat")) {
			@Override
			public void precessClicked() {
				// Viewers cannot chat. Opening the chat hides every seat's chat bubble so they do
				// not overlap the dialog, and the dismiss callback takes no action.
				if (!BaseInfo.gI().isView) {
					if (!screen.chat.isShow) {
						for (int i = 0; i < players.length; i++) {
							players[i].groupChat.setVisible(false);
						}
						screen.chat.onAddStage(screen.stageDialog);
						screen.chat.toFront();
						screen.chat.onShow("Send", true, false,
								new ChildScrListener() {
									@Override
									public void onChildScrDismiss() {
										if (Res.onClickDone) {
										}
									}
								});
					}
				}
			};
		};
		btn_Napxu = new MyButton(ResourceManager.shared().atlasThanbai.findRegion("btn-ingame2")) {
			@Override
			public void precessClicked() {
				// Any isCharging value other than 10 opens the SDK top-up. With 10, a waiting
				// dialog is shown before the in-app purchase flow.
				if (BaseInfo.gI().isCharging != 10) {
					screen.game.ui.onNapTienSDK();
				} else {
					screen.dialogWaitting.onShow();
					screen.game.ui.onShowInAppPurchase();
				}
			}
		};
		Image icon_napxu = new Image(ResourceManager.shared().atlasThanbai.findRegion("dola"));
		icon_napxu.setTouchable(Touchable.disabled);
		icon_napxu.setPosition(btn_Napxu.getWidth() / 2 - icon_napxu.getWidth() / 2,
				btn_Napxu.getHeight() / 2 - icon_napxu.getHeight() / 2);
		btn_Napxu.addActor(icon_napxu);

		// Layout anchors to the top-left and top-right of the 960x540 canvas, with screenX added
		// or subtracted for extra width. For example, with screenX 0, btn_Setting sits at x = 960
		// - width - 5. btn_help and btnkhoa are given the same slot right of btnExit.
		btnExit.setPosition(5 - BaseInfo.screenX, 540 - btnExit.getHeight() - 5);
		btn_help.setPosition(btnExit.getX() + btnExit.getWidth() + 3, btnExit.getY());
		btnkhoa.setPosition(btnExit.getX() + btnExit.getWidth() + 3, btnExit.getY());

		lblNamegame.setPosition(btnkhoa.getX() + btnkhoa.getWidth() + 70, btnExit.getY() + 25);
		lblInfo.setPosition(lblNamegame.getX(), btnkhoa.getY() + 5);
		// btn_Napxu sits left of btn_Setting with a 10-pixel gap measured from the canvas edge,
		// then btnChat and the invite button chain further left.
		btn_Napxu.setPosition(960 - btn_Setting.getWidth() - btn_Napxu.getWidth() - 10 + BaseInfo.screenX,
				540 - btn_Napxu.getHeight() - 5);
		btn_Setting.setPosition(960 - btn_Setting.getWidth() - 5 + BaseInfo.screenX,
				540 - btn_Setting.getHeight() - 5);

		btnChat.setPosition(btn_Napxu.getX() - btnChat.getWidth() - 5,
				btn_Napxu.getY() - 5);
		luatChoi.setPosition(960 - luatChoi.getWidth() - 5 + BaseInfo.screenX,
				btn_Setting.getY() - 25);

		addActor(btnExit);
		addActor(btn_Setting);
		addActor(btn_Napxu);
		addActor(btnChat);
		// Invite players who are free in the room (the server lists them).
		MyButton btnMoiChoi = new MyButton(ResourceManager.shared().atlasThanbai.findRegion("btn_moichoi")) {
			@Override
			public void precessClicked() {
				if (!BaseInfo.gI().isView) {
					SendData.onGetListInvite();
				}
			}
		};
		btnMoiChoi.setPosition(btnChat.getX() - btnMoiChoi.getWidth() - 5,
				btnChat.getY() + (btnChat.getHeight() - btnMoiChoi.getHeight()) / 2);
		addActor(btnMoiChoi);
		addActor(lblNamegame);
		addActor(lblInfo);
		lblInfo.setVisible(false);
		lblNamegame.setVisible(false);

		// TLMN and Xam need the card table built before the players, while other games build
		// players first; swapping this order changes what each hook can reference.
		if (this instanceof TLMNStage || this instanceof XamStage) {
			initCardTable();
			initPlayer();
		} else {
			initPlayer();
			initCardTable();
		}
		// Uses nUsers as it stands after initPlayer and initCardTable, so a hook that changes
		// nUsers changes this array's length. The animations live on stageDialog so they draw
		// above this stage.
		moneyFly2 = new MoneyFly[nUsers];
		for (int i = 0; i < nUsers; i++) {
			moneyFly2[i] = new MoneyFly();
			moneyFly2[i].setVisible(false);
			screen.stageDialog.addActor(moneyFly2[i]);
		}
		addButton();
		addActor(groupHelpMB);
		addActor(groupHelpLieng);
	}

	/**
	 * Hook for subclasses to add game buttons; it runs after the money animations are created.
	 */
	public void addButton() {

	}

	

	/**
	 * Counts other than 4, 5 or 9 leave positionPlayer empty, and initGhe and drawGhe then have
	 * nothing matching to use.
	 */
	public void initPos() {
		if (nUsers == 4) {
			positionPlayer[0] = new Vector2(63, 69);
			positionPlayer[1] = new Vector2(900, 280);
			positionPlayer[2] = new Vector2(480, 455);
			positionPlayer[3] = new Vector2(55, 280);
		} else if (nUsers == 5) {
			positionPlayer[0] = new Vector2(415, 87);
			positionPlayer[1] = new Vector2(728, 220);
			positionPlayer[2] = new Vector2(678, 425);
			positionPlayer[3] = new Vector2(140, 425);
			positionPlayer[4] = new Vector2(96, 220);
		} else if (nUsers == 9) {
			positionPlayer[0] = new Vector2(480, 108);
			positionPlayer[1] = new Vector2(640, 108);
			positionPlayer[2] = new Vector2(800, 180);
			positionPlayer[3] = new Vector2(800, 360);
			positionPlayer[4] = new Vector2(640, 432);
			positionPlayer[5] = new Vector2(320, 432);
			positionPlayer[6] = new Vector2(160, 360);
			positionPlayer[7] = new Vector2(160, 180);
			positionPlayer[8] = new Vector2(320, 108);

		}
	}

	/**
	 * Background and table are drawn in their own batch pass before super.draw, so every actor
	 * renders on top of them.
	 */
	@Override
	public void draw() {
		getBatch().begin();
		background.draw(getBatch());
		drawBan(getBatch());
		getBatch().end();
		super.draw();

	}

	/**
	 * Each ghe sprite is centred on its seat point and rotated to face the table. Some seats, such
	 * as index 2 with four players, keep their default rotation.
	 */
	public void initGhe() {
		if (nUsers == 4) {
			ghe0 = ResourceManager.shared().skinThanbai.getSprite("ghe");
			ghe0.setPosition(positionPlayer[0].x - ghe0.getWidth() / 2, positionPlayer[0].y
					- ghe0.getHeight() / 2);
			ghe0.rotate(180);
			ghe1 = ResourceManager.shared().skinThanbai.getSprite("ghe");
			ghe1.setPosition(positionPlayer[1].x - ghe1.getWidth() / 2, positionPlayer[1].y
					- ghe1.getHeight() / 2);
			ghe1.rotate(300);
			ghe2 = ResourceManager.shared().skinThanbai.getSprite("ghe");
			ghe2.setPosition(positionPlayer[2].x - ghe2.getWidth() / 2, positionPlayer[2].y
					- ghe2.getHeight() / 2);
			ghe3 = ResourceManager.shared().skinThanbai.getSprite("ghe");
			ghe3.setPosition(positionPlayer[3].x - ghe3.getWidth() / 2, positionPlayer[3].y
					- ghe3.getHeight() / 2);
			ghe3.rotate(55);

		} else if (nUsers == 5) {
			ghe0 = ResourceManager.shared().skinThanbai.getSprite("ghe");
			ghe0.setPosition(positionPlayer[0].x - ghe0.getWidth() / 2, positionPlayer[0].y
					- ghe0.getHeight() / 2);
			ghe0.rotate(180);
			ghe1 = ResourceManager.shared().skinThanbai.getSprite("ghe");
			ghe1.setPosition(positionPlayer[1].x - ghe1.getWidth() / 2, positionPlayer[1].y
					- ghe1.getHeight() / 2);
			ghe1.rotate(-125);
			ghe2 = ResourceManager.shared().skinThanbai.getSprite("ghe");
			ghe2.setPosition(positionPlayer[2].x - ghe2.getWidth() / 2, positionPlayer[2].y
					- ghe2.getHeight() / 2);
			ghe2.rotate(-55);
			ghe3 = ResourceManager.shared().skinThanbai.getSprite("ghe");
			ghe3.setPosition(positionPlayer[3].x - ghe3.getWidth() / 2, positionPlayer[3].y
					- ghe3.getHeight() / 2);
			ghe3.rotate(55);
			ghe4 = ResourceManager.shared().skinThanbai.getSprite("ghe");
			ghe4.setPosition(positionPlayer[4].x - ghe4.getWidth() / 2, positionPlayer[4].y
					- ghe4.getHeight() / 2);
			ghe4.rotate(125);
		} else if (nUsers == 9) {
			ghe0 = ResourceManager.shared().skinThanbai.getSprite("ghe");
			ghe0.setPosition(positionPlayer[0].x - ghe0.getWidth() / 2, positionPlayer[0].y
					- ghe0.getHeight() / 2);
			ghe0.rotate(180);
			ghe1 = ResourceManager.shared().skinThanbai.getSprite("ghe");
			ghe1.setPosition(positionPlayer[1].x - ghe1.getWidth() / 2, positionPlayer[1].y
					- ghe1.getHeight() / 2);
			ghe1.rotate(180);
			ghe2 = ResourceManager.shared().skinThanbai.getSprite("ghe");
			ghe2.setPosition(positionPlayer[2].x - ghe2.getWidth() / 2, positionPlayer[2].y
					- ghe2.getHeight() / 2);
			ghe2.rotate(243);
			ghe3 = ResourceManager.shared().skinThanbai.getSprite("ghe");
			ghe3.setPosition(positionPlayer[3].x - ghe3.getWidth() / 2, positionPlayer[3].y
					- ghe3.getHeight() / 2);
			ghe3.rotate(300);
			ghe4 = ResourceManager.shared().skinThanbai.getSprite("ghe");
			ghe4.setPosition(positionPlayer[4].x - ghe4.getWidth() / 2, positionPlayer[4].y
					- ghe4.getHeight() / 2);
			ghe5 = ResourceManager.shared().skinThanbai.getSprite("ghe");
			ghe5.setPosition(positionPlayer[5].x - ghe5.getWidth() / 2, positionPlayer[5].y
					- ghe5.getHeight() / 2);
			ghe6 = ResourceManager.shared().skinThanbai.getSprite("ghe");
			ghe6.setPosition(positionPlayer[6].x - ghe6.getWidth() / 2, positionPlayer[6].y
					- ghe6.getHeight() / 2);
			ghe6.rotate(-300);
			ghe7 = ResourceManager.shared().skinThanbai.getSprite("ghe");
			ghe7.setPosition(positionPlayer[7].x - ghe7.getWidth() / 2, positionPlayer[7].y
					- ghe7.getHeight() / 2);
			ghe7.rotate(-243);
			ghe8 = ResourceManager.shared().skinThanbai.getSprite("ghe");
			ghe8.setPosition(positionPlayer[8].x - ghe8.getWidth() / 2, positionPlayer[8].y
					- ghe8.getHeight() / 2);
			ghe8.rotate(180);

		}

	}

	/**
	 * Runs on the render thread. A gameID not in the switch leaves strNameGame unchanged, while
	 * strInfo is always replaced with info.
	 */
	public void setTableName(final String info) {
		Gdx.app.postRunnable(new Runnable() {

			@Override
			public void run() {
				switch (screen.game.gameID) {
					case GameID.PHOM:
						strNameGame = "Phỏm";
						break;
					case GameID.TLMN:
						strNameGame = "Tiến lên miền Nam";
						break;
					case GameID.XITO:
						strNameGame = "Xì Tố";
						break;
					case GameID.MAUBINH:
						strNameGame = "Mậu Binh";
						break;
					case GameID.BACAY:
						strNameGame = "Ba Cây";
						break;
					case GameID.LIENG:
						strNameGame = "Liêng";
						break;
					case GameID.SAM:
						strNameGame = "Sâm";
						break;
					case GameID.POKER:
						strNameGame = "Poker";
						break;
				}
				strInfo = info;
			}
		});
	}

	/**
	 * Must follow initGhe with the same nUsers, otherwise the sprites it draws may still be null.
	 */
	public void drawGhe(Batch batch) {
		if (nUsers == 4) {
			ghe0.draw(batch);
			ghe1.draw(batch);
			ghe2.draw(batch);
			ghe3.draw(batch);
		} else if (nUsers == 5) {
			ghe0.draw(batch);
			ghe1.draw(batch);
			ghe2.draw(batch);
			ghe3.draw(batch);
			ghe4.draw(batch);
		} else if (nUsers == 9) {
			ghe0.draw(batch);
			ghe1.draw(batch);
			ghe2.draw(batch);
			ghe3.draw(batch);
			ghe4.draw(batch);
			ghe5.draw(batch);
			ghe6.draw(batch);
			ghe7.draw(batch);
			ghe8.draw(batch);
		}
	}

	/**
	 * Decodes a join: a rule byte, master nick, player count, turn timer, playing flag, then for
	 * each player name, display name, avatar link, avatar id, server position, money, ready flag
	 * and follow money. The order must match the server exactly, because DataInput reads are
	 * positional.
	 */
	public void onJoinTableSuccess(Message message) {
		BaseInfo.gI().isView = false;
		BaseInfo.gI().isOutTable = false;
		try {

			resetData();
			for (int i = 0; i < players.length; i++) {
				players[i].setExit();
			}
			// All seats are cleared before decoding so players from a previous table do not
			// remain.
			rule = message.reader().readByte();
			setLuatChoi(rule);
			String master = message.reader().readUTF();
			masterID = master;
			int len = message.reader().readByte();
			BaseInfo.gI().timerTurnTable = message.reader().readInt();
			isPlaying = message.reader().readBoolean();

			PlayerInfo pl[] = new PlayerInfo[len];
			int indexmy = 0;
			for (int i = 0; i < len; i++) {
				String name = message.reader().readUTF();

				String displayname = message.reader().readUTF();
				String link_avatar = message.reader().readUTF();
				int idAvata = message.reader().readInt();
				int posServer = message.reader().readByte();
				long money = message.reader().readLong();
				boolean ready = message.reader().readBoolean();
				long folowMoney = message.reader().readLong();
				pl[i] = new PlayerInfo();
				pl[i].name = name;
				pl[i].posServer = posServer;
				pl[i].money = money;
				pl[i].folowMoney = folowMoney;
				pl[i].displayname = displayname;
				pl[i].link_avatar = link_avatar;
				pl[i].idAvata = idAvata;

				// The master is never marked ready, and only a master who is the local user gets
				// the invite flag.
				if (pl[i].name.equals(master)) {
					pl[i].isMaster = true;
					if (pl[i].name.equals(BaseInfo.gI().mainInfo.nick)) {
						pl[i].isVisibleInvite = true;
					} else {
						pl[i].isVisibleInvite = false;
					}
				} else {
					pl[i].isReady = ready;
				}
				// While a hand is in progress, every ready flag is dropped whatever the server
				// sent.
				if (isPlaying) {
					pl[i].isReady = false;
				}
				// The local player always occupies seat 0, and their server position becomes the
				// rotation origin. If the local nick is absent, indexmy stays 0 and seats map
				// without rotation.
				if (pl[i].name.equals(BaseInfo.gI().mainInfo.nick)) {
					pl[i].isVisibleInvite = false;
					players[0].CreateInfoPlayer(pl[i]);
					indexmy = pl[i].posServer;
				}
			}
			if (BaseInfo.gI().mainInfo.nick.equals(master)) {
				khoa.setLock(false);
			}
			// A second pass is needed because indexmy is known only after the whole list has been
			// read.
			for (int i = 0; i < len; i++) {
				if (pl[i].posServer != indexmy) {
					setPlayerInfo(pl[i], indexmy);
				}
			}
			onJoinTableSuccess(master);
			screen.room.setBackground();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Empties all seats, disables table buttons, detaches and clears thrown items, and hides every
	 * money animation. It assumes players and moneyFly2 already exist.
	 */
	public void resetData() {
		for (int i = 0; i < players.length; i++) {
			players[i].setExit();
		}
		disableAllBtnTable();
		if (list_Dao_cu != null && list_Dao_cu.size() > 0) {
			for (int i = 0; i < list_Dao_cu.size(); i++) {
				list_Dao_cu.get(i).clearActions();
				list_Dao_cu.get(i).remove();
			}
			list_Dao_cu.clear();
		}
		for (int i = 0; i < moneyFly2.length; i++) {
			moneyFly2[i].setVisible(false);
		}
	}

	/**
	 * Hook called after join, view and finish handling with the current master nick.
	 */
	public void onJoinTableSuccess(String master) {

	}

	/**
	 * set thông tin người chơi vào bàn
	 */
	public void setPlayerInfo(PlayerInfo pl, int start) {
		// TLMN, Xam, Phom and MauBinh rotate over 4 seats, and every other game over 5.
		if (this instanceof TLMNStage || this instanceof XamStage
				|| this instanceof PhomStage || this instanceof MauBinhStage) {
			nplayer = 4;
		} else {
			nplayer = 5;
		}
		int pos;
		if (players != null) {
			// The seat is the server position relative to the local one, wrapped by nplayer. For
			// example, posServer 1 and start 3 with 4 seats gives -2, which becomes seat 2.
			pos = pl.posServer - start;

			if (pos < 0) {
				pos += nplayer;
			}
			players[pos].CreateInfoPlayer(pl);
		}
	}

	/**
	 * set thông tin người chơi khi vào view
	 * 
	 * @param pos
	 *            vị trí
	 */
	public void setPlayerInfoView(PlayerInfo pl, int pos) {
		System.out.println("view=======");
		// With no rotation, pos is used directly. If this seat is the only occupied one, its
		// player also becomes master.
		players[pos].CreateInfoPlayer(pl);
		if (getNumPlayer() == 1) {
			setMaster(players[pos].getName());
		}
	}
	/**
	 * 
	 * @return số người chơi đã vào bàn
	 */
	private int getNumPlayer() {
		// Counts seats whose name is non-empty.
		int num = 0;
		for (int i = 0; i < players.length; i++) {
			if (!players[i].getName().equals("")) {
				num++;
			}

		}
		return num;

	}

	/**
	 * Subclasses create the players array here. Most methods in this class index it without null
	 * checks.
	 */
	protected void initPlayer() {

	}

	protected void initCardTable() {

	}

	/**
	 * Vị trí của nick trong mảng players, 0 nếu không tìm thấy
	 * 
	 * @return pos người chơi
	 */
	public int getPlayer(String nick) {
		// An unknown or empty nick falls through to seat 0, so callers acting on the result also
		// touch the local seat in that case.
		int i = 0;
		for (i = 0; i < nUsers; i++) {
			if (players[i].getName().length() > 0
					&& players[i].getName().equals(nick)) {
				return i;
			}
		}
		return 0;
	}

	/**
	 * bắt đầu bàn choi bài
	 * 
	 * @param nickPlay
	 *            nhung người chơi
	 */
	public void startTableOk(int cardHand[], Message msg, String[] nickPlay) {
		// Resets the turn timer to 30 and the fire flag. It then clears ready, data and playing
		// state on occupied seats only, and marks each nick in nickPlay as playing. cardHand and
		// msg are not read here.
		BaseInfo.gI().timerTurnTable = 30;
		isStart = true;
		countTurn++;
		disableAllBtnTable();
		BaseInfo.gI().isFireCard = false;
		for (int i = 0; i < players.length; i++) {
			if (players[i].getName().length() > 0) {
				players[i].setReady(false);
				players[i].resetData();
				players[i].setPlaying(false);
			}
		}
		for (int i = 0; i < nickPlay.length; i++) {

			players[getPlayer(nickPlay[i])].setPlaying(true);
		}

	}

	/**
	 * set lượt tới nick nào
	 */
	public void setTurn(String nick, Message message) {

		// An empty nick leaves all turn state unchanged. Otherwise every turn marker is cleared
		// first, so only one seat shows a turn.
		if (!nick.equals("")) {
			for (int i = 0; i < players.length; i++) {
				players[i].setTurn(false, 0);
			}
			BaseInfo.gI().media_countdown.pause();
			// The countdown sound restarts only when the turn resolves to seat 0, which also
			// covers nicks not found.
			if (getPlayer(nick) == 0) {
				BaseInfo.gI().startTineCountAudio();
			}

			this.turnName = nick;
			// The turn length comes from timerTurnTable, as set by the join message or
			// startTableOk, not from the message argument.
			timeReceiveTurn = BaseInfo.gI().timerTurnTable;
			players[getPlayer(nick)].setTurn(true, (int) timeReceiveTurn);
			if (nick.equals(BaseInfo.gI().mainInfo.nick)) {
				BaseInfo.gI().Vibrate();
			}
		}

	}

	/**
	 * Records the firing nick, clears the firer's turn, reduces its card-count label and passes
	 * the turn to turnName.
	 */
	public void onFireCard(String nick, String turnName, int[] card) {
		nickFire = nick;
		finishTurn = false;
		players[getPlayer(nick)].cardHand.onfireCard(card);
		players[getPlayer(nick)].setTurn(false, 0);
		if (getPlayer(nick) != 0) {
			// The label text is parsed as an integer, and the played cards are subtracted with a
			// floor of 0. For example, "13" minus 3 cards gives 10, and "2" minus 3 gives 0.
			// Non-numeric text would throw NumberFormatException.
			int sobai = Integer.parseInt(players[getPlayer(nick)].lbl_SoBai
					.getText().toString())
					- card.length;
			if (sobai < 0) {
				sobai = 0;
			}
			players[getPlayer(nick)].setSobai(sobai);
		} else {
			// For seat 0, the count changes only when the local nick is not seated there, as when
			// only viewing.
			if (!BaseInfo.gI().mainInfo.nick.equals(players[0].getName())) {
				int sobai = Integer.parseInt(players[getPlayer(nick)].lbl_SoBai
						.getText().toString())
						- card.length;
				if (sobai < 0) {
					sobai = 0;
				}
				players[0].setSobai(sobai);
			}
		}
		System.out.println("turn name" + turnName);
		setTurn(turnName, null);
	}

	/**
	 * Shows the skip action on the seat, ends its turn and pauses the countdown sound; turnname is
	 * not used.
	 */
	public void onNickSkip(String nick, String turnname) {
		players[getPlayer(nick)].setAction(Res.AC_BOLUOT);
		players[getPlayer(nick)].setTurn(false, 0);
		BaseInfo.gI().media_countdown.pause();
	}

	public void onNickSkip(String nick, Message msg) {

	}

	protected void addTweenAction(final ABSUser absUser, boolean isUpbo) {

	}

	/**
	 * Slides the seat actor to (x, y) over 0.5 seconds.
	 */
	protected void addTweenAvata(final ABSUser absUser, float x, float y) {
		absUser.addAction(Actions.moveTo(x, y, 0.5f));
	}

	/**
	 * chủ bàn
	 */
	public void setMaster(String nick) {
		// Stores the master nick and flags only the matching seat as master. The lock button and
		// the name labels move depending on whether the local user is that master, and the
		// master's ready flag is cleared.
		masterID = nick;
		if (players != null) {
			for (int i = 0; i < nUsers; i++) {
				if (players[i] != null) {
					if (players[i].getName().equals(nick)) {
						players[i].setMaster(true);
						if (players[i].getName()
								.equals(BaseInfo.gI().mainInfo.nick)) {
							btnkhoa.setVisible(true);
							// If the local user is master, the labels start 10 pixels right of
							// btnkhoa. Otherwise btnkhoa is hidden and they start right of
							// btnExit.
							lblNamegame.setPosition(
									btnkhoa.getX() + btnkhoa.getWidth() + 10,
									btnExit.getY() + 25);
							lblInfo.setPosition(lblNamegame.getX(),
									btnkhoa.getY() + 5);
						} else {
							btnkhoa.setVisible(false);
							lblNamegame.setPosition(btnExit.getX()
									+ btnExit.getWidth() + 10, btnExit.getY()
									+ 25);
							lblInfo.setPosition(lblNamegame.getX(),
									btnExit.getY() + 5);
						}
						players[i].setReady(false);
					} else {
						players[i].setMaster(false);
					}
				}
			}
		}
	}

	/**
	 * Only the first seat whose name matches is cleared.
	 */
	public void removePlayer(String userinfo) {
		for (int i = 0; i < nUsers; i++) {
			if (players[i] != null && players[i].getName().equals(userinfo)) {
				players[i].setExit();
				players[i].setExitHideCardMB();
				players[i].setExitAfterDisconnect();
				// Once at most one player remains and the local user is master, the lock button is
				// shown again and reset to unlocked.
				if (getNumPlayer() <= 1) {
					if (BaseInfo.gI().mainInfo.nick.equals(masterID)) {
						btnkhoa.setVisible(true);
						khoa.setLock(false);
					}
				}
				break;
			}
		}
	}

	/**
	 * Checks the screen's current casino, not necessarily this instance. A viewer returns to
	 * backState only when every seat there is empty.
	 */
	public void exitAllView() {
		if (BaseInfo.gI().isView) {
			boolean exitAll = true;
			for (int i = 0; i < screen.curentCasino.nUsers; i++) {
				if (!screen.curentCasino.players[i].getName().equals("")) {
					exitAll = false;
					break;
				}
			}
			System.out.println("exit all " + exitAll);
			if (exitAll) {
				screen.curentCasino.isExit = true;
				screen.curentCasino.resetData();
				screen.dialogWaitting.onHide();
				screen.setStage(screen.backState);
			}
		}
	}

	/**
	 * Update tiền
	 */
	public void onUpdateMoneyTbl(Message message) {
		// Payload: a count byte, then for each entry a name, money, follow money and an isGetMoney
		// flag. The seat shows follow money, and the money animation plays when isGetMoney is
		// false.
		try {
			int size = message.reader().readByte();
			for (int i = 0; i < size; i++) {
				String name = message.reader().readUTF();
				long money = message.reader().readLong();
				long folowMoney = message.reader().readLong();
				boolean isGetMoney = message.reader().readBoolean();
				// An unknown name resolves to seat 0 and updates the local display.
				int pos = getPlayer(name);
				players[pos].setMoney(folowMoney);
				if (!isGetMoney) {
					addTweenFlyMoney(players[pos]);
				}
				if (pos == 0) {
					if (!BaseInfo.gI().isView) {
						// For the local non-viewing player, money goes to xuvip when typeTable is
						// 0 and to chip for any other type.
						if (BaseInfo.gI().typeTable == 0) {
							BaseInfo.gI().mainInfo.xuvip = money;
						} else {
							BaseInfo.gI().mainInfo.chip = money;
						}
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * Payload: a count byte, then nick, rank byte and money for each result. Results fill
	 * BaseInfo.infoWin, marked true for seat 0. Ranks are applied only to seats currently playing.
	 */
	public void onFinishGame(Message message) {
		try {
			isPlay = false;
			isStart = false;
			int total = message.reader().readByte();
			BaseInfo.gI().infoWin.clear();
			for (int i = 0; i < nUsers; i++) {
				players[i].setSoChip(0);
				players[i].setTurn(false, 0);
			}
			for (int i = 0; i < total; i++) {
				String nick = message.reader().readUTF();
				int rank = message.reader().readByte();
				long money = message.reader().readLong();
				String dau = "";
				// Ranks 1 and 5 get a "+" prefix, and every other rank gets an empty one.
				if (rank == 1 || rank == 5) {
					dau = "+";
				}
				if (getPlayer(nick) == 0) {
					BaseInfo.gI().infoWin.add(new InfoWin(dau, nick, money,
							true));
				} else {
					BaseInfo.gI().infoWin.add(new InfoWin(dau, nick, money,
							false));
				}
				nickFire = "";
				for (int j = 0; j < nUsers; j++) {
					if (players[j].isPlaying()
							&& players[j].getName().equals(nick)) {
						players[j].setRank(rank);
						players[j].setReady(false);
						break;
					}
				}
			}
			// After ranks are set, the master hook runs again. Playing seats are then released,
			// and seats that did not play get diem set to 555.
			onJoinTableSuccess(masterID);
			for (int j = 0; j < nUsers; j++) {
				if (players[j].isPlaying()) {
					players[j].setPlaying(false);
				} else {
					players[j].diem = 555;
				}
				players[j].setTurn(false, 0);
			}
			BaseInfo.gI().media_countdown.pause();

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Reads the header of turn name, time and player count, then passes the rest of the message to
	 * the overload. Any exception is dropped silently, leaving the remaining fields unread.
	 */
	public void InfoCardPlayerInTbl(Message message) {
		String turnName = "";
		try {
			turnName = message.reader().readUTF();
			int time = message.reader().readInt();
			byte numP = message.reader().readByte();
			InfoCardPlayerInTbl(message, turnName, time, numP);
		} catch (Exception e) {
		}

	}

	public void InfoCardPlayerInTbl(Message message, String turnName, int time,
			byte numP) {
		// The base version only clears every seat's playing flag; subclasses read the remaining
		// data.
		for (int i = 0; i < players.length; i++) {
			players[i].setPlaying(false);
		}
	}

	/**
	 * Like the other setTurn, but it uses the given time instead of timerTurnTable, loops over
	 * nUsers, and does not start the countdown sound.
	 */
	public void setTurn(String nick, int time) {
		if (!nick.equals("")) {
			for (int i = 0; i < nUsers; i++) {
				players[i].setTurn(false, 0);
			}
			players[getPlayer(nick)].setTurn(true, time);
			timeReceiveTurn = time;
			BaseInfo.gI().media_countdown.pause();
			this.turnName = nick;
		}

	}

	/**
	 * bat dau choi chi view
	 */
	public void onStartForView(String[] playingName, Message msg) {
		// Viewer-side start: clears previous card, player and turn state, resets turntime to 30,
		// and marks each listed nick as playing.
		preCard = -1;
		prevPlayer = -1;
		turnName = "";
		turntime = 30;
		timeReceiveTurn = 0;
		isStart = true;
		disableAllBtnTable();
		for (int i = 0; i < players.length; i++) {
			if (players[i].getName().length() > 0) {
				players[i].setReady(false);
				players[i].resetData();
				players[i].setPlaying(false);
			}
		}

		for (int i = 0; i < playingName.length; i++) {
			players[getPlayer(playingName[i])].setPlaying(true);
		}

	}

	/**
	 * Centres the table sprite on the 960x540 canvas.
	 */
	protected void initBan() {
		table = new Sprite(ResourceManager.shared().atlasThanbai.findRegion("Ban_Choi_Bai"));
		table.setPosition(480 - table.getWidth() / 2, 270 - table.getHeight() / 2);

	}

	protected void drawBan(Batch batch) {
		table.draw(batch);
	}

	public void onNickCuoc(long moneyInPot, long soTienTo, long moneyBoRa,
			String nick, Message message) {

	}

	public void onHaveNickTheo(long money, String nick, Message message) {

	}

	public void onTimeAuToStart(byte time) {

	}

	public void startFlip(byte time, long timeReceiveTurnChonBai) {

	}

	public void onCardFlip(byte flipPos) {

	}

	public void disableAllBtnTable() {

	}

	public void onInfo(Message msg) {

	}

	public void onInfoWinPlayer(Vector<InfoWinTo> infoWin) {

	}

	public void onAddCardTbl(Message message) {

	}

	public void onGetCardNocSuccess(String nick, int card) {

	}

	public void onEatCardSuccess(String from, String to, final int card) {

	}

	public void onBalanceCard(String from, String to, final int card) {

	}

	/**
	 * Runs on the render thread. The bubble appears on the sender's seat, or on seat 0 if the
	 * sender is not found.
	 */
	public void onMsgChat(final String from, final String msg) {
		Gdx.app.postRunnable(new Runnable() {

			@Override
			public void run() {
				players[getPlayer(from)].groupChat.onAnimation(
						players[getPlayer(from)], msg);
			}
		});
	}

	public void onDropPhomSuccess(String nick, int[] arrayPhom) {
	}

	public void onAttachCard(String from, String to, final int[] arrayPhom,
			int[] cardsgui) {

	}

	/**
	 * Sorts the cards with RTL.sort and shows them only on a seat still flagged as playing.
	 */
	public void allCardFinish(String nick, int[] card) {
		int sorted[] = RTL.sort(card);
		if (players[getPlayer(nick)].isPlaying()) {
			players[getPlayer(nick)].setCardHandInFinishGame(sorted);
		}

	}

	public void onFinalMauBinh(String name) {

	}

	/**
	 * A chi byte of 4 or 5 is followed by a list of name and money pairs, sent to onSapBaChi or
	 * onLung. Any other chi value carries, for each player, name, card type, money, a card count
	 * and that many card bytes. Exceptions are swallowed.
	 */
	public void onRankMauBinh(Message message) {
		try {
			byte chi = message.reader().readByte();
			if (chi == 4 || chi == 5) {
				if (chi == 4) {
					byte size = message.reader().readByte();
					for (int i = 0; i < size; i++) {
						String namePlayer = message.reader().readUTF();
						long moneyEarn = message.reader().readLong();

						onSapBaChi(namePlayer, moneyEarn);
					}
				} else if (chi == 5) {
					byte size = message.reader().readByte();
					for (int i = 0; i < size; i++) {
						String namePlayer = message.reader().readUTF();
						long moneyEarn = message.reader().readLong();
						onLung(namePlayer, moneyEarn);
					}
				}

			} else {
				byte size = message.reader().readByte();
				for (int i = 0; i < size; i++) {
					String namePlayer = message.reader().readUTF();
					byte typeCard = message.reader().readByte();
					long moneyEarn = message.reader().readLong();
					byte size2 = message.reader().readByte();
					int[] cardChi = new int[size2];
					for (int k = 0; k < size2; k++) {
						// Card ids arrive as signed bytes and are widened to int.
						cardChi[k] = message.reader().readByte();

					}
					onRankMauBinh(chi, namePlayer, typeCard, moneyEarn, cardChi);
				}
			}
		} catch (Exception e) {
		}
	}

	public void onLung(String namePlayer, long moneyEarn) {

	}

	public void onWinMauBinh(String name, byte typeCard) {

	}

	public void onSapBaChi(String namePlayer, long moneyEarn) {

	}

	public void onRankMauBinh(byte chi, String namePlayer, byte typeCard,
			long moneyEarn, int[] cardChi) {

	}

	public void onInfome(Message message) {

	}

	public void onBeginRiseBacay(Message message) {

	}

	public void onFlip3Cay(Message message) {

	}

	public void onCuoc3Cay(Message message) {

	}

	/**
	 * Posted to the render thread. The rule text appears only for Phỏm, and luat must then
	 * be 0 or 1 to index luatchoi.
	 */
	public void setLuatChoi(final byte luat) {

		Gdx.app.postRunnable(new Runnable() {

			@Override
			public void run() {
				if (screen.game.gameID == GameID.PHOM) {
					luatChoi.setText(luatchoi[luat]);
				} else {
					luatChoi.setText("");
				}
			}
		});
	}

	/**
	 * Viewer join, with the same header and player format as onJoinTableSuccess. Seats are indexed
	 * directly by server position with no rotation around the local user.
	 */
	public void onJoinView(Message message) {
		try {
			BaseInfo.gI().isView = true;
			resetData();
			for (int i = 0; i < players.length; i++) {
				players[i].setExit();
			}
			rule = message.reader().readByte();
			setLuatChoi(rule);
			String master = message.reader().readUTF();
			masterID = master;
			int len = message.reader().readByte();

			// Players and the timer are decoded only when the count equals numberPlayer; otherwise
			// the rest of the payload is left unread.
			if (len == BaseInfo.gI().numberPlayer) {
				BaseInfo.gI().timerTurnTable = message.reader().readInt();
				isPlaying = message.reader().readBoolean();

				PlayerInfo pl[] = new PlayerInfo[len];

				for (int i = 0; i < len; i++) {
					String name = message.reader().readUTF();

					String displayname = message.reader().readUTF();
					String linkAvata = message.reader().readUTF();
					int idAvata = message.reader().readInt();
					int posServer = message.reader().readByte();
					long money = message.reader().readLong();
					boolean ready = message.reader().readBoolean();
					long folowMoney = message.reader().readLong();
					pl[i] = new PlayerInfo();
					pl[i].name = name;
					pl[i].displayname = displayname;
					pl[i].posServer = posServer;
					pl[i].money = money;
					pl[i].link_avatar = linkAvata;
					pl[i].idAvata = idAvata;
					pl[i].folowMoney = folowMoney;
					if (pl[i].name.equals(master)) {
						pl[i].isMaster = true;
						if (pl[i].name.equals(BaseInfo.gI().mainInfo.nick)) {
							pl[i].isVisibleInvite = true;
						} else {
							pl[i].isVisibleInvite = false;
						}
					} else {
						pl[i].isReady = ready;
					}
					if (isPlaying) {
						pl[i].isReady = false;
					}

					players[pl[i].posServer].CreateInfoPlayer(pl[i]);
				}

			}
			onJoinTableSuccess(master);
			setTableName("Bàn " + BaseInfo.gI().idTable + " - "
					+ BaseInfo.formatMoney(BaseInfo.gI().betMoney) + " "
					+ (BaseInfo.gI().typeTable == 1 ? "XU" : "GOLD"));
			screen.room.setBackground();
			screen.dialogWaitting.onShow();
			// With free seats left, the viewer also asks to join the table with an empty password
			// and -1.
			if (len < BaseInfo.gI().numberPlayer) {
				SendData.onJoinTable(BaseInfo.gI().mainInfo.nick,
						BaseInfo.gI().idTable, "", -1L);
			}
		} catch (IOException ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * Spawns an item at nick1's seat that moves to nick2's seat. Re-adding every listed item moves
	 * each to the front in list order, because scene2d addActor first removes an actor from its
	 * current parent.
	 */
	public void onNemDaocu(int idItem, String nick1, String nick2) {
		final DaocuGroup daocu = new DaocuGroup(screen.game, idItem, 1,
				players[getPlayer(nick1)]);
		daocu.moveTo(players[getPlayer(nick2)]);
		list_Dao_cu.add(daocu);
		for (DaocuGroup dc : list_Dao_cu) {
			addActor(dc);
		}
	}

	/**
	 * Same decoding as onJoinTableSuccess, plus a trailing int that sets typeTable, which then
	 * chooses XU or GOLD in the table title. Here the room background is set before the master
	 * hook, unlike onJoinTableSuccess.
	 */
	public void onJoinTablePlaySuccess(Message message) {
		BaseInfo.gI().isView = false;
		BaseInfo.gI().isOutTable = false;
		try {

			resetData();
			for (int i = 0; i < players.length; i++) {
				players[i].setExit();
			}
			rule = message.reader().readByte();
			setLuatChoi(rule);
			String master = message.reader().readUTF();
			masterID = master;
			int len = message.reader().readByte();
			BaseInfo.gI().timerTurnTable = message.reader().readInt();
			isPlaying = message.reader().readBoolean();

			PlayerInfo pl[] = new PlayerInfo[len];
			int indexmy = 0;
			for (int i = 0; i < len; i++) {
				String name = message.reader().readUTF();

				String displayname = message.reader().readUTF();
				String link_avatar = message.reader().readUTF();
				int idAvata = message.reader().readInt();
				int posServer = message.reader().readByte();
				long money = message.reader().readLong();
				boolean ready = message.reader().readBoolean();
				long folowMoney = message.reader().readLong();
				pl[i] = new PlayerInfo();
				pl[i].name = name;
				pl[i].posServer = posServer;
				pl[i].money = money;
				pl[i].folowMoney = folowMoney;
				pl[i].displayname = displayname;
				pl[i].link_avatar = link_avatar;
				pl[i].idAvata = idAvata;

				if (pl[i].name.equals(master)) {
					pl[i].isMaster = true;
					if (pl[i].name.equals(BaseInfo.gI().mainInfo.nick)) {
						pl[i].isVisibleInvite = true;
					} else {
						pl[i].isVisibleInvite = false;
					}
				} else {
					pl[i].isReady = ready;
				}
				if (isPlaying) {
					pl[i].isReady = false;
				}
				if (pl[i].name.equals(BaseInfo.gI().mainInfo.nick)) {
					pl[i].isVisibleInvite = false;
					players[0].CreateInfoPlayer(pl[i]);
					indexmy = pl[i].posServer;
				}
			}
			BaseInfo.gI().typeTable = message.reader().readInt();

			setTableName("Bàn " + BaseInfo.gI().idTable + " - "
					+ BaseInfo.formatMoney(BaseInfo.gI().betMoney) + " "
					+ (BaseInfo.gI().typeTable == 1 ? "XU" : "GOLD"));
			if (BaseInfo.gI().mainInfo.nick.equals(master)) {
				khoa.setLock(false);
			}
			for (int i = 0; i < len; i++) {
				if (pl[i].posServer != indexmy) {
					setPlayerInfo(pl[i], indexmy);
				}
			}

			screen.room.setBackground();
			onJoinTableSuccess(master);
		} catch (IOException ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * Hides the count label and its backing, then fills the hand with numCard copies of id 52 and
	 * records numCard as the count.
	 */
	protected void addCardHandOtherPlayer(int numCard, int pos) {
		players[pos].lbl_SoBai.setVisible(false);
		players[pos].bkg_sobai.setVisible(false);
		int[] card = new int[numCard];
		for (int i = 0; i < card.length; i++) {
			card[i] = 52;
		}
		players[pos].cardHand.setArrCard(card, true, true, false);
		players[pos].setSobai(numCard);
	}

	public void onFinishTurn() {

	}

	/**
	 * Posted to the render thread. absUser.pos must be below moneyFly2.length, which equals nUsers
	 * at construction.
	 */
	protected void addTweenFlyMoney(final ABSUser absUser) {
		Gdx.app.postRunnable(new Runnable() {

			@Override
			public void run() {
				moneyFly2[absUser.pos].setVisible(true);
				moneyFly2[absUser.pos].onFly(absUser, screen.game.gameID);
			}
		});
	}

	public void onFireCardFail() {
		screen.toast.showToast("Không đánh được!");
	}

	public void onSetMoneyTable(long money) {

	}

	/**
	 * Always returns false, so the key event is not consumed. On BACK and confirm, it closes the
	 * network, disposes the asset manager when a game exists, and exits the app.
	 */
	@Override
	public boolean keyDown(int keycode) {
		if (keycode == Keys.BACK) {
			if (keycode == Keys.BACK) {
				screen.dialogConfirm.onShow("Bạn muốn thoát game?", "",
						new ChildScrListener() {
							@Override
							public void onChildScrDismiss() {
								if (Res.onClickOk) {
									NetworkUtil.GI().close();
									if (screen.game != null) {
										screen.game.manager.dispose();
									}
									Gdx.app.exit();
								}
							}
						});
				return false;
			}
		}
		return false;
	}

	/**
	 * Linear membership test; a null array yields false.
	 */
	protected boolean CheckInArr(int value, int[] arr) {
		boolean isCheck = false;
		if (arr != null) {
			for (int i = 0; i < arr.length; i++) {
				if (value == arr[i]) {
					return true;
				}
			}
		}
		return isCheck;
	}

	/**
	 * Posted to the render thread. It sets the new id, collapses the card's X scale to 0 and
	 * animates it back over 0.6 seconds for a flip effect.
	 */
	public void onMoCard(final Card card, final int id) {
		Gdx.app.postRunnable(new Runnable() {

			@Override
			public void run() {
				float scX = card.getScaleX();
				float scY = card.getScaleY();
				// A card already narrower than 0.8 on X, such as one mid-flip at 0, is restored to
				// its Y scale. For example, scale (0, 1) animates to (1, 1).
				if (scX < 0.8f) {
					scX = scY;
				}
				card.setId(id);
				BaseInfo.gI().startchiabaiAudio();
				card.setScale(0, scY);
				card.clearActions();
				card.addAction(Actions.scaleTo(scX, scY, 0.6f));
			}
		});
	}

	/**
	 * Asks every seat up to nUsers to run its own money animation.
	 */
	protected void flyMoney() {
		for (int i = 0; i < nUsers; i++) {
			players[i].flyMoney();
		}
	}

	public void onPhomha(Message message) {

	}

	public void onHoiBaoXam(byte time) {

	}

	public void onNickBaoXam(String name) {

	}

	public void onCardXepMB(int[] cardss) {

	}

	/**
	 * Lock indicator: two stacked images toggled by setLock. Touch is disabled so presses reach
	 * btnkhoa.
	 */
	class Khoa extends Group {
		Image lock_on = new Image(
				ResourceManager.shared().atlasThanbai.findRegion("lock on"));
		Image lock_off = new Image(
				ResourceManager.shared().atlasThanbai.findRegion("lock off"));
		public boolean isLock;

		/**
		 * Both images stay visible until setLock is first called, which the stage constructor
		 * does.
		 */
		public Khoa() {
			setSize(lock_on.getWidth(), lock_on.getHeight());
			isLock = false;
			setTouchable(Touchable.disabled);
			addActor(lock_on);
			addActor(lock_off);

		}

		/**
		 * Stores the state and shows exactly one image: lock_on when locked, lock_off otherwise.
		 */
		public void setLock(boolean isLock) {
			this.isLock = isLock;
			lock_on.setVisible(isLock);
			lock_off.setVisible(!isLock);
		}

	}
}
