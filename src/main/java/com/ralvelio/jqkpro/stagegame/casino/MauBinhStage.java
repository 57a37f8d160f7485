/*
 * Runs the table view for a four-seat card game in which each hand of 13 card ids is split into a
 * row of five, a row of five and a row of three, held in cardMauBinh[2], [1] and [0] of every
 * player. Server callbacks inherited from CasinoStage (start, rejoin info, ranking, finish) call
 * setCardHand and its variants, which fill the rows through timed stage actions and place the
 * local seat's cards in either the arranging slots (posChixep/posCardXep) or the done slots
 * (posXepxong/posCardXong). The local player submits with btn_xong, or act submits automatically
 * when the countdown reaches 2 seconds; both paths flatten the rows into one 13-id array for
 * SendData.onFinalMauBinh. resetMB clears per-round flags and overlays, and resetData,
 * startTableOk and onStartForView call it before a new deal.
 */
package com.ralvelio.jqkpro.stagegame.casino;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.ralvelio.jqkpro.actor.Card;
import com.ralvelio.jqkpro.actor.GroupTimer;
import com.ralvelio.jqkpro.actor.MyButton;
import com.ralvelio.jqkpro.base.BaseInfo;
import com.ralvelio.jqkpro.clientservice.SendData;
import com.ralvelio.jqkpro.controller.ResourceManager;
import com.ralvelio.jqkpro.network.Message;
import com.ralvelio.jqkpro.player.MauBinhPlayer;
import com.ralvelio.jqkpro.screens.MainScreen;
import com.ralvelio.jqkpro.stagegame.base.CasinoStage;
import com.ralvelio.jqkpro.utils.PokerCard;

public class MauBinhStage extends CasinoStage {
    /**
     * Starts true and is set true again by startTableOk; only the last step of a setCardHand
     * action sequence sets it false.
     */
    public boolean dangchiabai = true; // dang chia bai
    /**
     * Both buttons sit at the same bottom-right spot, and the handlers below show one while hiding
     * the other.
     */
    public MyButton btn_xong, btn_xeplai;
    /**
     * img_chi1, img_chi2 and img_chi3 show the hand type of the local rows cardMauBinh[2], [1] and
     * [0]; img_lung is the flag shown when the PokerCard.isBiggerArray checks find the rows out of
     * order.
     */
    Image img_chi1, img_chi2, img_chi3, img_lung;
    /**
     * act treats the visibility of this group as the switch that runs the arranging countdown.
     */
    Group gr_time_mb = new Group();
    Label txt_timeMauBinh = new Label("", ResourceManager.shared().lblStyleMoneyYellow);
    /**
     * Banner for the row being compared in onRankMauBinh; its drawable is chiRegions[chi - 1].
     */
    Image ani_chi;
    /**
     * isFinishMauBinh makes the countdown teardown in onRankMauBinh run only on the first ranking
     * message of a round, and resetMB clears it; once isSendCard is true, act no longer submits
     * automatically.
     */
    boolean isFinishMauBinh, isSendCard;
    /**
     * Seconds allowed for arranging; act subtracts the whole seconds elapsed since
     * timeReceiveTurnMB (wall-clock milliseconds) to get the time left.
     */
    int turntimeMB;
    long timeReceiveTurnMB;
    public boolean isAutoStart;
    /**
     * Last auto-start count received, also handed to groupTimer.
     */
    byte time;
    protected GroupTimer groupTimer;

    public MauBinhStage(MainScreen mainScreen) {
        super(mainScreen);
        // The countdown label is centred in a 100-wide box, and the group is drawn at half scale.
        txt_timeMauBinh.setWidth(100);
        txt_timeMauBinh.setAlignment(Align.center);
        gr_time_mb.addActor(txt_timeMauBinh);
        gr_time_mb.setScale(0.5f);
        gr_time_mb.setPosition(445f, 293f);
        addActor(gr_time_mb);
        gr_time_mb.setVisible(false);
        ani_chi = new Image(ResourceManager.shared().chiRegions[0]);
        // Centres the banner vertically on y=270 and places it right of x=480 by half its width
        // plus 60; a 100x40 image lands at (590, 250).
        ani_chi.setPosition(960 / 2f + ani_chi.getWidth() / 2f + 60, 270f - ani_chi.getHeight() / 2f);
        addActor(ani_chi);
        ani_chi.setVisible(false);
        gr_time_mb.setVisible(false);
        // The auto-start timer is idle until onTimeAuToStart calls setRun with a count.
        groupTimer = new GroupTimer(this);
        groupTimer.setRun(0);
        addActor(groupTimer);
        groupTimer.setPosition(960 / 2f - groupTimer.getWidth() / 2f - 4,
                270 - groupTimer.getHeight() / 2f - 55);
        // Adding btn_help again moves it to the end of the child list, so it draws above every
        // actor added before it.
        addActor(btn_help);
        // The same two positions are set again in setMaster.
        lblNamegame.setPosition(btnExit.getX() + btnExit.getWidth() * 2 + 10, btnExit.getY() + 25f);
        lblInfo.setPosition(lblNamegame.getX(), btnExit.getY() + 5);
    }

    @Override
    public void initPlayer() {
        // Seat count is fixed at four and shared through BaseInfo; the seat positions and chairs
        // are set up before the player actors exist, and seat 0 is the one the local player's
        // controls act on.
        nUsers = 4;
        BaseInfo.gI().numberPlayer = nUsers;
        initPos();
        initGhe();
        players = new MauBinhPlayer[nUsers];
        for (int i = 0; i < nUsers; i++) {
            players[i] = new MauBinhPlayer(i, this);
            addActor(players[i]);
        }
    }

