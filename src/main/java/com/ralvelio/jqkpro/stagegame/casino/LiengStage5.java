package com.ralvelio.jqkpro.stagegame.casino;

import com.ralvelio.jqkpro.actor.Card;
import com.ralvelio.jqkpro.base.BaseInfo;
import com.ralvelio.jqkpro.controller.ResourceManager;
import com.ralvelio.jqkpro.network.Message;
import com.ralvelio.jqkpro.object.MoneyInPot;
import com.ralvelio.jqkpro.player.LiengPlayer5;
import com.ralvelio.jqkpro.screens.MainScreen;
import com.ralvelio.jqkpro.stagegame.base.CasinoToStage;
import com.ralvelio.jqkpro.utils.RTL;

import java.io.IOException;

/**
 * Five-seat Liêng: three cards each, dealt face down; seat 0 turns its own over by tapping them
 * (LiengInput). Betting as in CasinoToStage with Vietnamese labels.
 */
public class LiengStage5 extends CasinoToStage {
    /**
     * The three special hand scores sit above every point score 0..9.
     */
    public static final int SAP = 100, LIENG = 99, ANH = 98;
    /** My real cards while they are face down, null between games. */
    int[] myCards;

    public LiengStage5(MainScreen mainScreen) {
        super(mainScreen);
    }

    /**
     * Sets nUsers only after super.initPlayer, then sizes moneyInPot and players to it; initPos
     * and initGhe also run after nUsers is 5.
     */
    @Override
    public void initPlayer() {
        super.initPlayer();
        nUsers = 5;
        moneyInPot = new MoneyInPot[nUsers];
        initPos();
        initGhe();
        players = new LiengPlayer5[nUsers];
        for (int i = 0; i < nUsers; i++) {
            players[i] = new LiengPlayer5(i, this);
            addActor(players[i]);
        }
    }

    @Override
    public void addButton() {
        // Set before super.addButton so that the base class sees it while building its buttons.
        lanuage = 1;
        super.addButton();
        addActor(btn_help);
    }

    /**
     * Index 1 of getCardInfo is the card's value, with A as 1 and J, Q, K as 11, 12, 13, going by
     * isLieng and tinhDiem.
     */
    private static int value(int id) {
        return RTL.getCardInfo(id)[1];
    }

    /** Three cards of one value. */
    public static boolean isSap(int[] cards) {
        // Needs exactly three cards; any other length gives false.
        return cards.length == 3 && value(cards[0]) == value(cards[1]) && value(cards[1]) == value(cards[2]);
    }

    /** Ba cây: ten points (tens, J, Q, K count 0) holding the A♦. */
    public static boolean is10AtRo(int[] cards) {
        // Index 0 of getCardInfo is the suit. A tens card adds 10, which the final sum % 10
        // cancels the same way as a picture. Example: A♦, 9, K gives 1 + 9 + 0 = 10, so the result
        // is true.
        boolean atRo = false;
        int sum = 0;
        for (int i = 0; i < cards.length; i++) {
            int[] info = RTL.getCardInfo(cards[i]);
            atRo |= info[0] == 2 && info[1] == 1;
            sum += info[1] > 10 ? 0 : info[1];
        }
        return atRo && sum % 10 == 0;
    }

    /** Three values in a row; A goes below 2 or above K. */
    private static boolean isLieng(int[] cards) {
        // Reads only the first three ids, so cards must hold at least three. Sorting makes the
        // order in which the cards were dealt irrelevant; the second test covers Q, K, A, which
        // sorts to 1, 12, 13.
        int[] v = new int[3];
        for (int i = 0; i < 3; i++) {
            v[i] = value(cards[i]);
        }
        java.util.Arrays.sort(v);
        return (v[1] == v[0] + 1 && v[2] == v[1] + 1) || (v[0] == 1 && v[1] == 12 && v[2] == 13);
    }

    /**
     * Liêng score: SAP, LIENG, ANH (J, Q, K only), else points 0..9 (the sum's last digit, tens
     * and pictures counting 0).
     */
    public static int tinhDiem(int[] cards) {
        // Order matters: SAP wins over LIENG, and LIENG wins over ANH. J, Q, K sorts to 11, 12, 13
        // and returns LIENG, so ANH comes only from pictures that do not form a run, such as J, J,
        // Q.
        if (isSap(cards)) {
            return SAP;
        }
        if (isLieng(cards)) {
            return LIENG;
        }
        int sum = 0;
        boolean anh = true;
        // anh stays true only if every value is above 10. Tens count 0 here. Example: 7, 8, K
        // gives 7 + 8 + 0 = 15, so the score is 5.
        for (int i = 0; i < cards.length; i++) {
            int v = value(cards[i]);
            anh &= v > 10;
            sum += v >= 10 ? 0 : v;
        }
        return anh ? ANH : sum % 10;
    }

