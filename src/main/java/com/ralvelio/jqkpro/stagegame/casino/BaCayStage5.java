/*
 * Runs a five-seat card table on top of CasinoStage. Server messages for start, betting round, bet
 * results, own-seat info and finish update the player actors, a central GroupTimer and a betting
 * popup. The betting path runs like this: onBeginRiseBacay, onInfome or a rejected bet in
 * onCuoc3Cay calls showButtonCuoc, which shows two bet buttons and caches maxCuoc. The Đặt Cược
 * button then opens the popup through showDatcuoc, the slider listener writes tiencuoc, and
 * btnChon sends it. Seat 0 is the only seat that receives real card values.
 */
package com.ralvelio.jqkpro.stagegame.casino;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;
import com.ralvelio.jqkpro.actor.GroupTimer;
import com.ralvelio.jqkpro.actor.MyButton;
import com.ralvelio.jqkpro.base.BaseInfo;
import com.ralvelio.jqkpro.clientservice.SendData;
import com.ralvelio.jqkpro.controller.ResourceManager;
import com.ralvelio.jqkpro.network.Message;
import com.ralvelio.jqkpro.object.InfoWin;
import com.ralvelio.jqkpro.player.BacayPlayer5;
import com.ralvelio.jqkpro.screens.MainScreen;
import com.ralvelio.jqkpro.stagegame.base.CasinoStage;

public class BaCayStage5 extends CasinoStage {
    private MyButton btnBocuoc, btnChon, btnClose, btnDatcuoc;
    /**
     * tiencuoc holds the truncated slider amount and is reset to 0 whenever the popup opens.
     * maxCuoc is cached by showButtonCuoc and read by btnDatcuoc to cap the slider.
     */
    private long tiencuoc, maxCuoc;
    public boolean isAutoStart;
    private Image bkgLabelTo, imgDatcuoc;
    private Label currentMoney, lblDatcuoc;
    private Slider slider;
    byte time;
    /**
     * timeReceiveTurnBC is the System.currentTimeMillis() stamp taken when a countdown of
     * turntimeBC starts. The two are set together in the start, begin-rise and info handlers.
     */
    long timeReceiveTurnBC;
    int turntimeBC;
    private GroupTimer groupTimer;
    private Group gr_datcuoc;

    public BaCayStage5(MainScreen screen) {
        super(screen);
        // Places the name and info labels just right of the exit button. setMaster reapplies the
        // same layout.
        lblNamegame.setPosition(btnExit.getX() + btnExit.getWidth() + 10, btnExit.getY() + 25);
        lblInfo.setPosition(lblNamegame.getX(), btnExit.getY() + 5);

        groupTimer = new GroupTimer(this);
        groupTimer.setRun(0);
        addActor(groupTimer);
        // Centres the timer on point (480,270) with small pixel nudges. The popup in createDatcuoc
        // is centred on the same point.
        groupTimer.setPosition(480 - groupTimer.getWidth() / 2 - 4, 270 - groupTimer.getHeight() / 2+3);
        tiencuoc = 0;
        maxCuoc = 0;
        // The popup is built once and stays hidden until showDatcuoc is called.
        createDatcuoc();
        gr_datcuoc.setVisible(false);
    }

    public void resetData() {
        super.resetData();
        groupTimer.setText("Xin chờ");
        groupTimer.setRun(0);
    }

    public void initPlayer() {
        addButton();
        // nUsers is set before initPos, initGhe and the array allocation, so the array size and
        // the loop below both use 5.
        nUsers = 5;
        initPos();
        initGhe();
        players = new BacayPlayer5[nUsers];
        for (int i = 0; i < nUsers; i++) {
            // Each player actor receives its seat index i.
            players[i] = new BacayPlayer5(i, this);
            addActor(players[i]);
        }
    }

    public void initPos() {
        // Fixed screen coordinates for seats 0 to 4.
        positionPlayer[0]=new Vector2(415, 67);
        positionPlayer[1]=new Vector2(728, 220);
        positionPlayer[2]=new Vector2(678, 425);
        positionPlayer[3]=new Vector2(320,425);
        positionPlayer[4]=new Vector2(240, 220);
    }

