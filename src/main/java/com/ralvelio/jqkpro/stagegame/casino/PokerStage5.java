/*
 * Runs five-seat Texas hold'em on top of CasinoToStage. Each seat holds two cards, and the shared
 * cards build up in the single row cardTable. onAddCardTbl adds new shared cards during play;
 * onInfo rebuilds the row from scratch through the same readTableCards. Each of those, and each
 * change to my hand, re-runs showLoaiBai, which labels my hand's type from my two cards plus the
 * table. At the showdown, allCardFinish labels every revealed hand the same way.
 */
package com.ralvelio.jqkpro.stagegame.casino;

import com.ralvelio.jqkpro.actor.ArrayCard;
import com.ralvelio.jqkpro.actor.Card;
import com.ralvelio.jqkpro.base.BaseInfo;
import com.ralvelio.jqkpro.controller.ResourceManager;
import com.ralvelio.jqkpro.network.Message;
import com.ralvelio.jqkpro.object.MoneyInPot;
import com.ralvelio.jqkpro.player.XitoPlayer;
import com.ralvelio.jqkpro.screens.MainScreen;
import com.ralvelio.jqkpro.stagegame.base.CasinoToStage;
import com.ralvelio.jqkpro.utils.PokerCard;

import java.io.IOException;

/**
 * Five-seat Texas hold'em: two own cards, up to five shared cards in cardTable, betting as in
 * CasinoToStage with English labels.
 */
public class PokerStage5 extends CasinoToStage {

    public PokerStage5(MainScreen mainScreen) {
        super(mainScreen);
        // Moves the timer group 60 units up from where the base class placed it.
        groupTimer.setY(groupTimer.getY() + 60);
    }

    @Override
    public void initPlayer() {
        // nUsers is set after super.initPlayer, and moneyInPot, seat positions and players are all
        // sized from it.
        super.initPlayer();
        nUsers = 5;
        moneyInPot = new MoneyInPot[nUsers];
        initPos();
        initGhe();
        players = new XitoPlayer[nUsers];
        for (int i = 0; i < nUsers; i++) {
            players[i] = new XitoPlayer(i, this);
            addActor(players[i]);
        }
    }

    @Override
    protected void initCardTable() {
        super.initCardTable();
        // The row is five card widths plus 20 wide and is centred on x = 480.
        cardTable = new ArrayCard(0, (int) (5 * Card._W()) + 20, false, 5, false, false, screen.game);
        cardTable.setPosition(480 - (5 * Card._W() + 20) / 2, 250);
        addActor(cardTable);
    }

    @Override
    public void addButton() {
        // Set before super.addButton so the base class builds its buttons with the labels this
        // value selects.
        lanuage = 0;
        super.addButton();
    }

    private void showLoaiBai() {
        // Runs only when seat 0 is playing and holds my nick. With no shared cards yet, the type
        // comes from my two cards alone.
        if (players[0].isPlaying() && players[0].getName().equals(BaseInfo.gI().mainInfo.nick)) {
            int[] hand = players[0].cardHand.getArrCardAll();
            int[] table = cardTable.getArrCardAll();
            int[] all = new int[hand.length + table.length];
            System.arraycopy(hand, 0, all, 0, hand.length);
            System.arraycopy(table, 0, all, hand.length, table.length);
            players[0].setLoaiBai(PokerCard.getTypeOfCardsPoker(all));
        }
    }

    @Override
    public void startTableOk(int[] cardHand, Message msg, String[] nickPlay) {
        super.startTableOk(cardHand, msg, nickPlay);
        // Empties the shared row from the last hand. Other playing seats show two hidden cards,
        // and seat 0 shows the first two real ids.
        cardTable.removeAllCard();
        for (int i = 0; i < players.length; i++) {
            if (players[i].isPlaying()) {
                players[i].setMoneyChip(BaseInfo.gI().betMoney);
                if (i != 0) {
                    players[i].setCardHand(new int[] { 52, 52 }, true, false, false);
                }
            }
        }
        players[0].setCardHand(new int[] { cardHand[0], cardHand[1] }, true, false, false);
        showLoaiBai();
    }

    @Override
    public void onStartForView(String[] playingName, Message msg) {
        super.onStartForView(playingName, msg);
        cardTable.removeAllCard();
        // A spectator sees every playing seat, seat 0 included, as two hidden cards.
        for (int i = 0; i < players.length; i++) {
            if (players[i].isPlaying()) {
                players[i].setMoneyChip(BaseInfo.gI().betMoney);
                players[i].setCardHand(new int[] { 52, 52 }, true, false, false);
            }
        }
    }

    /** After the nick, while a game runs: long moneyToCall. */
    @Override
    public void setTurn(String nick, Message message) {
        super.setTurn(nick, message);
        // The long follows the fields super.setTurn has already read, and it is present only while
        // a game runs.
        try {
            if (isStart) {
                onTurnCuoc(nick, message.reader().readLong());
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * New shared cards after a betting round: count, card bytes, then the pot; the chips in front
     * of the seats have gone into it.
     */
    @Override
    public void onAddCardTbl(Message message) {
        super.onAddCardTbl(message);
        try {
            readTableCards(message);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The whole table for a newcomer, same layout as onAddCardTbl with all shared cards so far.
     */
    @Override
    public void onInfo(Message msg) {
        super.onInfo(msg);
        // Cleared first so that the full list of shared cards is not added on top of an old row.
        cardTable.removeAllCard();
        try {
            readTableCards(msg);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    private void readTableCards(Message message) throws IOException {
        // Reads every field first: the card count, the card bytes, then the pot. Only then does it
        // move the chips and set the pot, in moneyInPot[0], to the amount sent.
        int n = message.reader().readByte();
        for (int i = 0; i < n; i++) {
            cardTable.addCard(message.reader().readByte());
        }
        long pot = message.reader().readLong();
        flyMoney();
        moneyInPot[0].setmMoneyInPotNonModifier(pot);
        BaseInfo.gI().startchiabaiAudio();
        // Re-evaluates my hand type now that the table has new shared cards.
        showLoaiBai();
    }

    /** Rest: numP x {UTF name, byte folded (1), long chipsInFront}. */
    @Override
    public void InfoCardPlayerInTbl(Message message, String turnName, int time, byte numP) {
        super.InfoCardPlayerInTbl(message, turnName, time, numP);
        try {
            // 2 is the number of cards in each hold'em hand.
            readInfoPlayers(message, turnName, time, numP, 2);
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
            // The cards read here already sit in seat 0's hand when showLoaiBai reads it back.
            readInfome(message);
            showLoaiBai();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /** Every hand at the showdown gets its type with the shared cards. */
    @Override
    public void allCardFinish(String nick, int[] card) {
        super.allCardFinish(nick, card);
        // Uses the card array that was just revealed, not what the seat showed before, together
        // with the shared cards.
        int[] table = cardTable.getArrCardAll();
        int[] all = new int[card.length + table.length];
        System.arraycopy(card, 0, all, 0, card.length);
        System.arraycopy(table, 0, all, card.length, table.length);
        players[getPlayer(nick)].setLoaiBai(PokerCard.getTypeOfCardsPoker(all));
    }

    @Override
    public void resetData() {
        super.resetData();
        // Also empties the shared card row.
        cardTable.removeAllCard();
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
