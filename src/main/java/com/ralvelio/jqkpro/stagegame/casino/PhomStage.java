package com.ralvelio.jqkpro.stagegame.casino;

import com.badlogic.gdx.graphics.Color;
import com.ralvelio.jqkpro.actor.ArrayCard;
import com.ralvelio.jqkpro.actor.MyButton;
import com.ralvelio.jqkpro.base.BaseInfo;
import com.ralvelio.jqkpro.clientservice.SendData;
import com.ralvelio.jqkpro.controller.ResourceManager;
import com.ralvelio.jqkpro.network.Message;
import com.ralvelio.jqkpro.player.XamPlayer;
import com.ralvelio.jqkpro.screens.MainScreen;
import com.ralvelio.jqkpro.stagegame.base.HasMasterStage;
import com.ralvelio.jqkpro.statics.Res;
import com.ralvelio.jqkpro.utils.RTL;

import java.io.IOException;

/**
 * Phỏm, four seats. On my turn I draw (Bốc) or take the last fired card (Ăn), then fire one card
 * (Đánh). When the server asks (onPhomha) I lay my melds down (Hạ) and may add cards to melds on
 * the table (Gửi) before firing. Each seat has a row of its fired cards and a row of its melds.
 */
public class PhomStage extends HasMasterStage {
    MyButton btn_boc, btn_an, btn_danh, btn_ha, btn_gui, btn_doiluat;
    /**
     * Indexed by seat position, like players: cardDanh holds each seat's fired cards and cardPhom
     * holds its laid melds.
     */
    ArrayCard[] cardDanh, cardPhom;
    /** I have drawn or eaten this turn. */
    boolean daBoc;
    /** The next setTurn is the first of the game; the one starting holds 10 cards. */
    boolean firstTurn;

    public PhomStage(MainScreen m) {
        super(m);
    }

    @Override
    protected void initPlayer() {
        super.initPlayer();
        nUsers = 4;
        initPos();
        initGhe();
        players = new XamPlayer[nUsers];
        for (int i = 0; i < nUsers; i++) {
            players[i] = new XamPlayer(i, this);
            addActor(players[i]);
        }
    }

    @Override
    protected void initCardTable() {
        // Needs nUsers already set to 4 by initPlayer, because posDanh and posPhom hold one entry
        // per seat.
        super.initCardTable();
        float[][] posDanh = { { 360, 140 }, { 690, 300 }, { 300, 360 }, { 150, 300 } };
        float[][] posPhom = { { 560, 140 }, { 690, 220 }, { 520, 360 }, { 150, 220 } };
        cardDanh = new ArrayCard[nUsers];
        cardPhom = new ArrayCard[nUsers];
        for (int i = 0; i < nUsers; i++) {
            cardDanh[i] = new ArrayCard(0, 150, true, 4, false, false, screen.game);
            cardDanh[i].setPosition(posDanh[i][0], posDanh[i][1]);
            cardPhom[i] = new ArrayCard(0, 200, true, 10, false, false, screen.game);
            cardPhom[i].setPosition(posPhom[i][0], posPhom[i][1]);
            addActor(cardDanh[i]);
            addActor(cardPhom[i]);
        }
    }

    private MyButton button(String text, String region) {
        // Every button sends its click to clickButton. Each starts hidden and is shown later by
        // showTurnButtons or by the master/ready logic.
        MyButton b = new MyButton(text, ResourceManager.shared().atlasThanbai.findRegion(region), Color.WHITE) {
            @Override
            public void precessClicked() {
                clickButton(this);
            }
        };
        b.setVisible(false);
        addActor(b);
        return b;
    }