    @Override
    public void initPos() {
        // Seats are bottom-left, right, top and left of the table.
        positionPlayer[0] = new Vector2(95, 45);
        positionPlayer[1] = new Vector2(730, 250);
        positionPlayer[2] = new Vector2(410, 490);
        positionPlayer[3] = new Vector2(95, 250);
    }

    /**
     * Maps row numbers 1, 2 and 3 to their badge and shows it; any other row number is ignored.
     * typeCard must be a valid index into typecards.
     */
    public void setLoaiBai(int chi, int typeCard) {
        if (chi == 1) {
            img_chi1.setVisible(true);
            img_chi1.setDrawable(ResourceManager.shared().typecards[typeCard]);
        } else if (chi == 2) {
            img_chi2.setVisible(true);
            img_chi2.setDrawable(ResourceManager.shared().typecards[typeCard]);
        } else if (chi == 3) {
            img_chi3.setVisible(true);
            img_chi3.setDrawable(ResourceManager.shared().typecards[typeCard]);
        }
    }

    public void setLung(boolean isLung) {
        img_lung.setVisible(isLung);
    }

    @Override
    public void onJoinTablePlaySuccess(Message message) {
        super.onJoinTablePlaySuccess(message);
    }

    @Override
    public void onJoinView(Message message) {
        // A viewer has no arrangement of their own, so the local type badges and the out-of-order
        // flag are hidden.
        super.onJoinView(message);
        img_chi1.setVisible(false);
        img_chi2.setVisible(false);
        img_chi3.setVisible(false);
        img_lung.setVisible(false);
    }

    @Override
    public void addButton() {
        // Builds both buttons and the badge images; resetMB, setLoaiBai and setCardHand all
        // dereference these images, so this must run before them.
        super.addButton();
        // XEP XONG
        btn_xong = new MyButton("Xếp xong",
                ResourceManager.shared().atlasThanbai.findRegion("btn-ingame5"), Color.WHITE) {
            public void precessClicked() {
                // guiFinalMauBinh can return without sending, but the button and the badges are
                // hidden either way.
                guiFinalMauBinh();
                btn_xong.setVisible(false);
                img_chi1.setVisible(false);
                img_chi2.setVisible(false);
                img_chi3.setVisible(false);
                img_lung.setVisible(false);
            }
        };
        btn_xong.setPosition(960 - btn_xong.getWidth() - 5 + BaseInfo.screenX, 3);
        btn_xong.setVisible(false);
        addActor(btn_xong);
        // XEP LAI
        btn_xeplai = new MyButton("Xếp lại",
                ResourceManager.shared().atlasThanbai.findRegion("btn-ingame5"), Color.WHITE) {
            public void precessClicked() {
                btn_xeplai.setVisible(false);
                // Each call moves one row back to the arranging layout and, once its 0.2 s move
                // ends, shows btn_xong and hides btn_xeplai again.
                moveXepxong(0, false);
                moveXepxong(1, false);
                moveXepxong(2, false);
                // The badges come back with the types they last showed; only the flag is
                // recomputed below.
                img_chi1.setVisible(true);
                img_chi2.setVisible(true);
                img_chi3.setVisible(true);
                // Same test as in setCardHand: the flag shows if row [1] beats row [2], row [0]
                // beats row [1], or row [0] beats row [2] according to PokerCard.isBiggerArray.
                if (PokerCard.isBiggerArray(
                        players[0].cardMauBinh[1].getArrayCardAllTrue(),
                        players[0].cardMauBinh[2].getArrayCardAllTrue())
                        || PokerCard.isBiggerArray(players[0].cardMauBinh[0].getArrayCardAllTrue(),
                        players[0].cardMauBinh[1].getArrayCardAllTrue())
                        || PokerCard.isBiggerArray(
                        players[0].cardMauBinh[0].getArrayCardAllTrue(),
                        players[0].cardMauBinh[2].getArrayCardAllTrue())) {
                    setLung(true);
                } else
                    setLung(false);
            }
        };
        btn_xeplai.setPosition(960 - btn_xeplai.getWidth() - 5 + BaseInfo.screenX, 3);
        btn_xeplai.setVisible(false);
        addActor(btn_xeplai);
        // The three badges share one region, so they have equal unscaled heights.
        img_chi1 = new Image(ResourceManager.shared().atlasThanbai.findRegion("mauthau"));
        img_chi2 = new Image(ResourceManager.shared().atlasThanbai.findRegion("mauthau"));
        img_chi3 = new Image(ResourceManager.shared().atlasThanbai.findRegion("mauthau"));
        img_lung = new Image(ResourceManager.shared().atlasThanbai.findRegion("binhlung"));
        img_chi1.setScale(0.5f);
        img_chi2.setScale(0.5f);
        img_chi3.setScale(0.5f);
        img_lung.setScale(0.6f);
        img_chi1.setPosition(665, 45);
        // getHeight is the unscaled height, so with a 40-high region the badges sit at y=45, 105
        // and 165 while each is drawn only 20 high.
        img_chi2.setPosition(img_chi1.getX(), img_chi1.getY() + img_chi1.getHeight() * 1.5f);
        img_chi3.setPosition(img_chi2.getX(), img_chi2.getY() + img_chi2.getHeight() * 1.5f);
        // The flag sits 27 to the right of the first badge, one full unscaled flag height below
        // it.
        img_lung.setPosition(img_chi1.getX() + 27, img_chi1.getY() - img_lung.getHeight());
        img_chi1.setVisible(false);
        img_chi2.setVisible(false);
        img_chi3.setVisible(false);
        img_lung.setVisible(false);
        addActor(img_chi1);
        addActor(img_chi2);
        addActor(img_chi3);
        addActor(img_lung);
    }

