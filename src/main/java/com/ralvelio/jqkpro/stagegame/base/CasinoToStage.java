/*
 * Turns the server's betting events into seat updates and pot amounts, and drives seat 0's betting
 * controls. A turn arrives through onTurnCuoc, which either calls at once, enables the buttons
 * through baseSetturn, or shows them disabled. Each button sends one request and then disables
 * every button until the next turn. moneyCuoc, the amount to call, is shared by the call label,
 * the check/call text and the raise panel. The raise panel sends moneyCuoc plus the slider amount.
 * Pot 0 carries the whole pot total, and every pot is reset at game start, at the finish and in
 * resetData.
 */
package com.ralvelio.jqkpro.stagegame.base;

import com.badlogic.gdx.graphics.Color;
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
import com.ralvelio.jqkpro.object.InfoWinTo;
import com.ralvelio.jqkpro.object.MoneyInPot;
import com.ralvelio.jqkpro.screens.MainScreen;
import com.ralvelio.jqkpro.statics.Res;

import java.io.IOException;
import java.util.Vector;

/**
 * Betting ("tố") table: fold, call/check, raise and all-in for seat 0, the pots and the buy-in
 * button. Subclasses allocate moneyInPot in initPlayer; the pots themselves are built in
 * initCardTable. Nothing here may use field initializers: addButton and initCardTable run inside
 * CasinoStage's constructor.
 */
public abstract class CasinoToStage extends CasinoStage {
    public MyButton btn_ruttien;
    /** Index into the Res.TXT_FOLD/TXT_CALL/... label pairs: 0 English, 1 Vietnamese. */
    public int lanuage;
    public MoneyInPot[] moneyInPot;
    protected MyButton btn_bo, btn_theo, btn_to, btn_allin;
    protected Label lbl_moneyCuoc;
    /** Amount the player on turn must put in to call. */
    protected long moneyCuoc;
    private Group gr_to;
    private Slider slider;
    private Label lbl_tienTo;
    private long tienTo;
    protected GroupTimer groupTimer;

    public CasinoToStage(MainScreen screen) {
        super(screen);
        // groupTimer is assigned only after super returns, so overrides that run inside the
        // CasinoStage constructor cannot use it.
        groupTimer = new GroupTimer(this);
        groupTimer.setRun(0);
        groupTimer.setPosition(480 - groupTimer.getWidth() / 2, 270 - groupTimer.getHeight() / 2);
        addActor(groupTimer);
    }

    @Override
    protected void initCardTable() {
        super.initCardTable();
        // Pots are centred on x 480 and spaced 110 apart. With three pots the offsets are -1, 0
        // and 1, giving x 370, 480 and 590.
        for (int i = 0; i < moneyInPot.length; i++) {
            moneyInPot[i] = new MoneyInPot(this);
            moneyInPot[i].setPosition(480 + (i - (moneyInPot.length - 1) / 2f) * 110, 330);
            moneyInPot[i].reset();
            addActor(moneyInPot[i]);
        }
    }