    @Override
    public void addButton() {
        super.addButton();
        btn_danh = button(Res.TXT_DANH, "btn-ingame5");
        btn_boc = button(Res.TXT_BOC, "btn-ingame5");
        btn_an = button(Res.TXT_AN, "btn-ingame4");
        btn_ha = button(Res.TXT_HA, "btn-ingame5");
        btn_gui = button("Gửi", "btn-ingame4");
        btn_doiluat = button(Res.TXT_DOILUAT, "btn-ingame4");
        btn_sansang = button(Res.TXT_SANSANG, "btn-ingame5");
        // Đánh, Bốc, Hạ, Bắt đầu and Sẵn sàng share the slot at the right edge, and Ăn, Gửi and
        // Đổi luật share the slot to its left. The visibility logic has to keep buttons in the
        // same slot from showing at once.
        btn_danh.setPosition(960 - btn_danh.getWidth() - 5 + BaseInfo.screenX, 0);
        btn_boc.setPosition(btn_danh.getX(), 0);
        btn_ha.setPosition(btn_danh.getX(), 0);
        btn_an.setPosition(btn_boc.getX() - btn_an.getWidth() - 5, 0);
        btn_gui.setPosition(btn_an.getX(), 0);
        btn_batdau.setPosition(btn_danh.getX(), 0);
        btn_sansang.setPosition(btn_danh.getX(), 3);
        btn_doiluat.setPosition(btn_an.getX(), 0);
        addActor(luatChoi);
    }

    private void clickButton(MyButton b) {
        if (b == btn_sansang) {
            // Hidden at once so the ready request is not sent twice.
            btn_sansang.setVisible(false);
            SendData.onReady(1);
        } else if (b == btn_doiluat) {
            // Toggles the rule between 0 and 1; rule is kept up to date by setLuatChoi.
            SendData.onChangeRule(rule == 0 ? 1 : 0);
        } else if (b == btn_boc) {
            // Hides every turn button before the request goes out, so it cannot be sent twice;
            // onGetCardNocSuccess then brings up Đánh.
            showTurnButtons(false, false, false, false);
            SendData.onGetCard();
        } else if (b == btn_an) {
            btn_an.setVisible(false);
            SendData.onEatCard();
        } else if (b == btn_danh) {
            int[] card = players[0].cardHand.getArrCardChoose();
            // Exactly one chosen card is required. If the server refuses it, onFireCardFail shows
            // Đánh again.
            if (card == null || card.length != 1) {
                screen.toast.showToast("Chọn 1 lá bài để đánh!");
            } else {
                showTurnButtons(false, false, false, false);
                SendData.onFireCard(card[0]);
            }
        } else if (b == btn_ha) {
            int[] card = players[0].cardHand.getArrCardChoose();
            // Sends the chosen cards as they are. With nothing chosen it sends findPhom of the
            // whole hand, which may be an empty array.
            SendData.onDropPhom(card != null ? card : findPhom(players[0].cardHand.getArrCardAll()));
            btn_ha.setVisible(false);
        } else if (b == btn_gui) {
            int[] card = players[0].cardHand.getArrCardChoose();
            if (card == null) {
                screen.toast.showToast("Chưa chọn bài!");
            } else {
                SendData.onAttachCard(card);
            }
        }
    }

    private void showTurnButtons(boolean boc, boolean danh, boolean ha, boolean gui) {
        btn_boc.setVisible(boc);
        // Ăn appears only together with Bốc, and only when the last firer's row has a card to eat.
        btn_an.setVisible(boc && lastFire() >= 0);
        btn_danh.setVisible(danh);
        btn_ha.setVisible(ha);
        btn_gui.setVisible(gui);
    }

    /** The card the player on turn may eat: the last one fired by the seat before. */
    private int lastFire() {
        // nickFire is reset to "" at game start, which normally matches no seat, so the first
        // player sees no Ăn. Returns the last card in the matching seat's fired row.
        for (int i = 0; i < nUsers; i++) {
            if (players[i].getName().equals(nickFire) && cardDanh[i].getSize() > 0) {
                return cardDanh[i].getArrCardAll()[cardDanh[i].getSize() - 1];
            }
        }
        return -1;
    }

    private boolean isMe(String nick) {
        return nick.equals(BaseInfo.gI().mainInfo.nick);
    }

    private void addSobai(int pos, int n) {
        // Takes the current count from the text of lbl_SoBai, so that text must be an integer. The
        // new count is floored at 0. Example: "9" with n = 1 becomes 10.
        players[pos].setSobai(Math.max(0, Integer.parseInt(players[pos].lbl_SoBai.getText().toString()) + n));
    }

    private static int[] concat(int[] a, int[] b) {
        int[] c = new int[a.length + b.length];
        System.arraycopy(a, 0, c, 0, a.length);
        System.arraycopy(b, 0, c, a.length, b.length);
        return c;
    }