    /**
     * gui cac chi len sv
     */
    private void guiFinalMauBinh() {
        // Sends only when the third card of row [0] is visible and has a real id of 0 to 51;
        // placeholder hands use 52, so nothing is sent before real cards are in place.
        if (!players[0].cardMauBinh[0].getCardbyPos(2).isVisible()
                || players[0].cardMauBinh[0].getCardbyPos(2).getId() > 51)
            return;
        // Layout of the sent array: slots 0-4 hold row [2], slots 5-9 row [1] and slots 10-12 row
        // [0], each sorted with PokerCard.sortValue; this is the same split setCardHand reads, so
        // the array maps back to the same rows.
        final int[] cardFinal = new int[13];
        final int[] chi1 = PokerCard.sortValue(players[0].cardMauBinh[2].getArrayCardAllTrue());
        final int[] chi2 = PokerCard.sortValue(players[0].cardMauBinh[1].getArrayCardAllTrue());
        final int[] chi3 = PokerCard.sortValue(players[0].cardMauBinh[0].getArrayCardAllTrue());
        for (int i = 0; i < chi1.length; i++) {
            cardFinal[i] = chi1[i];
        }
        for (int i = 5; i < chi2.length + 5; i++) {
            cardFinal[i] = chi2[i - 5];
        }
        for (int i = 10; i < chi3.length + 10; i++) {
            cardFinal[i] = chi3[i - 10];
        }
        // Set before the animation starts, so act cannot also send automatically during the
        // half-second wait below.
        isSendCard = true;
        // The parallel step ends at once because each moveXepxongAction only schedules moves on
        // its row; the 0.5 s delay outlasts those 0.2 s moves before the send and the button swap.
        addAction(Actions.sequence(
                Actions.parallel(moveXepxongAction(0, true),
                        moveXepxongAction(1, true),
                        moveXepxongAction(2, true)),
                Actions.delay(0.5f),
                new Action() {
                    @Override
                    public boolean act(float delta) {
                        SendData.onFinalMauBinh(cardFinal);
                        btn_xong.setVisible(false);
                        btn_xeplai.setVisible(true);
                        return true;
                    }
                }));
    }

    @Override
    public void resetData() {
        // Clears the game-specific state after the base class has reset its own.
        super.resetData();
        resetMB();
    }

    @Override
    public void startTableOk(int[] cardHand, Message msg, String[] NickPlay) {
        super.startTableOk(cardHand, msg, NickPlay);
        isSendCard = false;
        isAutoStart = false;
        dangchiabai = true;
        btn_xeplai.setVisible(false);
        groupTimer.setRun(0);
        resetMB();
        try {
            // The turn length is the next byte of the message; if reading fails, turntimeMB keeps
            // its previous value.
            turntimeMB = msg.reader().readByte();
        } catch (Exception e) {

        }
        // The inherited turntime is zeroed; this stage counts down with turntimeMB instead.
        turntime = 0;
        timeReceiveTurnMB = System.currentTimeMillis();
        txt_timeMauBinh.setText("" + turntimeMB);
        gr_time_mb.setVisible(true);
        // Id 52 fills every slot so other seats show 13 cards without revealing them.
        int[] card = new int[13];
        for (int i = 0; i < card.length; i++) {
            card[i] = 52;
        }
        // Starts at seat 1 because seat 0 gets the real hand below.
        for (int i = 1; i < players.length; i++) {
            if (players[i].isPlaying()) {
                players[i].setXepXong(1);
                setCardHand(card, i, true);
            }
        }
        // The button is shown disabled; the final step of setCardHand enables it about 1.5 s
        // later, so the player cannot submit during the deal.
        btn_xong.setVisible(true);
        btn_xong.setDisabled(true);
        players[0].setXepXong(1);
        setCardHand(cardHand, 0, true);
    }

    @Override
    public void onStartForView(final String[] playingName, Message msg) {
        super.onStartForView(playingName, msg);
        // A seat not dealt in has no arrangement for the auto-send.
        isSendCard = true;
        resetMB();
        turntime = 0;
        turntimeMB = 60;
        timeReceiveTurnMB = System.currentTimeMillis();
        btn_xeplai.setVisible(false);
        txt_timeMauBinh.setText("" + turntimeMB);
        gr_time_mb.setVisible(true);
        int[] card = new int[13];
        for (int i = 0; i < card.length; i++) {
            card[i] = 52;
        }
        for (int i = 0; i < players.length; i++) {
            if (players[i].isPlaying()) {
                players[i].setXepXong(1);
                setCardHand(card, i, true);
            }
        }
    }

    @Override
    public void disableAllBtnTable() {
        super.disableAllBtnTable();
        // The submit button is also hidden whenever the base class disables the table buttons.
        btn_xong.setVisible(false);
    }

    @Override
    public void onFinishGame(Message message) {
        super.onFinishGame(message);
        btn_xeplai.setVisible(false);
        btn_xong.setVisible(false);
        gr_time_mb.setVisible(false);
        ani_chi.setVisible(false);
        // Seat 0's status is not cleared here; resetMB clears it before the next deal.
        for (int j = 1; j < players.length; j++) {
            players[j].setXepXong(0);
        }
        players[0].cardMauBinh[0].setAllMo(false);
        players[0].cardMauBinh[1].setAllMo(false);
        players[0].cardMauBinh[2].setAllMo(false);
        players[0].cardMauBinhTouch.setVisible(false);
        // Brings the rows to the front in order [0], [1], [2], then the touch layer, so the touch
        // layer ends up on top.
        players[0].cardMauBinh[0].toFront();
        players[0].cardMauBinh[1].toFront();
        players[0].cardMauBinh[2].toFront();
        players[0].cardMauBinhTouch.toFront();
        img_chi1.setVisible(false);
        img_chi2.setVisible(false);
        img_chi3.setVisible(false);
        img_lung.setVisible(false);
    }