    /**
     * The message is read as a byte count, then for each entry a UTF nick, byte rank, long money
     * and int score. Seat 0's hand is cleared and flyMoney runs before parsing begins.
     */
    public void onFinishGame(Message message) {
        players[0].cardHand.removeAllCard();
        flyMoney();
        try {
            isPlaying = false;
            prevPlayer = -1;
            preCard = -1;
            isStart = false;
            int total = message.reader().readByte();
            BaseInfo.gI().infoWin.clear();
            for (int i = 0; i < total; i++) {
                String nick = message.reader().readUTF();
                int rank = message.reader().readByte();
                long money = message.reader().readLong();
                int score = message.reader().readInt();
                // Scores 100 and 99 get fixed labels. Any other score is shown as text, for
                // example 7 becomes "7 điểm".
                if (score == 100) {
                    players[getPlayer(nick)].setInfo(false, false, true, "Sáp", true);
                } else if (score == 99) {
                    players[getPlayer(nick)].setInfo(false, false, true, "10 Át rô", true);
                } else {
                    players[getPlayer(nick)].setInfo(false, false, true, String.valueOf(score) + " điểm", true);
                }
                // Entries are numbered by arrival order ("1. ", "2. ", …). The boolean is true
                // only when the nick maps to seat 0.
                if (getPlayer(nick) == 0) {
                    BaseInfo.gI().infoWin.add(new InfoWin((i + 1) + ". ", nick, money, true));
                } else {
                    BaseInfo.gI().infoWin.add(new InfoWin((i + 1) + ". ", nick, money, false));

                }
                nickFire = "";
                // The rank goes to the first seat that is both playing and named nick. Seats that
                // are not playing are skipped even if the name matches.
                for (int j = 0; j < nUsers; j++) {
                    if (players[j].isPlaying()) {
                        if (players[j].getName().equals(nick)) {
                            players[j].setRank(rank);
                            break;
                        }
                    }
                }
            }
            disableAllBtnTable();
            // Every seated player loses its playing and ready flags, and every seat, seated or
            // not, loses its turn.
            for (int i = 0; i < nUsers; i++) {
                if (players[i].isSit()) {
                    players[i].setPlaying(false);
                    players[i].setReady(false);
                }
                players[i].setTurn(false, 0);

            }
            BaseInfo.gI().media_countdown.pause();
            isPlay = false;
            isStart = false;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * After the base start, seat 0 gets three 52 codes in cardHand and the real values in
     * cardHand3Cay. Other playing seats get only the 52 codes.
     */
    public void startTableOk(int[] cardHand, Message msg, String[] nickPlay) {

        super.startTableOk(cardHand, msg, nickPlay);
        hideThanhcuoc();
        players[0].setCardHand(new int[]{52, 52, 52}, true, false, false);
        players[0].cardHand3Cay.setArrCard(cardHand, true, false, false);
        for (int i = 1; i < players.length; i++) {
            if (players[i].isPlaying()) {
                players[i].setCardHand(new int[]{52, 52, 52}, true, false, false);
            }
        }
        isAutoStart = false;
        turntime = 0;
        // Starts a fixed 10-unit countdown under the "Nặn bài" caption.
        turntimeBC = 10;
        groupTimer.setText("Nặn bài");
        groupTimer.setRun(turntimeBC);
        timeReceiveTurnBC = System.currentTimeMillis();
        BaseInfo.gI().startTineCountAudio();
    }

    /**
     * Stores the countdown t and sets isAutoStart. The table buttons are hidden while waiting.
     */
    public void onTimeAuToStart(byte t) {
        super.onTimeAuToStart(t);
        time = t;
        isAutoStart = true;
        groupTimer.setText("Xin chờ");
        groupTimer.setRun(t);
        disableAllBtnTable();
    }

    /**
     * Spectator counterpart of startTableOk: every playing seat, including seat 0, gets only the
     * 52 codes. The timer caption is left unchanged.
     */
    public void onStartForView(String[] playingName, Message msg) {
        super.onStartForView(playingName, msg);
        for (int j = 0; j < players.length; j++) {
            if (players[j].isPlaying()) {
                players[j].setCardHand(new int[]{52, 52, 52}, true, false, false);
            }
        }
        turntime = 0;
        turntimeBC = 10;
        timeReceiveTurnBC = System.currentTimeMillis();
    }

    /**
     * After the base handler, the message carries numP pairs of UTF name and long chip. A negative
     * chip leaves that seat's chip unchanged. Exceptions are swallowed, so a short message also
     * skips setTurn.
     */
    public void InfoCardPlayerInTbl(Message message, String turnName, int time, byte numP) {
        super.InfoCardPlayerInTbl(message, turnName, time, numP);
        try {
            for (int i = 0; i < numP; i++) {
                String name = message.reader().readUTF();
                long chip = message.reader().readLong();
                players[getPlayer(name)].setPlaying(true);
                players[getPlayer(name)].cardHand.setArrCard(new int[]{52, 52, 52}, false, false, false);
                if (chip >= 0) {
                    players[getPlayer(name)].setMoneyChip(chip);
                }
            }
            setTurn(turnName, time);
        } catch (Exception ex) {
        }
    }

    public void addButton() {
        super.addButton();
        btnBocuoc = new MyButton("Bỏ Cược",
                ResourceManager.shared().atlasThanbai.findRegion("btn-ingame5"), Color.WHITE) {
            // Sends a bet of 0.
            public void precessClicked() {
                SendData.onSendCuocBC(0);
            }
        };
        btnDatcuoc = new MyButton("Đặt Cược",
                ResourceManager.shared().atlasThanbai.findRegion("btn-ingame5"), Color.WHITE) {
            public void precessClicked() {
                // The popup range runs from 2× betMoney up to 10× betMoney, capped by maxCuoc. For
                // example, with betMoney 1000: maxCuoc 50000 gives 2000..10000, and maxCuoc 6000
                // gives 2000..6000.
                if (maxCuoc > BaseInfo.gI().betMoney * 10L) {
                    showDatcuoc(BaseInfo.gI().betMoney * 2L, BaseInfo.gI().betMoney * 10L);
                } else {
                    showDatcuoc(BaseInfo.gI().betMoney * 2L, maxCuoc);
                }
            }
        };
        // The buttons are right-aligned to x = 960 plus BaseInfo.screenX, and btnDatcuoc sits one
        // button width further left. Both stay hidden until showButtonCuoc runs.
        btnBocuoc.setPosition( 960 - btnBocuoc.getWidth() - 5+BaseInfo.screenX, 3);
        btnDatcuoc.setPosition( btnBocuoc.getX() - btnBocuoc.getWidth() - 5, 3);
        btnDatcuoc.setVisible(false);
        btnBocuoc.setVisible(false);
        addActor(btnBocuoc);
        addActor(btnDatcuoc);

    }

    /**
     * maxCuoc is recomputed on every call, even when hiding. It is the smaller of seat 0's and the
     * master seat's followed money; for example, 30000 and 20000 give 20000. The local variable
     * shadows the field until the final assignment.
     */
    private void showButtonCuoc(boolean isShow) {
        btnBocuoc.setVisible(isShow);
        btnDatcuoc.setVisible(isShow);
        if (!isShow) {
            hideThanhcuoc();
        }
        long maxCuoc = players[0].getFolowMoney();
        if (maxCuoc > players[getPlayer(masterID)].getFolowMoney()) {
            maxCuoc = players[getPlayer(masterID)].getFolowMoney();
        }
        this.maxCuoc = maxCuoc;
    }

    /**
     * The two bet buttons are hidden too, but the popup itself is not.
     */
    public void disableAllBtnTable() {
        super.disableAllBtnTable();
        btnDatcuoc.setVisible(false);
        btnBocuoc.setVisible(false);
    }

    /**
     * Every child is positioned relative to imgDatcuoc placed at (0,0) inside gr_datcuoc, so
     * moving the group moves the whole popup.
     */
    private void createDatcuoc() {
        gr_datcuoc = new Group();
        addActor(gr_datcuoc);
        imgDatcuoc = new Image(ResourceManager.shared().atlasThanbai.findRegion("bg_popup1"));
        gr_datcuoc.setSize(imgDatcuoc.getWidth(),imgDatcuoc.getHeight());
        gr_datcuoc.setPosition(480 - gr_datcuoc.getWidth() / 2, 270 - gr_datcuoc.getHeight() / 2);
        bkgLabelTo = new Image(ResourceManager.shared().atlasThanbai.findRegion("tien cuoc-bg"));
        lblDatcuoc = new Label("Đặt Cược", ResourceManager.shared().lblStyleTahoma24);
        lblDatcuoc.setColor(Color.WHITE);
        lblDatcuoc.setTouchable(Touchable.disabled);
        lblDatcuoc.setWidth(imgDatcuoc.getWidth());
        lblDatcuoc.setAlignment(Align.center);
        currentMoney = new Label("", ResourceManager.shared().lblStyleTahoma22);
        currentMoney.setColor(Color.BLACK);
        currentMoney.setTouchable(Touchable.disabled);
        currentMoney.setSize(bkgLabelTo.getWidth() - 10, bkgLabelTo.getHeight());
        currentMoney.setAlignment(Align.center);
        btnChon = new MyButton("ĐẶT CƯỢC",
                ResourceManager.shared().atlasThanbai.findRegion("btn_popup1"), Color.WHITE) {
            public void precessClicked() {
                // A bet is sent only when the slider amount exceeds betMoney; otherwise 0 is sent.
                // For example, with betMoney 1000, an amount of 1500 sends 1500, and an untouched
                // popup sends 0. The buttons are then hidden, which also recomputes maxCuoc.
                if (tiencuoc > BaseInfo.gI().betMoney) {
                    SendData.onSendCuocBC(tiencuoc);
                } else {
                    SendData.onSendCuocBC(0);
                }
                hideThanhcuoc();
                showButtonCuoc(false);
            }
        };
        btnClose = new MyButton("", ResourceManager.shared().atlasThanbai.findRegion("close")) {
            public void precessClicked() {
                // Close hides only the popup, so the two bet buttons remain available.
                hideThanhcuoc();
            }
        };
        // The initial range of 0..1000 is a placeholder; showDatcuoc sets the real range before
        // the popup is shown.
        slider = new Slider(0, 1000, 0.1f, false, ResourceManager.shared().skinThanbai);
        slider.setWidth(400);
        slider.setHeight(110);
        imgDatcuoc.setPosition(0, 0);
        lblDatcuoc.setPosition(imgDatcuoc.getX(), imgDatcuoc.getY() + imgDatcuoc.getHeight() - 110);
        btnChon.setPosition(imgDatcuoc.getX() + imgDatcuoc.getWidth() / 2 - btnChon.getWidth() / 2, imgDatcuoc.getY() + 105);
        btnClose.setPosition(imgDatcuoc.getX() + imgDatcuoc.getWidth() - btnClose.getWidth() - 87, imgDatcuoc.getY() + imgDatcuoc.getHeight() - btnClose.getHeight()-75);
        bkgLabelTo.setPosition(imgDatcuoc.getX() + imgDatcuoc.getWidth() / 2 - bkgLabelTo.getWidth() / 2, imgDatcuoc.getY() + imgDatcuoc.getHeight() / 2 + 40);
        currentMoney.setPosition(bkgLabelTo.getX() + bkgLabelTo.getWidth() / 2 - currentMoney.getWidth() / 2, bkgLabelTo.getY() + bkgLabelTo.getHeight() / 2 - currentMoney.getHeight() / 2);
        slider.setPosition(imgDatcuoc.getX() + imgDatcuoc.getWidth() / 2 - slider.getWidth() / 2, currentMoney.getY() - slider.getHeight() + 10);
        slider.addListener(new ChangeListener() {
            public void changed(ChangeEvent event, Actor actor) {
                try {
                    // The float slider value is cast to long, so fractions from the 0.1 step are
                    // dropped. Both tiencuoc and the label are derived from the same value.
                    tiencuoc = (long) slider.getValue();
                    currentMoney.setText(BaseInfo.formatMoney((long) slider.getValue()));
                } catch (Exception e) {
                }
            }
        });
        // Children are added in drawing order: background first, buttons last and on top.
        gr_datcuoc.addActor(imgDatcuoc);
        gr_datcuoc.addActor(bkgLabelTo);
        gr_datcuoc.addActor(lblDatcuoc);
        gr_datcuoc.addActor(currentMoney);
        gr_datcuoc.addActor(slider);
        gr_datcuoc.addActor(btnChon);
        gr_datcuoc.addActor(btnClose);
    }

    private void showDatcuoc(float min, float max) {
        // libGDX clamps setValue(0) into the new range and may fire the change listener. tiencuoc
        // and the label are then forced back to 0; the label is set through postRunnable so it
        // runs after any listener update.
        slider.setRange(min, max);
        slider.setValue(0);
        tiencuoc = 0;
        Gdx.app.postRunnable(new Runnable() {
            public void run() {
                currentMoney.setText("0");
            }
        });
        gr_datcuoc.setVisible(true);
    }

    private void hideThanhcuoc() {
        gr_datcuoc.setVisible(false);
    }

    /**
     * Reads a byte countdown, zeroes the master's chip, then calls setInfo on every seat with a
     * name and resets every seat's data.
     */
    public void onBeginRiseBacay(Message message) {
        super.onBeginRiseBacay(message);
        isAutoStart = false;
        try {
            players[getPlayer(masterID)].setMoneyChip(0);
            BaseInfo.gI().startTineCountAudio();
            turntimeBC = message.reader().readByte();
            groupTimer.setText("Đặt cược");
            groupTimer.setRun(turntimeBC);
            for (int i = 0; i < nUsers; i++) {
                if (players[i].getName().length() > 0) {
                    players[i].setInfo(true, false, false, 0);
                }
            }
            for (int i = 0; i < players.length; i++) {
                players[i].resetData();
            }
            // A value of -1 means another byte follows with the real time. In that case seat 0 is
            // marked not playing and the bet buttons stay hidden.
            if (turntimeBC == -1) {
                turntimeBC = message.reader().readByte();
                groupTimer.setText("Đặt cược");
                groupTimer.setRun(turntimeBC);
                players[0].setPlaying(false);
                showButtonCuoc(false);
                return;
            }
            players[0].setPlaying(true);
            timeReceiveTurnBC = System.currentTimeMillis();
            // The master never gets the bet buttons.
            if (!players[0].isMaster()) {
                showButtonCuoc(true);
            }
        } catch (Exception ex) {
        }
    }

    public void onCuoc3Cay(Message message) {
        super.onCuoc3Cay(message);
        try {
            // A flag of 1 means a UTF nick and a long amount follow. The bettor's chip is set to
            // the amount and every master seat's chip grows by the same amount; for example,
            // master 5000 plus bet 2000 gives 7000.
            if (message.reader().readByte() == 1) {
                String nickCuoc = message.reader().readUTF();
                long moneyCuoc = message.reader().readLong();
                players[getPlayer(nickCuoc)].setMoneyChip(moneyCuoc);
                for (int i = 0; i < players.length; i++) {
                    if (players[i].isMaster()) {
                        players[i].setMoneyChip(players[i].getMoneyChip() + moneyCuoc);
                    }
                }
            } else {
                // skip the nick, it is not used here
                message.reader().readUTF();
                // For any other flag, the buttons are shown again so the local player can retry.
                showButtonCuoc(true);
            }
        } catch (Exception ex) {
        }
    }

    public void onInfome(Message message) {
        try {
            isStart = true;
            players[0].setPlaying(true);
            byte flag = message.reader().readByte();
            // A flag of 1 carries a byte time and an int chip; a negative chip is ignored. Any
            // other flag carries a byte time, a byte length and that many card bytes.
            if (flag == 1) {
                turntimeBC = message.reader().readByte();
                int chip = message.reader().readInt();
                if (chip >= 0) {
                    players[0].setMoneyChip(chip);
                }

                timeReceiveTurnBC = System.currentTimeMillis();
                if (!players[0].isMaster()) {
                    showButtonCuoc(true);
                }
            } else {
                turntimeBC = message.reader().readByte();
                timeReceiveTurnBC = System.currentTimeMillis();
                byte len = message.reader().readByte();
                byte c[] = new byte[len];
                message.reader().read(c, 0, len);
                int[] cardHand = new int[c.length];
                // Each card byte is widened to int with its sign kept.
                for (int i = 0; i < c.length; i++) {
                    cardHand[i] = c[i];
                }
                players[0].setCardHand(new int[]{52, 52, 52}, true, false, false);
                players[0].cardHand3Cay.setArrCard(cardHand, true, false, false);
            }

        } catch (Exception ex) {
        }
    }

    /**
     * The two strings are drawn after super.draw, which ends the stage's batch, so this separate
     * begin/end pair does not nest inside it and the text appears above all actors.
     */
    public void draw() {
        super.draw();
        getBatch().begin();
        ResourceManager.shared().fonttahoma18.draw(getBatch(), strNameGame, lblNamegame.getX(), btnExit.getY() + 55);
        ResourceManager.shared().fonttahoma18.draw(getBatch(), strInfo, lblNamegame.getX(), btnkhoa.getY() + 35);
        getBatch().end();
    }

    public void setMaster(String nick) {
        // After the base master change, the name and info labels are laid out again beside the
        // exit button.
        super.setMaster(nick);
        lblNamegame.setPosition(btnExit.getX() + btnExit.getWidth() + 10, btnExit.getY() + 25);
        lblInfo.setPosition(lblNamegame.getX(), btnExit.getY() + 5);
    }
}