    /**
     * Melds in a hand when none are chosen: again and again the longest set (one value) or run
     * (one suit, A low) left, melds one after another.
     */
    static int[] findPhom(int[] hand) {
        // A greedy search. Each pass finds the longest meld still in left, appends it to result,
        // removes it from left, and loops until no meld of three or more cards is left.
        int[] result = new int[0];
        int[] left = hand;
        while (true) {
            int[] best = new int[0];
            // A set is every card in left of one value. It replaces best only if it has at least
            // three cards and is strictly longer, so on a tie the lower value wins.
            for (int v = 1; v <= 13; v++) {
                int[] set = new int[0];
                for (int c : left) {
                    if (RTL.getCardInfo(c)[1] == v) {
                        set = concat(set, new int[] { c });
                    }
                }
                if (set.length >= 3 && set.length > best.length) {
                    best = set;
                }
            }
            // A run is walked through values 1..13 of one suit. Value 14 finds no card and closes
            // a run ending at K, so A counts only as low. Because sets are checked first and ties
            // need strictly more cards, a set wins over a run of equal length. Example: 5♠ 5♥ 5♦
            // 6♠ 7♠ keeps the three fives, and 6♠ 7♠ are left over.
            for (int suit = 0; suit < 4; suit++) {
                int[] run = new int[0];
                for (int v = 1; v <= 14; v++) {
                    int card = v <= 13 ? find(left, suit, v) : -1;
                    if (card >= 0) {
                        run = concat(run, new int[] { card });
                    } else {
                        if (run.length >= 3 && run.length > best.length) {
                            best = run;
                        }
                        run = new int[0];
                    }
                }
            }
            if (best.length == 0) {
                return result;
            }
            result = concat(result, best);
            left = minus(left, best);
        }
    }

    /**
     * Returns the first card in cards with this suit and value, or -1.
     */
    private static int find(int[] cards, int suit, int value) {
        for (int c : cards) {
            int[] info = RTL.getCardInfo(c);
            if (info[0] == suit && info[1] == value) {
                return c;
            }
        }
        return -1;
    }

    /** a without one copy of each card of b. */
    private static int[] minus(int[] a, int[] b) {
        // Removes one copy from a for each entry of b, keeps the order of a, and ignores entries
        // of b that are not in a. Example: a = {3, 5, 3}, b = {3} gives {5, 3}.
        int[] c = new int[a.length];
        boolean[] used = new boolean[b.length];
        int n = 0;
        for (int x : a) {
            boolean drop = false;
            for (int j = 0; j < b.length && !drop; j++) {
                if (!used[j] && b[j] == x) {
                    used[j] = drop = true;
                }
            }
            if (!drop) {
                c[n++] = x;
            }
        }
        int[] r = new int[n];
        System.arraycopy(c, 0, r, 0, n);
        return r;
    }

    @Override
    public void startTableOk(int[] cardHand, Message msg, String[] nickPlay) {
        super.startTableOk(cardHand, msg, nickPlay);
        // Clears both rows of every seat from the previous game before the new hands are shown.
        clearRows();
        players[0].setCardHand(RTL.sort(cardHand), true, false, false);
        for (int i = 1; i < players.length; i++) {
            if (players[i].isPlaying()) {
                addCardHandOtherPlayer(9, i);
            }
        }
        // Only the starter is dealt ten cards. Treating the starter as having drawn already makes
        // the first turn show Đánh instead of Bốc.
        daBoc = cardHand.length == 10;
        firstTurn = true;
        // No card has been fired yet, so lastFire returns -1 and Ăn stays hidden.
        nickFire = "";
    }

    @Override
    public void onStartForView(String[] playingName, Message msg) {
        super.onStartForView(playingName, msg);
        clearRows();
        for (int i = 0; i < players.length; i++) {
            if (players[i].isPlaying()) {
                addCardHandOtherPlayer(9, i);
            }
        }
        firstTurn = true;
        nickFire = "";
    }

    private void clearRows() {
        for (int i = 0; i < nUsers; i++) {
            cardDanh[i].removeAllCard();
            cardPhom[i].removeAllCard();
        }
    }