    /**
     * cardHand needs at least 13 entries. The rows are emptied first, then filled one per action
     * step, so the fill happens over later frames rather than during this call.
     */
    void setCardHand(final int[] cardHand, final int pos, final boolean isDearling) {
        players[pos].cardMauBinh[0].setArrCard(new int[0]);
        players[pos].cardMauBinh[1].setArrCard(new int[0]);
        players[pos].cardMauBinh[2].setArrCard(new int[0]);
        // For ids a0..a12, a0-a4 go to row [2], a5-a9 to row [1] and a10-a12 to row [0].
        final int[] cardChi1 = new int[] { cardHand[0], cardHand[1], cardHand[2],
                cardHand[3], cardHand[4] };
        final int[] cardChi2 = new int[] { cardHand[5], cardHand[6], cardHand[7],
                cardHand[8], cardHand[9] };
        final int[] cardChi3 = new int[] { cardHand[10], cardHand[11],
                cardHand[12] };
        Action action0 = Actions.run(new Runnable() {
            @Override
            public void run() {
                if (pos == 0) {
                    // Type badges are set only when seat 0 holds the logged-in nick; other seats
                    // and other names get cards without badges.
                    if (BaseInfo.gI().mainInfo.nick.equals("" + players[pos].getName())) {
                        setLoaiBai(1, PokerCard.getTypeOfCardsPoker(cardChi1));
                    }
                    players[pos].cardMauBinh[2].setArrCard(cardChi1,
                            isDearling, false, isDearling);
                } else {
                    players[pos].cardMauBinh[2].setArrCard(cardChi1, isDearling, false,
                            false);
                }
            }
        });
        Action action1 = Actions.run(new Runnable() {
            @Override
            public void run() {
                if (pos == 0) {
                    players[pos].cardMauBinh[1].setArrCard(cardChi2, isDearling, false, isDearling);
                    if (BaseInfo.gI().mainInfo.nick.equals("" + players[pos].getName())) {
                        setLoaiBai(2, PokerCard.getTypeOfCardsPoker(cardChi2));
                    }
                } else {
                    players[pos].cardMauBinh[1].setArrCard(cardChi2, isDearling, false, false);
                }
            }
        });
        Action action2 = Actions.run(new Runnable() {
            @Override
            public void run() {
                if (pos == 0) {
                    players[pos].cardMauBinh[0].setArrCard(cardChi3, isDearling, false, isDearling);
                    if (BaseInfo.gI().mainInfo.nick.equals("" + players[pos].getName())) {
                        setLoaiBai(3, PokerCard.getTypeOfCardsPoker(cardChi3));
                    }
                    // The out-of-order flag is computed on the dealt arrays, with the same three
                    // comparisons btn_xeplai uses on the live rows.
                    if (PokerCard.isBiggerArray(cardChi2, cardChi1) || PokerCard.isBiggerArray(cardChi3, cardChi2)
                            || PokerCard.isBiggerArray(cardChi3, cardChi1)) {
                        setLung(true);
                    } else
                        setLung(false);
                } else {
                    players[pos].cardMauBinh[0].setArrCard(cardChi3, isDearling, false, false);
                }
            }
        });
        // Runs for every setCardHand call, whatever seat is being dealt, so any completed deal
        // enables btn_xong.
        Action action3 = Actions.run(new Runnable() {
            @Override
            public void run() {
                btn_xong.setDisabled(false);
                dangchiabai = false;
            }

        });
        // When dealing, rows arrive at 0, 0.5 and 1.0 s and the final step at 1.5 s; otherwise
        // each row takes the next step and the final step waits only the fixed 0.5 s.
        float timeDelay = 0.5f;
        if (!isDearling) {
            timeDelay = 0f;
        }
        addAction(Actions.sequence(action0, Actions.delay(timeDelay), action1,
                Actions.delay(timeDelay), action2, Actions.delay(0.5f), action3));

    }

    @Override
    public void onSapBaChi(String namePlayer, long moneyEarn) {
        super.onSapBaChi(namePlayer, moneyEarn);
        System.out.println("Sap 3 chi: " + namePlayer + ", money: " + moneyEarn);
        if (moneyEarn < 0) {
            players[getPlayer(namePlayer)].setSap3chi(true);
        }
        players[getPlayer(namePlayer)].setMoneyMB(moneyEarn);
        addTweenFlyMoney(players[getPlayer(namePlayer)]);
    }

    @Override
    public void onLung(String namePlayer, long moneyEarn) {
        super.onLung(namePlayer, moneyEarn);
        // -1 is the hand type given to a player reported through onLung.
        players[getPlayer(namePlayer)].setLoaiBai(-1);
    }

    @Override
    public void onRankMauBinh(Message message) {
        // Once ranking begins, neither submitting nor rearranging is offered.
        super.onRankMauBinh(message);
        btn_xong.setVisible(false);
        btn_xeplai.setVisible(false);
    }