    public static String getTextDiem(int diem) {
        switch (diem) {
            case SAP:
                return "Sáp";
            case LIENG:
                return "Liêng";
            case ANH:
                return "Ảnh";
            default:
                return diem + " điểm";
        }
    }

    /**
     * Turns one of my face-down cards over; once all three are up the score shows.
     */
    public void openCard(Card card) {
        // Does nothing when no real cards are held (for a spectator, or between games) or when the
        // tapped card is already face up.
        if (myCards == null || card.getId() != 52) {
            return;
        }
        int open = 0;
        // Relies on position i of seat 0's hand matching myCards[i]. The tapped card is handed to
        // onMoCard with its real id and counted; any other card whose id is no longer 52 counts as
        // already open.
        for (int i = 0; i < myCards.length; i++) {
            Card c = players[0].cardHand.getCardbyPos(i);
            if (c == card) {
                onMoCard(card, myCards[i]);
                open++;
            } else if (c.getId() != 52) {
                open++;
            }
        }
        // Only when all three are face up does my score label appear.
        if (open == myCards.length) {
            players[0].setInfo(false, false, true, getTextDiem(tinhDiem(myCards)));
        }
    }

    private void showMyCards() {
        // Replaces the whole hand with the real ids. Does nothing when myCards is null.
        if (myCards != null) {
            players[0].cardHand.setArrCard(myCards);
            players[0].setInfo(false, false, true, getTextDiem(tinhDiem(myCards)));
        }
    }

    @Override
    public void startTableOk(int[] cardHand, Message msg, String[] nickPlay) {
        super.startTableOk(cardHand, msg, nickPlay);
        // Keeps the first three ids as my real cards, so cardHand must hold at least three. The
        // loop below still deals seat 0 three hidden cards.
        myCards = new int[] { cardHand[0], cardHand[1], cardHand[2] };
        for (int i = 0; i < players.length; i++) {
            if (players[i].isPlaying()) {
                players[i].setMoneyChip(BaseInfo.gI().betMoney);
                players[i].setCardHand(new int[] { 52, 52, 52 }, true, false, false);
            }
        }
    }

    @Override
    public void onStartForView(String[] playingName, Message msg) {
        super.onStartForView(playingName, msg);
        // A spectator holds no real cards, so openCard ignores every tap.
        myCards = null;
        for (int i = 0; i < players.length; i++) {
            if (players[i].isPlaying()) {
                players[i].setMoneyChip(BaseInfo.gI().betMoney);
                players[i].setCardHand(new int[] { 52, 52, 52 }, true, false, false);
            }
        }
    }

    /** After the nick, while a game runs: long moneyToCall. */
    @Override
    public void setTurn(String nick, Message message) {
        super.setTurn(nick, message);
        // super.setTurn has already read the fields before this one. The long is read only while a
        // game runs, because a message sent outside a game does not carry it.
        try {
            if (isStart) {
                onTurnCuoc(nick, message.reader().readLong());
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void allCardFinish(String nick, int[] card) {
        // Shows my real cards first so that super.allCardFinish works with seat 0 face up.
        // Afterwards each revealed seat is labelled from its diemLieng.
        if (getPlayer(nick) == 0 && nick.equals(BaseInfo.gI().mainInfo.nick)) {
            showMyCards();
        }
        super.allCardFinish(nick, card);
        int pos = getPlayer(nick);
        players[pos].setInfo(false, false, true, getTextDiem(players[pos].diemLieng));
    }

    /** Rest: numP x {UTF name, byte folded (1), long chipsInFront}. */
    @Override
    public void InfoCardPlayerInTbl(Message message, String turnName, int time, byte numP) {
        super.InfoCardPlayerInTbl(message, turnName, time, numP);
        try {
            // 3 is the number of cards in each Liêng hand.
            readInfoPlayers(message, turnName, time, numP, 3);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * byte n, n x byte my card, boolean folded, UTF turnNick, int turnTime, long moneyToCall, long
     * myChipsInFront.
     */
    @Override
    public void onInfome(Message message) {
        super.onInfome(message);
        try {
            // Cards received in this message are shown face up straight away rather than hidden
            // for tapping.
            myCards = readInfome(message);
            showMyCards();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onFinishGame(Message message) {
        // Must run before myCards is cleared, because showMyCards does nothing once myCards is
        // null; this way my hand ends face up.
        showMyCards();
        myCards = null;
        super.onFinishGame(message);
    }

    @Override
    public void draw() {
        super.draw();
        // Opens its own batch after super.draw and draws the game name and the info line to the
        // right of btnkhoa.
        getBatch().begin();
        ResourceManager.shared().fonttahoma18.draw(getBatch(), strNameGame, btnkhoa.getX() + btnkhoa.getWidth() + 10,
                btnExit.getY() + 55);
        ResourceManager.shared().fonttahoma18.draw(getBatch(), strInfo, btnkhoa.getX() + btnkhoa.getWidth() + 10,
                btnkhoa.getY() + 35);
        getBatch().end();
    }
}