    @Override
    public void setTurn(String nick, Message message) {
        super.setTurn(nick, message);
        int pos = getPlayer(nick);
        // The first turn belongs to the starter, who holds one card more than the nine shown at
        // the deal, so other seats are redrawn with 10. My own daBoc is left as startTableOk set
        // it. On every later turn that is mine, daBoc resets so Bốc and Ăn come back.
        if (firstTurn) {
            firstTurn = false;
            if (!isMe(nick) && players[pos].isPlaying()) {
                addCardHandOtherPlayer(10, pos);
            }
        } else if (isMe(nick)) {
            daBoc = false;
        }
        // A spectator, or anyone whose turn it is not, sees no turn buttons.
        if (isMe(nick) && !BaseInfo.gI().isView) {
            showTurnButtons(!daBoc, daBoc, false, false);
        } else {
            showTurnButtons(false, false, false, false);
        }
    }

    @Override
    public void onGetCardNocSuccess(String nick, int card) {
        super.onGetCardNocSuccess(nick, card);
        int pos = getPlayer(nick);
        // Only my own hand gets the real id; other seats get a hidden 52 and their count label
        // goes up by one.
        players[pos].cardHand.addCard(isMe(nick) ? card : 52);
        if (isMe(nick)) {
            daBoc = true;
            showTurnButtons(false, true, false, false);
        } else {
            addSobai(pos, 1);
        }
    }

    @Override
    public void onEatCardSuccess(String from, String to, final int card) {
        super.onEatCardSuccess(from, to, card);
        int pos = getPlayer(from);
        int posTo = getPlayer(to);
        // from is the seat that eats and to is the seat whose fired row loses one copy of the
        // card.
        cardDanh[posTo].setArrCard(minus(cardDanh[posTo].getArrCardAll(), new int[] { card }));
        players[pos].cardHand.addCard(isMe(from) ? card : 52);
        BaseInfo.gI().start_ANBAI();
        if (isMe(from)) {
            daBoc = true;
            showTurnButtons(false, true, false, false);
        } else {
            addSobai(pos, 1);
        }
    }

    /**
     * Moves one copy of the card from the from seat's fired row to the to seat's fired row.
     */
    @Override
    public void onBalanceCard(String from, String to, final int card) {
        super.onBalanceCard(from, to, card);
        int posFrom = getPlayer(from);
        cardDanh[posFrom].setArrCard(minus(cardDanh[posFrom].getArrCardAll(), new int[] { card }));
        cardDanh[getPlayer(to)].addCard(card);
    }

    @Override
    public void onFireCard(String nick, String turnName, int[] card) {
        // Only card[0] is placed in the firer's row, and it is placed before super.onFireCard
        // runs.
        cardDanh[getPlayer(nick)].addCard(card[0]);
        super.onFireCard(nick, turnName, card);
    }

    @Override
    public void onFireCardFail() {
        super.onFireCardFail();
        showTurnButtons(false, true, false, false);
    }

