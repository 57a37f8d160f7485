/*
 * Handles a click on one card of a three-card hand. In play mode it hides the clicked card and
 * scales its paired card up from 0.1. Once all three cards of the first array are hidden, it sets
 * the player's score text from the second array and sends the flip request.
 */
package com.ralvelio.jqkpro.stagegame.inputcard;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.ralvelio.jqkpro.actor.ArrayCard;
import com.ralvelio.jqkpro.actor.Card;
import com.ralvelio.jqkpro.base.ABSUser;
import com.ralvelio.jqkpro.base.BaseInfo;
import com.ralvelio.jqkpro.clientservice.SendData;
import com.ralvelio.jqkpro.stagegame.casino.LiengStage5;

public class BacayInput extends ClickListener {

    private ArrayCard arrayCard, arrayCard2;
    private Card card, card2;
    ABSUser player;

    public BacayInput(ArrayCard arrayCard, Card card,
            ArrayCard arrayCard2, Card card2, ABSUser player) {
        this.arrayCard = arrayCard;
        this.arrayCard2 = arrayCard2;
        this.card = card;
        this.card2 = card2;
        this.player = player;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        // In view mode the click does nothing.
        if(!BaseInfo.gI().isView){
        card.setVisible(false);
        card2.setScale(0.1f);

        card2.addAction(Actions.sequence(Actions.scaleTo(1f, 1f, 0.2f)));
        int dem = 0;
        // Only the first three cards are checked, so the array must hold at least three.
        for (int i = 0; i < 3; i++) {
                if (!arrayCard.getCardbyPos(i).isVisible()) {
                dem++;
            }
        }
        if (dem == 3) {
                player.setInfo(false, false, true,
                    getScoreFinal(arrayCard2.getArrCardAll()));
            SendData.onFlip3Cay();
        }
        }
        
    }

    /**
     * Special hands are checked before points: isSap first, then is10AtRo; a null hand gives "".
     */
    public String getScoreFinal(int[] src) {
        String s;
        if (src == null) {
            s = "";
        } else if (LiengStage5.isSap(src)) {
            s = "Sáp";
        } else if (LiengStage5.is10AtRo(src)) {
            s = "10 Át Rô";
        } else {
            int sc = 0;
            for (int i = 0; i < src.length; i++) {
                // Ranks above 10 add nothing; for example ids 9, 22 and 35 each give 10, summing
                // to 30, which becomes 10 points.
                sc += (getValue(src[i]) > 10) ? 0 : getValue(src[i]);
            }
            if (sc % 10 == 0) {
                sc = 10;
            } else {
                sc %= 10;
            }
            s = sc + " điểm";
        }
        return s;
    }

    public int getValue(int i) {
        // The rank is id mod 13 plus 1, for example id 25 gives 12 + 1 = 13.
        return i % 13 + 1;
    }
}
