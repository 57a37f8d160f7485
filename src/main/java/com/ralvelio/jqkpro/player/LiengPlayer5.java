/*
 * Sets up the cards of one seat at a five-seat table for Lieng. Seat 0 gets a LiengInput listener
 * on each card and is placed beside its avatar frame, while other seats get a differently built
 * array placed left or right. At game end, diemLieng is scored with LiengStage5.tinhDiem, and
 * setExit clears the seat's cards.
 */
package com.ralvelio.jqkpro.player;

import com.ralvelio.jqkpro.actor.ArrayCard;
import com.ralvelio.jqkpro.actor.Card;
import com.ralvelio.jqkpro.base.ABSUser;
import com.ralvelio.jqkpro.base.BaseInfo;
import com.ralvelio.jqkpro.stagegame.base.CasinoStage;
import com.ralvelio.jqkpro.stagegame.casino.LiengStage5;
import com.ralvelio.jqkpro.stagegame.inputcard.LiengInput;

public class LiengPlayer5 extends ABSUser {
    public LiengPlayer5(int pos, CasinoStage casinoStage) {
        super(pos, casinoStage);
    }

    @Override
    protected void initCardHand() {
        if (pos == 0) {
            cardHand = new ArrayCard(0, 180, false, 3, false, true,casinoStage.screen.game);
            for (int i = 0; i < cardHand.getSizeArrayCard(); i++) {
                cardHand.getCardbyPos(i).addListener(new LiengInput(cardHand, cardHand.getCardbyPos(i)));
            }
            cardHand.setTypeCard(0, 180, false);
            // Seat 0 is placed here, because initPlayer in this class only hides the card-count
            // label.
            cardHand.setPosition(20, img_KhungAvatar.getHeight() / 2 - 5);
        } else {
            cardHand = new ArrayCard(0, 120, true, 3, false, false,casinoStage.screen.game);
            cardHand.setTypeCard(0, 180, true);
            // Seats 1 and 2 sit two card widths plus 25 px to the left, and seats 3 and 4 at x =
            // 225. Any other pos leaves the array at its initial position.
            switch (pos) {
                case 1:
                    cardHand.setPosition(Card._W() * -2 - 25, -18);
                    break;
                case 2:
                    cardHand.setPosition(Card._W() * -2 - 25, -40);
                    break;
                case 3:
                    cardHand.setPosition(225, -40);
                    break;
                case 4:
                    cardHand.setPosition(225, -15);
                    break;
            }
        }

    }

    @Override
    protected void initPlayer() {
        lbl_SoBai.setVisible(false);
        bkg_sobai.setVisible(false);
    }

    @Override
    public void setCardHandInFinishGame(int[] cardshow) {
        // Other players' hands are set from cardshow and scored from it. The player whose name
        // matches mainInfo.nick ignores cardshow and is scored from its own hand via
        // getArrayCardAllTrue.
        if (!getName().equals(BaseInfo.gI().mainInfo.nick)) {
            super.setCardHandInFinishGame(cardshow);
            diemLieng = LiengStage5.tinhDiem(cardshow);
        } else {
            diemLieng = LiengStage5.tinhDiem(cardHand.getArrayCardAllTrue());
        }
    }

    @Override
    public void setExit() {
        // The base exit runs first, then the hand is reset and emptied, so the seat holds no cards
        // afterwards.
        super.setExit();
        cardHand.reSet();
        cardHand.removeAllCard();
    }
}