    @Override
    public void addButton() {
        super.addButton();
        // Button labels are read from lanuage at this moment, so changing lanuage later does not
        // relabel them. The call button is the exception, because setMoneyCuoc sets its text
        // again.
        btn_bo = new MyButton(Res.TXT_FOLD[lanuage], ResourceManager.shared().atlasThanbai.findRegion("btn-ingame4"),
                Color.WHITE) {
            @Override
            public void precessClicked() {
                SendData.onSendSkipTurn();
                // Disabling right after sending blocks a second request until the next turn
                // enables the buttons again.
                enableAllButton(false);
            }
        };
        btn_theo = new MyButton(Res.TXT_CALL[lanuage], ResourceManager.shared().atlasThanbai.findRegion("btn-ingame5"),
                Color.WHITE) {
            @Override
            public void precessClicked() {
                SendData.onAccepFollow();
                enableAllButton(false);
            }
        };
        btn_to = new MyButton(Res.TXT_RAISE[lanuage], ResourceManager.shared().atlasThanbai.findRegion("btn-ingame5"),
                Color.WHITE) {
            @Override
            public void precessClicked() {
                // The raise button toggles the panel. Each time the panel opens, its range is
                // worked out again.
                if (gr_to.isVisible()) {
                    gr_to.setVisible(false);
                } else {
                    showTo();
                }
            }
        };
        btn_allin = new MyButton(Res.TXT_ALLIN[lanuage], ResourceManager.shared().atlasThanbai.findRegion("btn-ingame5"),
                Color.WHITE) {
            @Override
            public void precessClicked() {
                // All-in sends the seat's whole getFolowMoney amount as the bet.
                SendData.onCuoc(players[0].getFolowMoney());
                enableAllButton(false);
            }
        };
        btn_ruttien = new MyButton(Res.TXT_RUTTIEN, ResourceManager.shared().atlasThanbai.findRegion("btn-ingame5"),
                Color.WHITE) {
            @Override
            public void precessClicked() {
                // Opens the buy-in dialog with the table's minimum, maximum and id; the other
                // arguments are constants.
                screen.dialogRutTien.onShow(BaseInfo.gI().needMoney, BaseInfo.gI().maxMoney, 1,
                        BaseInfo.gI().idTable, 0, 0, 0);
            }
        };
        // Fold sits at the right edge, shifted by screenX, and call, raise and all-in line up
        // leftward 5 apart. The buy-in button takes fold's spot, and showAllButton hides it
        // whenever the follow or raise buttons are shown.
        btn_bo.setPosition(960 - btn_bo.getWidth() - 5 + BaseInfo.screenX, 3);
        btn_theo.setPosition(btn_bo.getX() - btn_theo.getWidth() - 5, 3);
        btn_to.setPosition(btn_theo.getX() - btn_to.getWidth() - 5, 3);
        btn_allin.setPosition(btn_to.getX() - btn_allin.getWidth() - 5, 3);
        btn_ruttien.setPosition(960 - btn_ruttien.getWidth() - 5 + BaseInfo.screenX, 3);
        lbl_moneyCuoc = new Label("", ResourceManager.shared().lblStyleTahoma20);
        lbl_moneyCuoc.setTouchable(Touchable.disabled);
        lbl_moneyCuoc.setWidth(300);
        lbl_moneyCuoc.setAlignment(Align.right);
        // The amount-to-call label is 300 wide, right-aligned, just above the buttons.
        lbl_moneyCuoc.setPosition(960 - 305 + BaseInfo.screenX, btn_bo.getHeight() + 8);
        addActor(btn_bo);
        addActor(btn_theo);
        addActor(btn_to);
        addActor(btn_allin);
        addActor(btn_ruttien);
        addActor(lbl_moneyCuoc);
        // createTo needs btn_bo already built, because it places the panel using the fold button's
        // height.
        createTo();
        // Every betting control starts hidden until a turn or a join arrives.
        showAllButton(false, false, false);
        btn_ruttien.setVisible(false);
    }

