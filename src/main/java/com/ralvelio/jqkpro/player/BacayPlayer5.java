/*
 * Lays out and drives the cards of one seat at a five-seat table. initCardHand creates the card
 * arrays, and seat 0 alone gets a second overlay array and a BacayInput listener on each card.
 * initPlayer then places each seat's cards, so it relies on initCardHand having run first. setRank
 * shows the result highlight, plays sounds for seat 0 only and sets the cards' state. setReady
 * toggles the ready icon.
 */
package com.ralvelio.jqkpro.player;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.ralvelio.jqkpro.actor.ArrayCard;
import com.ralvelio.jqkpro.actor.Card;
import com.ralvelio.jqkpro.base.ABSUser;
import com.ralvelio.jqkpro.base.BaseInfo;
import com.ralvelio.jqkpro.stagegame.base.CasinoStage;
import com.ralvelio.jqkpro.stagegame.inputcard.BacayInput;

public class BacayPlayer5 extends ABSUser {
    public BacayPlayer5(int pos, CasinoStage casinoStage) {
        super(pos, casinoStage);
    }

    @Override
    protected void initCardHand() {
        if (pos == 0) {
            // For seat 0, two three-card arrays are built. The loop below pairs card i of cardHand
            // with card i of cardHand3Cay in one listener, so both arrays need the same card
            // count.
            cardHand = new ArrayCard(0, 160, false, 3, false, true,casinoStage.screen.game);
            cardHand3Cay = new ArrayCard(0, 150, false, 3, false, false,casinoStage.screen.game);
            cardHand3Cay.setTypeCard(0, 180, false);

            for (int i = 0; i < cardHand.getSizeArrayCard(); i++) {
                cardHand.getCardbyPos(i).addListener(new BacayInput(cardHand, cardHand.getCardbyPos(i), cardHand3Cay, cardHand3Cay.getCardbyPos(i), this));
            }
            cardHand.setTypeCard(0, 180, false);
        } else {
            cardHand = new ArrayCard(0, 160, false, 3, false, false,casinoStage.screen.game);
            cardHand.setTypeCard(0, 100, true);
        }

        // This is only a default position; initPlayer moves the hand for seats 0–4, and seats
        // outside that range keep this one.
        cardHand.setPosition(-Card._W() / 2f - 8, -48);
    }

    @Override
    protected void initPlayer() {
        lbl_SoBai.setVisible(false);
        bkg_sobai.setVisible(false);
        switch (pos) {
            case 0:
                // cardHand3Cay exists only for seat 0, so it is added to the actor tree only here.
                addActor(cardHand3Cay);
                lbl_SoBai.setVisible(false);
                bkg_sobai.setVisible(false);
                cardHand.setTypeCard(0, 180, false);
                // Seat 0's cards sit to the right of the avatar frame, 15 px above its middle, and
                // the overlay copies that position so it lies exactly on top.
                cardHand.setPosition(45, img_KhungAvatar.getHeight() / 2 + 15);
                cardHand3Cay.setTypeCard(0, 180, false);
                cardHand3Cay.setPosition(cardHand.getX(), cardHand.getY());
                break;
            case 1:
                // Seats 1 and 2 sit two card widths plus 15 px to the left, and seats 3 and 4 at x
                // = 70 on the right. Seats 1 and 4 sit at y = -15, and seats 2 and 3 at y = -42.
                cardHand.setPosition(Card._W() * -2 - 15, -15);
                break;
            case 2:
                cardHand.setPosition(Card._W() * -2 - 15, -42);
                break;
            case 3:
                cardHand.setPosition(70, -42);
                break;
            case 4:
                cardHand.setPosition(70, -15);
                break;
        }
    }

    @Override
    public void setRank(int rank) {
        // Ranks 0 and 2–4 play the loss sound (seat 0 only) and call setAllMo(true) on the
        // cards. Ranks 1 and 5 show img_Xoay and play the win sound, and rank 5 leaves the cards
        // as they are.
        switch (rank) {
            case 0:
                if (pos == 0)
                    BaseInfo.gI().startLostAudio();
                cardHand.setAllMo(true);
                break;
            case 1:
                img_Xoay.setVisible(true);
                if (pos == 0)
                    BaseInfo.gI().startWinAudio();
                cardHand.setAllMo(false);
                break;
            case 2:
            case 3:
            case 4:
                if (pos == 0)
                    BaseInfo.gI().startLostAudio();
                cardHand.setAllMo(true);
                break;
            case 5:
                img_Xoay.setVisible(true);
                if (pos == 0)
                    BaseInfo.gI().startWinAudio();
                break;
        }
        // The hide is scheduled for every rank, so img_Xoay never stays visible longer than 10
        // seconds after setRank.
        img_Xoay.addAction(Actions.sequence(Actions.delay(10), Actions.run(new Runnable() {
            @Override
            public void run() {
                img_Xoay.setVisible(false);
            }
        })));
    }

    @Override
    public void setReady(boolean isReady) {
        img_Ready.setVisible(isReady);
        this.isReady = isReady;
        if (isReady) {
            setInfo(!isReady, isReady, false, 0);
        }
    }
}