    /** UTF nick: that player lays his melds down now. */
    @Override
    public void onPhomha(Message message) {
        super.onPhomha(message);
        try {
            // The nick is read after super.onPhomha has handled the fields in front of it. Only I,
            // and not a spectator, get Hạ.
            String nick = message.reader().readUTF();
            if (isMe(nick) && !BaseInfo.gI().isView) {
                showTurnButtons(false, false, true, false);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onDropPhomSuccess(String nick, int[] arrayPhom) {
        super.onDropPhomSuccess(nick, arrayPhom);
        int pos = getPlayer(nick);
        // Removes the laid cards from the seat's hand and appends them to that seat's meld row.
        players[pos].cardHand.onfireCard(arrayPhom);
        cardPhom[pos].setArrCard(concat(cardPhom[pos].getArrCardAll(), arrayPhom));
        if (!isMe(nick)) {
            addSobai(pos, -arrayPhom.length);
        } else {
            showTurnButtons(false, true, false, true);
        }
        // An empty drop leaves the row unchanged and skips start_HAPHOM.
        if (arrayPhom.length > 0) {
            BaseInfo.gI().start_HAPHOM();
        }
    }

    @Override
    public void onAttachCard(String from, String to, final int[] arrayPhom, int[] cardsgui) {
        super.onAttachCard(from, to, arrayPhom, cardsgui);
        int posFrom = getPlayer(from);
        int posTo = getPlayer(to);
        // The cards in cardsgui leave the from seat's hand, and for other seats its count label
        // goes down by the same number.
        players[posFrom].cardHand.onfireCard(cardsgui);
        if (!isMe(from)) {
            addSobai(posFrom, -cardsgui.length);
        }
        // arrayPhom is the meld after the attach, so removing cardsgui from it gives the meld as
        // it lay before. That old meld is removed from the to seat's row and the extended one is
        // appended. Example: row {A B C X Y Z} with arrayPhom {X Y Z W} and cardsgui {W} gives old
        // {X Y Z} and row {A B C X Y Z W}.
        int[] old = minus(arrayPhom, cardsgui);
        cardPhom[posTo].setArrCard(concat(minus(cardPhom[posTo].getArrCardAll(), old), arrayPhom));
    }

    /** Rest: numP x {UTF name, byte cardCount, byte n + n fired cards, byte m + m laid cards}. */
    @Override
    public void InfoCardPlayerInTbl(Message message, String turnName, int time, byte numP) {
        super.InfoCardPlayerInTbl(message, turnName, time, numP);
        try {
            // Fields are read in the exact order the server sends them for each player. The turn
            // is set only after every seat has been filled in.
            for (int i = 0; i < numP; i++) {
                int pos = getPlayer(message.reader().readUTF());
                players[pos].setPlaying(true);
                addCardHandOtherPlayer(message.reader().readByte(), pos);
                cardDanh[pos].setArrCard(readCards(message));
                cardPhom[pos].setArrCard(readCards(message));
            }
            setTurn(turnName, time);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /** byte n + my cards, UTF turnNick, int turnTime, boolean drawnThisTurn. */
    @Override
    public void onInfome(Message message) {
        super.onInfome(message);
        try {
            // Marks the game as running and seat 0 as playing before the cards and the turn are
            // applied.
            isStart = true;
            players[0].setPlaying(true);
            players[0].setCardHand(RTL.sort(readCards(message)), false, false, false);
            String turn = message.reader().readUTF();
            int time = message.reader().readInt();
            daBoc = message.reader().readBoolean();
            setTurn(turn, time);
            // The turn buttons are set here from the daBoc just read.
            if (isMe(turn)) {
                showTurnButtons(!daBoc, daBoc, false, false);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    private int[] readCards(Message message) throws IOException {
        // Cards arrive as single bytes after a count byte. An empty list gives a zero-length
        // array.
        int[] cards = new int[message.reader().readByte()];
        for (int i = 0; i < cards.length; i++) {
            cards[i] = message.reader().readByte();
        }
        return cards;
    }

    @Override
    public void setLuatChoi(byte luat) {
        // Stored before super.setLuatChoi so that Đổi luật toggles from the current rule.
        rule = luat;
        super.setLuatChoi(luat);
    }

    @Override
    public void onFinishGame(Message message) {
        super.onFinishGame(message);
        showTurnButtons(false, false, false, false);
    }

    @Override
    public void onJoinTableSuccess(String master) {
        super.onJoinTableSuccess(master);
        boolean isMaster = isMe(master);
        // Before a game starts, the master gets Bắt đầu and Đổi luật. Other players get Sẵn sàng
        // unless they are spectators or already ready.
        btn_batdau.setVisible(isMaster && !isStart);
        btn_doiluat.setVisible(isMaster && !isStart);
        btn_sansang.setVisible(!isMaster && !isStart && !BaseInfo.gI().isView && !players[0].isReady());
    }

    @Override
    public void setMaster(String nick) {
        super.setMaster(nick);
        // Once a game is running, master changes leave the buttons alone.
        if (!isStart) {
            onJoinTableSuccess(nick);
        }
    }

    @Override
    public void disableAllBtnTable() {
        super.disableAllBtnTable();
        showTurnButtons(false, false, false, false);
        btn_sansang.setVisible(false);
        btn_doiluat.setVisible(false);
    }

    @Override
    public void resetData() {
        super.resetData();
        // Also empties both rows of every seat so nothing from the last game remains.
        isStart = false;
        clearRows();
    }

    @Override
    public void draw() {
        super.draw();
        // Opens its own batch after super.draw and draws the game name and the info line at
        // lblNamegame's x.
        getBatch().begin();
        ResourceManager.shared().fonttahoma18.draw(getBatch(), strNameGame, lblNamegame.getX(), btnExit.getY() + 55);
        ResourceManager.shared().fonttahoma18.draw(getBatch(), strInfo, lblNamegame.getX(), btnkhoa.getY() + 35);
        getBatch().end();
    }
}