    /**
     * Raise panel over the buttons: a slider from one table bet up to all my table money, and the
     * confirm button. The amount sent is what I must call plus the raise.
     */
    private void createTo() {
        gr_to = new Group();
        Image bkg = new Image(ResourceManager.shared().atlasThanbai.findRegion("bg_popup1"));
        bkg.setScale(0.6f);
        gr_to.setSize(bkg.getWidth() * 0.6f, bkg.getHeight() * 0.6f);
        gr_to.addActor(bkg);
        lbl_tienTo = new Label("", ResourceManager.shared().lblStyleTahoma24);
        lbl_tienTo.setTouchable(Touchable.disabled);
        lbl_tienTo.setWidth(gr_to.getWidth());
        lbl_tienTo.setAlignment(Align.center);
        lbl_tienTo.setPosition(0, gr_to.getHeight() * 0.65f);
        // The initial 0..1000 range is overwritten by showTo each time the panel opens.
        slider = new Slider(0, 1000, 1, false, ResourceManager.shared().skinThanbai);
        slider.setWidth(gr_to.getWidth() - 60);
        slider.setPosition(30, gr_to.getHeight() * 0.45f);
        slider.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // tienTo follows the slider, with the float value cut to a whole number.
                tienTo = (long) slider.getValue();
                lbl_tienTo.setText(BaseInfo.formatMoney(tienTo));
            }
        });
        MyButton btn_dat = new MyButton(Res.TXT_DAT[lanuage], ResourceManager.shared().atlasThanbai.findRegion("btn_popup1"),
                Color.WHITE) {
            @Override
            public void precessClicked() {
                gr_to.setVisible(false);
                // The bet sent is the amount to call plus the raise: 200 to call with 500 on the
                // slider sends 700.
                SendData.onCuoc(moneyCuoc + tienTo);
                enableAllButton(false);
            }
        };
        btn_dat.setPosition(gr_to.getWidth() / 2 - btn_dat.getWidth() / 2, 15);
        gr_to.addActor(lbl_tienTo);
        gr_to.addActor(slider);
        gr_to.addActor(btn_dat);
        gr_to.setPosition(960 - gr_to.getWidth() - 5 + BaseInfo.screenX, btn_bo.getHeight() + 40);
        gr_to.setVisible(false);
        addActor(gr_to);
    }

    private void showTo() {
        // max is the money left after calling. min is one table bet, at least 1 and never more
        // than max. With 1000 on the table, 200 to call and a bet of 100, the range is 100..800.
        long max = players[0].getFolowMoney() - moneyCuoc;
        long min = Math.min(Math.max(BaseInfo.gI().betMoney, 1), max);
        slider.setRange(min, max);
        slider.setValue(min);
        // tienTo and the label are also set directly, because setValue fires no change event when
        // the slider already holds that value.
        tienTo = min;
        lbl_tienTo.setText(BaseInfo.formatMoney(tienTo));
        gr_to.setVisible(true);
        // toFront keeps the panel above any actors added after it.
        gr_to.toFront();
    }

    /**
     * My turn: every betting button is live for the amount to call; raising needs more table
     * money than that amount.
     */
    public void baseSetturn(long moneyCuoc) {
        // The order matters: showAllButton makes raise visible, and the check below may hide it
        // again while all-in stays.
        showAllButton(true, true, true);
        enableAllButton(true);
        setMoneyCuoc(moneyCuoc);
        // With 300 on the table and 300 to call, raise is hidden and fold, call and all-in remain.
        if (players[0].getFolowMoney() <= moneyCuoc) {
            btn_to.setVisible(false);
        }
    }

    /**
     * info: the amount-to-call label; follow: fold and call/check; raise: raise and all-in.
     */
    public void showAllButton(boolean info, boolean follow, boolean raise) {
        lbl_moneyCuoc.setVisible(info);
        btn_bo.setVisible(follow);
        btn_theo.setVisible(follow);
        btn_to.setVisible(raise);
        btn_allin.setVisible(raise);
        // Hiding the raise buttons also closes an open raise panel.
        if (!raise) {
            gr_to.setVisible(false);
        }
        // The buy-in button is only ever hidden here, never shown; onFinishGame and
        // onJoinTableSuccess show it.
        if (follow || raise) {
            btn_ruttien.setVisible(false);
        }
    }

    public void enableAllButton(boolean enable) {
        btn_bo.setDisabled(!enable);
        btn_theo.setDisabled(!enable);
        btn_to.setDisabled(!enable);
        btn_allin.setDisabled(!enable);
        // Enabling leaves the panel as it was, while disabling always closes it.
        if (!enable) {
            gr_to.setVisible(false);
        }
    }

    public void setMoneyCuoc(long moneyCuoc) {
        this.moneyCuoc = moneyCuoc;
        // With nothing to call the button reads check and the label is emptied.
        btn_theo.setText(moneyCuoc == 0 ? Res.TXT_CHECK[lanuage] : Res.TXT_CALL[lanuage]);
        lbl_moneyCuoc.setText(moneyCuoc == 0 ? "" : Res.TXT_CALL[lanuage] + ": " + BaseInfo.formatMoney(moneyCuoc));
    }

    /**
     * Called by the stages' setTurn once the amount to call is read: my turn gets the betting
     * buttons, anyone else's turn shows them greyed while I am playing.
     */
    protected void onTurnCuoc(String nick, long moneyCuoc) {
        // Nicks are compared without regard to case.
        if (nick.toLowerCase().equals(BaseInfo.gI().mainInfo.nick.toLowerCase())) {
            // With zero table money the turn is answered with a call at once, and no buttons are
            // shown.
            if (players[0].getFolowMoney() == 0) {
                SendData.onAccepFollow();
            } else {
                baseSetturn(moneyCuoc);
            }
        } else {
            // A seat still in the hand sees every button greyed. A folded or watching player sees
            // only the amount label.
            if (players[0].isPlaying()) {
                showAllButton(true, true, true);
            } else {
                showAllButton(true, false, false);
            }
            enableAllButton(false);
            setMoneyCuoc(moneyCuoc);
        }
    }

    private int actionTo() {
        // lanuage 0 picks the English action, and any other value the Vietnamese one.
        return lanuage == 0 ? Res.AC_RAISE : Res.AC_TO;
    }

    private int actionTheo() {
        if (moneyCuoc == 0) {
            return lanuage == 0 ? Res.AC_CHECK : Res.AC_XEMBAI;
        }
        return lanuage == 0 ? Res.AC_CALL : Res.AC_THEO;
    }

    /**
     * nick bet: moneyBoRa is now in front of that seat, soTienTo the raise over the previous
     * level and moneyInPot the whole pot. The next turn arrives on its own.
     */
    @Override
    public void onNickCuoc(long moneyInPot, long soTienTo, long moneyBoRa, String nick, Message message) {
        super.onNickCuoc(moneyInPot, soTienTo, moneyBoRa, nick, message);
        int pos = getPlayer(nick);
        // Ends the bettor's turn indicator.
        players[pos].setTurn(false, 0);
        players[pos].setMoneyChip(moneyBoRa);
        // A positive soTienTo shows as a raise. Zero shows as check or call, chosen from the
        // current moneyCuoc.
        players[pos].setAction(soTienTo > 0 ? actionTo() : actionTheo());
        BaseInfo.gI().startToAudio();
        // The server's pot total replaces pot 0, so the client never adds up bets itself.
        this.moneyInPot[0].setmMoneyInPotNonModifier(moneyInPot);
    }

    /** nick called or checked: money is now in front of that seat; what it added goes to the pot. */
    @Override
    public void onHaveNickTheo(long money, String nick, Message message) {
        super.onHaveNickTheo(money, nick, message);
        int pos = getPlayer(nick);
        players[pos].setTurn(false, 0);
        // Only the difference goes into the pot: 100 already in front and now 300 adds 200. The
        // old amount must be read before setMoneyChip overwrites it.
        moneyInPot[0].addChip2(money - players[pos].getMoneyChip(), nick, false);
        players[pos].setMoneyChip(money);
        players[pos].setAction(actionTheo());
    }

    @Override
    public void onNickSkip(String nick, String turnname) {
        super.onNickSkip(nick, turnname);
        int pos = getPlayer(nick);
        players[pos].setAction(lanuage == 0 ? Res.AC_FOLD : Res.AC_UPBO);
        // Marks the folded seat's cards with setAllMo(true), the same call readInfoPlayers uses
        // for the fold flag.
        players[pos].cardHand.setAllMo(true);
        // Both seat 0 and an exact match with my nick are needed before my controls shrink to the
        // amount label.
        if (pos == 0 && nick.equals(BaseInfo.gI().mainInfo.nick)) {
            players[0].setPlaying(false);
            showAllButton(true, false, false);
        }
    }

    @Override
    public void onTimeAuToStart(byte time) {
        super.onTimeAuToStart(time);
        // Shows a waiting text and runs the countdown with the seconds left before the auto-start.
        groupTimer.setText("Xin chờ");
        groupTimer.setRun(time);
    }

    /**
     * Seats of a game in progress for a newcomer: per player name, fold flag (1 folded), chips in
     * front; each gets nCard backs. Then the turn.
     */
    protected void readInfoPlayers(Message message, String turnName, int time, byte numP, int nCard)
            throws IOException {
        // Every entry is 52, the back value, so each seat shows nCard backs.
        int[] backs = new int[nCard];
        for (int j = 0; j < nCard; j++) {
            backs[j] = 52;
        }
        // Each player's fields are read in the order name, fold byte, chip long, which must match
        // the message layout.
        for (int i = 0; i < numP; i++) {
            String name = message.reader().readUTF();
            byte isFold = message.reader().readByte();
            long chips = message.reader().readLong();
            int pos = getPlayer(name);
            players[pos].setPlaying(true);
            players[pos].setMoneyChip(chips);
            players[pos].cardHand.setArrCard(backs, false, false, false);
            players[pos].cardHand.setAllMo(isFold == 1);
        }
        // The turn is applied only after every listed seat is filled.
        setTurn(turnName, time);
    }

    /**
     * My own seat when I come back to a game in progress: my cards, fold flag, turn nick and
     * seconds, amount to call, my chips in front. Returns my cards.
     */
    protected int[] readInfome(Message message) throws IOException {
        // isStart being true keeps onUpdateMoneyTbl from sending an automatic buy-in while this
        // game runs.
        isStart = true;
        players[0].setPlaying(true);
        int n = message.reader().readByte();
        int[] cards = new int[n];
        for (int i = 0; i < n; i++) {
            // Each card is read as one signed byte.
            cards[i] = message.reader().readByte();
        }
        players[0].setCardHand(cards, false, false, false);
        // After the cards come the fold flag, turn nick, turn seconds, amount to call and my
        // chips, and they must be read in exactly that order.
        players[0].cardHand.setAllMo(message.reader().readBoolean());
        String turn = message.reader().readUTF();
        int turnTime = message.reader().readInt();
        long money = message.reader().readLong();
        players[0].setMoneyChip(message.reader().readLong());
        setTurn(turn, turnTime);
        // setTurn runs first, and then onTurnCuoc chooses my controls for the same nick and
        // amount.
        onTurnCuoc(turn, money);
        return cards;
    }

    /** The pot starts with the dealt seats' antes, one table bet each. */
    @Override
    public void startTableOk(int[] cardHand, Message msg, String[] nickPlay) {
        super.startTableOk(cardHand, msg, nickPlay);
        groupTimer.setRun(0);
        for (int i = 0; i < moneyInPot.length; i++) {
            moneyInPot[i].reset();
        }
        // With a table bet of 100 and 4 dealt nicks, pot 0 starts at 400 and the other pots stay
        // at 0.
        moneyInPot[0].setmMoneyInPotNonModifier(BaseInfo.gI().betMoney * nickPlay.length);
        btn_ruttien.setVisible(false);
        // Nothing has been bet yet, so the call button reads check.
        setMoneyCuoc(0);
    }

    /**
     * A spectator's start gets the same timer stop and pot setup, built from the playing names,
     * but the buy-in button is left alone.
     */
    @Override
    public void onStartForView(String[] playingName, Message msg) {
        super.onStartForView(playingName, msg);
        groupTimer.setRun(0);
        for (int i = 0; i < moneyInPot.length; i++) {
            moneyInPot[i].reset();
        }
        moneyInPot[0].setmMoneyInPotNonModifier(BaseInfo.gI().betMoney * playingName.length);
        setMoneyCuoc(0);
    }

    @Override
    public void onInfoWinPlayer(Vector<InfoWinTo> infoWin) {
        super.onInfoWinPlayer(infoWin);
        // The winner list is stored in BaseInfo before any seat is marked.
        BaseInfo.gI().infoWinTo = infoWin;
        for (int i = 0; i < infoWin.size(); i++) {
            infoWinPlayer(infoWin.get(i));
        }
    }

    /**
     * One winner of the showdown: its hand type goes next to the seat.
     */
    protected void infoWinPlayer(InfoWinTo infoWin) {
        players[getPlayer(infoWin.name)].setLoaiBai(infoWin.typeCard);
    }

    @Override
    public void onFinishGame(Message message) {
        super.onFinishGame(message);
        showAllButton(false, false, false);
        // Only the first nUsers seats have their chips cleared.
        for (int i = 0; i < nUsers; i++) {
            players[i].setMoneyChip(0);
        }
        for (int i = 0; i < moneyInPot.length; i++) {
            moneyInPot[i].reset();
        }
        // After a game a seated player gets the buy-in button back, while a spectator does not.
        btn_ruttien.setVisible(!BaseInfo.gI().isView);
    }

    /**
     * Tự động rút: between rounds, table money below the table's minimum brings the last chosen
     * buy-in again.
     */
    @Override
    public void onUpdateMoneyTbl(Message message) {
        super.onUpdateMoneyTbl(message);
        BaseInfo info = BaseInfo.gI();
        // With needMoney 1000 and 600 on the table, auto buy-in on, not watching and no game
        // running, a join request repeats the last soTienRut amount.
        if (info.tuDongRutTien && !info.isView && !isStart && players[0].getFolowMoney() < info.needMoney) {
            SendData.onJoinTablePlay(info.mainInfo.nick, info.idTable, "", info.soTienRut);
        }
    }

    @Override
    public void onJoinTableSuccess(String master) {
        super.onJoinTableSuccess(master);
        // Shown only to a seated player who is not in a running game.
        btn_ruttien.setVisible(!BaseInfo.gI().isView && !isPlaying);
    }

    @Override
    public void disableAllBtnTable() {
        super.disableAllBtnTable();
        // Also hides the betting buttons and the amount label.
        showAllButton(false, false, false);
    }

    @Override
    public void resetData() {
        super.resetData();
        // Clears the running flag, so the automatic buy-in can fire again.
        isStart = false;
        for (int i = 0; i < moneyInPot.length; i++) {
            moneyInPot[i].reset();
        }
    }
}