    @Override
    public void onRankMauBinh(byte chi, String namePlayer, byte typeCard,
                              long moneyEarn, int[] cardChi) {
        super.onRankMauBinh(chi, namePlayer, typeCard, moneyEarn, cardChi);
        gr_time_mb.setVisible(false);
        btn_xeplai.setVisible(false);
        int iCard = 0;
        ani_chi.setVisible(true);
        ani_chi.setDrawable(new TextureRegionDrawable(ResourceManager.shared().chiRegions[chi - 1]));
        // Row numbers map to row indexes in reverse: chi 1 is row [2], chi 2 is row [1], chi 3 is
        // row [0]; any other value falls back to row [0].
        if (chi == 1) {
            iCard = 2;
        } else if (chi == 2) {
            iCard = 1;
        } else if (chi == 3) {
            iCard = 0;
        }
        int pl = getPlayer(namePlayer);
        // The first ranking message of a round stops the arranging phase: hides the countdown,
        // clears every seat's status and pauses the countdown audio.
        if (!isFinishMauBinh) {
            isFinishMauBinh = true;
            gr_time_mb.setVisible(false);
            for (int i = 0; i < players.length; i++) {
                players[i].setXepXong(0);
            }
            BaseInfo.gI().media_countdown.pause();
        }
        // Other seats get the revealed row. Seat 0 is overwritten only when it holds someone other
        // than the logged-in nick, so the local arrangement stays as placed.
        if (pl != 0) {
            players[getPlayer(namePlayer)].cardMauBinh[iCard].setArrCard(cardChi);
        }
        if (pl == 0) {
            if (!players[pl].getName().equals(BaseInfo.gI().mainInfo.nick)) {
                players[getPlayer(namePlayer)].cardMauBinh[iCard].setArrCard(cardChi);
            }
        }
        onSoChiMb(pl, chi, moneyEarn, typeCard);
    }

    @Override
    public void onFinalMauBinh(String name) {
        // Marks that player as done (status 2); seat 0's touch layer is hidden when any player
        // finishes.
        super.onFinalMauBinh(name);
        players[getPlayer(name)].setXepXong(2);
        players[0].cardMauBinhTouch.setVisible(false);
    }

    @Override
    public void allCardFinish(String nick, int[] card) {
        if (getPlayer(nick) != 0 && card.length > 0) {
            setCardHand(card, getPlayer(nick), false);
        }
        if (getPlayer(nick) == 0) {
            if (!nick.equals(BaseInfo.gI().mainInfo.nick)) {
                if (card.length > 0) {
                    setCardHand(card, getPlayer(nick), false);
                }
            }

        }
    }

    /**
     * Snaps seat 0's rows into the arranging layout with no animation: row [0] takes slots 0-2 of
     * posCardXep, row [1] slots 3-7 and row [2] slots 8-12, so the rows must hold 3, 5 and 5
     * cards.
     */
    void reSetTypeCard0() {
        players[0].cardMauBinh[0].reAddAllCard();
        players[0].cardMauBinh[1].reAddAllCard();
        players[0].cardMauBinh[2].reAddAllCard();
        players[0].cardMauBinh[0].setY(players[0].posChixep[0].y);
        players[0].cardMauBinh[1].setY(players[0].posChixep[1].y);
        players[0].cardMauBinh[2].setY(players[0].posChixep[2].y);
        for (int i = 0; i < 3; i++) {
            players[0].cardMauBinh[0].getCardbyPos(i).setX(players[0].posCardXep[i].x);
        }
        for (int i = 0; i < 5; i++) {
            players[0].cardMauBinh[1].getCardbyPos(i).setX(players[0].posCardXep[i + 3].x);
        }
        for (int i = 0; i < 5; i++) {
            players[0].cardMauBinh[2].getCardbyPos(i).setX(players[0].posCardXep[i + 8].x);
        }
        players[0].cardMauBinh[0].setAllMo(false);
        players[0].cardMauBinh[1].setAllMo(false);
        players[0].cardMauBinh[2].setAllMo(false);
        players[0].cardMauBinh[0].toFront();
        players[0].cardMauBinh[1].toFront();
        players[0].cardMauBinh[2].toFront();
        players[0].cardMauBinhTouch.toFront();
    }

    @Override
    public void onWinMauBinh(String name, byte typeCard) {
        // Passes the hand type to the winning player's setThangTrang.
        super.onWinMauBinh(name, typeCard);
        players[getPlayer(name)].setThangTrang(typeCard);
    }

