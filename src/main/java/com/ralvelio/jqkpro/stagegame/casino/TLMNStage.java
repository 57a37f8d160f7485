package com.ralvelio.jqkpro.stagegame.casino;

import com.ralvelio.jqkpro.network.Message;
import com.ralvelio.jqkpro.screens.MainScreen;
import com.ralvelio.jqkpro.utils.RTL;

/**
 * Tiến lên miền Nam: played like Sâm (same seats, buttons, turns and table rows) with 13 cards
 * each and no Sâm declaration.
 */
public class TLMNStage extends XamStage {

    public TLMNStage(MainScreen m) {
        super(m);
    }

    @Override
    public void startTableOk(int[] cardHand, Message msg, String[] nickPlay) {
        super.startTableOk(cardHand, msg, nickPlay);
        players[0].setCardHand(RTL.sort(cardHand), true, false, false);
        for (int i = 1; i < players.length; i++) {
            if (players[i].isPlaying()) {
                addCardHandOtherPlayer(13, i);
            }
        }
    }

    @Override
    public void onStartForView(String[] playingName, Message msg) {
        super.onStartForView(playingName, msg);
        for (int i = 1; i < players.length; i++) {
            if (players[i].isPlaying()) {
                addCardHandOtherPlayer(13, i);
            }
        }
    }
}