    /**
     * Clears all round state. reSetTypeCard0 runs before the rows are emptied, and the whole body
     * shares one try, so an exception part way through prints its trace and skips every step after
     * it.
     */
    private void resetMB() {
        try {
            img_chi1.setVisible(false);
            img_chi2.setVisible(false);
            img_chi3.setVisible(false);
            img_lung.setVisible(false);
            players[0].cardMauBinhTouch.setVisible(false);
            players[0].cardMauBinh[2].setAllMo(false);
            players[0].cardMauBinh[1].setAllMo(false);
            players[0].cardMauBinh[0].setAllMo(false);
            gr_time_mb.setVisible(false);
            ani_chi.setVisible(false);
            isFinishMauBinh = false;
            reSetTypeCard0();
            for (int i = 0; i < players.length; i++) {
                players[i].cardMauBinh[0].removeAllCard();
                players[i].cardMauBinh[1].removeAllCard();
                players[i].cardMauBinh[2].removeAllCard();
                players[i].ani_thangtrang.setVisible(false);
                players[i].setXepXong(0);
            }
            btn_xeplai.setVisible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void InfoCardPlayerInTbl(Message message, String turnName, int time,
                                    byte numP) {
        super.InfoCardPlayerInTbl(message, turnName, time, numP);
        int[] card = new int[13];
        for (int i = 0; i < card.length; i++) {
            card[i] = 52;
        }
        for (int i = 0; i < numP; i++) {
            String name;
            try {
                name = message.reader().readUTF();
                boolean isDangXep = message.reader().readBoolean();
                players[getPlayer(name)].setPlaying(true);
                getPlayer(name);
                if (isDangXep)
                    players[getPlayer(name)].setXepXong(1);
                else
                    players[getPlayer(name)].setXepXong(2);
                // Placeholders are placed without deal delays, since the deal has already
                // happened.
                setCardHand(card, getPlayer(name), false);
            } catch (Exception e) {
                // A failed read ends the method, so the countdown below is not started.
                return;
            }
        }
        // A remaining time of zero or less leaves the countdown hidden.
        if (time > 0) {
            try {
                turntimeMB = time;
                turntime = 0;
                timeReceiveTurnMB = System.currentTimeMillis();
                txt_timeMauBinh.setText("" + turntimeMB);
                gr_time_mb.setVisible(true);
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onInfome(Message message) {
        super.onInfome(message);
        try {
            isStart = true;
            players[0].setPlaying(true);
            players[0].setX(positionPlayer[0].x);
            boolean isDangXep = message.reader().readBoolean();
            byte len = message.reader().readByte();
            byte[] c = new byte[len];
            message.reader().read(c, 0, len);

            int[] cardHand = new int[c.length];
            for (int i = 0; i < c.length; i++) {
                cardHand[i] = c[i];
            }
            // Stops in-flight card animations and restores scale on seat 0's rows before they are
            // re-laid.
            for (int i = 0; i < players[0].cardMauBinh[0].getSize(); i++) {
                players[0].cardMauBinh[0].getCardbyPos(i).clearActions();
                players[0].cardMauBinh[0].getCardbyPos(i).setScale(1);
            }
            for (int i = 0; i < players[0].cardMauBinh[1].getSize(); i++) {
                players[0].cardMauBinh[1].getCardbyPos(i).clearActions();
                players[0].cardMauBinh[1].getCardbyPos(i).setScale(1);
            }
            for (int i = 0; i < players[0].cardMauBinh[2].getSize(); i++) {
                players[0].cardMauBinh[2].getCardbyPos(i).clearActions();
                players[0].cardMauBinh[2].getCardbyPos(i).setScale(1);
            }
            reSetTypeCard0();
            // Still arranging: deal the hand into the arranging layout and offer Xong. Already
            // done: place it in the done layout and offer Xep lai.
            if (isDangXep) {
                players[0].setXepXong(1);
                setCardHand(cardHand, 0, false);
                btn_xong.setVisible(true);
                btn_xeplai.setVisible(false);
            } else {
                players[0].setXepXong(2);
                setCardHandInfomeXX(cardHand);
                btn_xong.setVisible(false);
                btn_xeplai.setVisible(true);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (gr_time_mb.isVisible()) {
            long time = turntimeMB
                    - (System.currentTimeMillis() - timeReceiveTurnMB) / 1000;
            // Called on every frame while under 10 seconds remain.
            if (time < 10)
                BaseInfo.gI().startCountDownAudio();
            // gui bai tu dong khi con 2 giay
            if (time <= 2 && !isSendCard) {
                isSendCard = true;
                final int[] cardFinal = new int[13];
                final int[] chi1 = PokerCard.sortValue(players[0].cardMauBinh[2]
                        .getArrayCardAllTrue());
                final int[] chi2 = PokerCard.sortValue(players[0].cardMauBinh[1]
                        .getArrayCardAllTrue());
                final int[] chi3 = PokerCard.sortValue(players[0].cardMauBinh[0]
                        .getArrayCardAllTrue());
                for (int i = 0; i < chi1.length; i++) {
                    cardFinal[i] = chi1[i];
                }
                for (int i = 5; i < chi2.length + 5; i++) {
                    cardFinal[i] = chi2[i - 5];
                }
                for (int i = 10; i < chi3.length + 10; i++) {
                    cardFinal[i] = chi3[i - 10];
                }
                SendData.onFinalMauBinh(cardFinal);
                btn_xong.setVisible(false);
                setPosCardXepxong();
            }
            txt_timeMauBinh.setText("" + time);
            // At zero or below the countdown hides itself, which also stops this block from
            // running on later frames.
            if (time <= 0) {
                gr_time_mb.setVisible(false);
                BaseInfo.gI().media_countdown.pause();
            }
        }
    }

    @Override
    public void onTimeAuToStart(byte time) {
        super.onTimeAuToStart(time);
        this.time = time;
        isAutoStart = true;
        groupTimer.setRun(time);
    }

    /**
     * Builds the same moves as moveXepxong but returns them wrapped: the wrapper only schedules
     * the moves on the row and completes at once, so a sequence it sits in does not wait for the
     * 0.2 s movement.
     */
    private Action moveXepxongAction(final int iCardFinal,
                                     final boolean isXepXong) {
        float x;
        float y;
        if (isXepXong) {
            x = players[0].posXepxong[iCardFinal].x;
            y = players[0].posXepxong[iCardFinal].y;
        } else {
            x = players[0].posChixep[iCardFinal].x;
            y = players[0].posChixep[iCardFinal].y;
        }
        // The row group and each of its cards move together. Card slots are offset by row: row [0]
        // uses slot i, row [1] slot i+3, row [2] slot i+8, so card 2 of row [1] goes to slot 5.
        final Action actions = Actions.parallel(Actions.moveTo(x, y, 0.2f), Actions.run(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < players[0].cardMauBinh[iCardFinal].getSize(); i++) {
                    float xc = 0, yc = 0;
                    if (isXepXong) {
                        switch (iCardFinal) {
                            case 0:
                                xc = players[0].posCardXong[i].x;
                                yc = players[0].posCardXong[i].y;
                                break;
                            case 1:
                                xc = players[0].posCardXong[i + 3].x;
                                yc = players[0].posCardXong[i + 3].y;
                                break;
                            case 2:
                                xc = players[0].posCardXong[i + 8].x;
                                yc = players[0].posCardXong[i + 8].y;
                                break;
                            default:
                                break;
                        }
                    } else {
                        switch (iCardFinal) {
                            case 0:
                                xc = players[0].posCardXep[i].x;
                                yc = players[0].posCardXep[i].y;
                                break;
                            case 1:
                                xc = players[0].posCardXep[i + 3].x;
                                yc = players[0].posCardXep[i + 3].y;
                                break;
                            case 2:
                                xc = players[0].posCardXep[i + 8].x;
                                yc = players[0].posCardXep[i + 8].y;
                                break;
                            default:
                                break;
                        }
                    }
                    onMoveCard(players[0].cardMauBinh[iCardFinal].getCardbyPos(i),
                            players[0].cardMauBinh[iCardFinal].getCardbyPos(i).getId(),
                            xc, yc);
                }
            }
        }));
        // Runs when the stage reaches this step, attaching the moves to the row rather than to the
        // stage.
        return new Action() {
            @Override
            public boolean act(float delta) {
                players[0].cardMauBinh[iCardFinal].addAction(actions);
                return true;
            }
        };
    }

    /**
     * Moves one row of seat 0 to the done layout (isXepXong true) or back to the arranging layout;
     * when the 0.2 s move ends, the buttons are swapped to match.
     */
    private void moveXepxong(final int iCardFinal, final boolean isXepXong) {
        float x;
        float y;
        if (isXepXong) {
            x = players[0].posXepxong[iCardFinal].x;
            y = players[0].posXepxong[iCardFinal].y;
        } else {
            x = players[0].posChixep[iCardFinal].x;
            y = players[0].posChixep[iCardFinal].y;
        }
        Action actions = Actions.parallel(Actions.moveTo(x, y, 0.2f), Actions.run(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < players[0].cardMauBinh[iCardFinal].getSize(); i++) {
                    float xc = 0, yc = 0;
                    if (isXepXong) {
                        switch (iCardFinal) {
                            case 0:
                                xc = players[0].posCardXong[i].x;
                                yc = players[0].posCardXong[i].y;
                                break;
                            case 1:
                                xc = players[0].posCardXong[i + 3].x;
                                yc = players[0].posCardXong[i + 3].y;
                                break;
                            case 2:
                                xc = players[0].posCardXong[i + 8].x;
                                yc = players[0].posCardXong[i + 8].y;
                                break;
                            default:
                                break;
                        }
                    } else {
                        switch (iCardFinal) {
                            case 0:
                                xc = players[0].posCardXep[i].x;
                                yc = players[0].posCardXep[i].y;
                                break;
                            case 1:
                                xc = players[0].posCardXep[i + 3].x;
                                yc = players[0].posCardXep[i + 3].y;
                                break;
                            case 2:
                                xc = players[0].posCardXep[i + 8].x;
                                yc = players[0].posCardXep[i + 8].y;
                                break;
                            default:
                                break;
                        }
                    }
                    onMoveCard(players[0].cardMauBinh[iCardFinal].getCardbyPos(i),
                            players[0].cardMauBinh[iCardFinal].getCardbyPos(i).getId(),
                            xc, yc);
                }
            }
        }));

        // Drops any move still running on the row, so repeated presses do not stack conflicting
        // moves.
        players[0].cardMauBinh[iCardFinal].clearActions();

        players[0].cardMauBinh[iCardFinal].addAction(Actions.sequence(actions,
                new Action() {
                    @Override
                    public boolean act(float delta) {
                        // After moving to done, Xep lai is offered; after moving back, Xong is
                        // offered.
                        btn_xong.setVisible(!isXepXong);
                        btn_xeplai.setVisible(isXepXong);
                        return true;
                    }
                }));

    }

    /**
     * Re-applies the card's own id, plays the deal sound and restarts the card's move, replacing
     * any move already running on it.
     */
    private void onMoveCard(final Card card, final int id, final float x,
                            final float y) {
        card.setId(id);
        BaseInfo.gI().startchiabaiAudio();
        card.clearActions();
        card.addAction(Actions.moveTo(x, y, 0.2f));
    }

    /**
     * Shows one row's result for a seat: money, the fly animation, the hand type and a sound. On
     * seat 0 it also marks which row is being compared.
     */
    private void onSoChiMb(int pos, final byte chi, long moneyEarn, int type) {
        players[pos].setMoneyMB(moneyEarn);
        addTweenFlyMoney(players[pos]);
        players[pos].setLoaiBai(type);
        BaseInfo.gI().startchiabaiAudio();
        if (pos == 0) {
            // All three rows get setAllMo(true), then the compared row is set back to false, using
            // the same reverse mapping as onRankMauBinh.
            players[0].cardMauBinh[0].setAllMo(true);
            players[0].cardMauBinh[1].setAllMo(true);
            players[0].cardMauBinh[2].setAllMo(true);
            switch (chi) {
                case 1:
                    players[0].cardMauBinh[2].setAllMo(false);
                    break;
                case 2:
                    players[0].cardMauBinh[1].setAllMo(false);
                    // The compared row is raised above the other two.
                    players[0].cardMauBinh[1].toFront();
                    players[0].cardMauBinh[0].toBack();
                    players[0].cardMauBinh[2].toBack();
                    break;
                case 3:
                    players[0].cardMauBinh[0].setAllMo(false);
                    players[0].cardMauBinh[0].toFront();
                    players[0].cardMauBinh[2].toBack();
                    players[0].cardMauBinh[1].toBack();
                    // The three-card row is pushed back and set true again after 1.5 s.
                    players[0].cardMauBinh[0].addAction(Actions.sequence(Actions.delay(1.5f), Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            players[0].cardMauBinh[0].toBack();
                            players[0].cardMauBinh[0].setAllMo(true);
                        }
                    })));
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void setMaster(String nick) {
        // Re-applies the label positions used in the constructor after the base class has handled
        // the new master.
        super.setMaster(nick);
        lblNamegame.setPosition(btnExit.getX() + 2 * btnExit.getWidth() + 10, btnExit.getY() + 25f);
        lblInfo.setPosition(lblNamegame.getX(), btnExit.getY() + 5);
    }

    /**
     * Fills seat 0's rows from cardHand with no deal animation, then snaps them to the done
     * layout. cardHand needs at least 13 entries, split as in setCardHand.
     */
    void setCardHandInfomeXX(final int[] cardHand) {
        players[0].cardMauBinh[0].setArrCard(new int[0]);
        players[0].cardMauBinh[1].setArrCard(new int[0]);
        players[0].cardMauBinh[2].setArrCard(new int[0]);
        final int[] cardChi1 = new int[] { cardHand[0], cardHand[1], cardHand[2],
                cardHand[3], cardHand[4] };
        final int[] cardChi2 = new int[] { cardHand[5], cardHand[6], cardHand[7],
                cardHand[8], cardHand[9] };
        final int[] cardChi3 = new int[] { cardHand[10], cardHand[11],
                cardHand[12] };
        Action action3 = Actions.run(new Runnable() {
            @Override
            public void run() {
                setPosCardXepxong();
            }
        });
        Action action0 = new Action() {

            @Override
            public boolean act(float delta) {
                players[0].cardMauBinh[2].setArrCard(cardChi1);
                players[0].cardMauBinh[1].setArrCard(cardChi2);
                players[0].cardMauBinh[0].setArrCard(cardChi3);
                return true;
            }
        };
        // Runs as stage actions, so the rows are filled on a later frame and positioned only after
        // they hold their cards.
        addAction(Actions.sequence(action0, action3));
    }

    /**
     * Lays out seat 0's rows in the done layout with no animation, using the same slot offsets (0,
     * 3, 8) as the arranging layout, and hides the type badges and flag.
     */
    private void setPosCardXepxong() {
        img_chi1.setVisible(false);
        img_chi2.setVisible(false);
        img_chi3.setVisible(false);
        img_lung.setVisible(false);
        players[0].cardMauBinh[0].reAddAllCard();
        players[0].cardMauBinh[1].reAddAllCard();
        players[0].cardMauBinh[2].reAddAllCard();
        players[0].cardMauBinh[0].setY(players[0].posXepxong[0].y);
        players[0].cardMauBinh[1].setY(players[0].posXepxong[1].y);
        players[0].cardMauBinh[2].setY(players[0].posXepxong[2].y);
        for (int i = 0; i < 3; i++) {
            players[0].cardMauBinh[0].getCardbyPos(i).setX(players[0].posCardXong[i].x);
        }
        for (int i = 0; i < 5; i++) {
            players[0].cardMauBinh[1].getCardbyPos(i).setX(players[0].posCardXong[i + 3].x);
        }
        for (int i = 0; i < 5; i++) {
            players[0].cardMauBinh[2].getCardbyPos(i).setX(players[0].posCardXong[i + 8].x);
        }
    }

    @Override
    public void onCardXepMB(int[] cardss) {
        // Applies an arrangement for seat 0 only when seat 0 holds the logged-in nick.
        super.onCardXepMB(cardss);
        if (players[0].getName().equals(BaseInfo.gI().mainInfo.nick)) {
            setCardHandInfomeXXX(cardss);
        }
    }

    /**
     * Same fill as setCardHandInfomeXX, ending in setPosCard0, so the result is also the done
     * layout.
     */
    void setCardHandInfomeXXX(final int[] cardHand) {
        players[0].cardMauBinh[0].setArrCard(new int[0]);
        players[0].cardMauBinh[1].setArrCard(new int[0]);
        players[0].cardMauBinh[2].setArrCard(new int[0]);
        final int[] cardChi1 = new int[] { cardHand[0], cardHand[1], cardHand[2],
                cardHand[3], cardHand[4] };
        final int[] cardChi2 = new int[] { cardHand[5], cardHand[6], cardHand[7],
                cardHand[8], cardHand[9] };
        final int[] cardChi3 = new int[] { cardHand[10], cardHand[11],
                cardHand[12] };
        Action action3 = Actions.run(new Runnable() {
            @Override
            public void run() {
                setPosCard0();
            }
        });
        Action action0 = new Action() {

            @Override
            public boolean act(float delta) {
                players[0].cardMauBinh[2].setArrCard(cardChi1);
                players[0].cardMauBinh[1].setArrCard(cardChi2);
                players[0].cardMauBinh[0].setArrCard(cardChi3);
                return true;
            }
        };
        addAction(Actions.sequence(action0, action3));
    }

    /**
     * Hides the badges, re-adds the rows' cards and then applies the done layout through
     * setPosCardXepxong.
     */
    private void setPosCard0() {
        img_chi1.setVisible(false);
        img_chi2.setVisible(false);
        img_chi3.setVisible(false);
        img_lung.setVisible(false);
        players[0].cardMauBinh[0].reAddAllCard();
        players[0].cardMauBinh[1].reAddAllCard();
        players[0].cardMauBinh[2].reAddAllCard();
        setPosCardXepxong();
    }

    @Override
    public void draw() {
        super.draw();
        getBatch().begin();
        ResourceManager.shared().fonttahoma18.draw(getBatch(), strNameGame, lblNamegame.getX(),
                btnExit.getY() + 55);
        ResourceManager.shared().fonttahoma18.draw(getBatch(), strInfo, lblNamegame.getX(),
                btnkhoa.getY() + 35);
        getBatch().end();
    }
}
