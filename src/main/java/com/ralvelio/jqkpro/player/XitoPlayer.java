/*
 * Lays out a betting-game seat's card row and its hand-type image. initCardHand picks the row by
 * seat. Seat 0 gets a wider row, and click listeners on its first two cards send the choice of
 * card to the server. Other seats get a narrower row, placed left of the avatar for seats 1 and 2
 * and right for the higher seats. initPlayer needs cardHand to exist already, because it places
 * the type image directly under that row.
 */
package com.ralvelio.jqkpro.player;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.ralvelio.jqkpro.actor.ArrayCard;
import com.ralvelio.jqkpro.base.ABSUser;
import com.ralvelio.jqkpro.clientservice.SendData;
import com.ralvelio.jqkpro.controller.ResourceManager;
import com.ralvelio.jqkpro.stagegame.base.CasinoStage;
import com.ralvelio.jqkpro.stagegame.casino.XiToStage;

/**
 * Seat of a five-seat betting game (Xi To, Poker): up to seven cards beside the avatar and the
 * hand-type label under them. In Xi To, seat 0 taps one of its first two cards to choose the one
 * to show.
 */
public class XitoPlayer extends ABSUser {

    public XitoPlayer(int pos, CasinoStage casinoStage) {
        super(pos, casinoStage);
    }

    @Override
    protected void initCardHand() {
        if (pos == 0) {
            cardHand = new ArrayCard(1, 240, false, 5, false, true, casinoStage.screen.game);
            cardHand.setPosition(60, -30);
            // Only cards 0 and 1 get listeners, so only they can be chosen.
            for (int i = 0; i < 2; i++) {
                final int index = i;
                cardHand.getCardbyPos(i).addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        // The flag is cleared before sending, so a second tap is ignored until the
                        // stage sets isChooseCard again. On a stage other than XiToStage the tap
                        // does nothing.
                        if (casinoStage instanceof XiToStage && ((XiToStage) casinoStage).isChooseCard) {
                            ((XiToStage) casinoStage).isChooseCard = false;
                            // Sends the tapped card's index, 0 or 1.
                            SendData.onFlipCard(index);
                        }
                    }
                });
            }
        } else {
            cardHand = new ArrayCard(0, 150, true, 5, false, false, casinoStage.screen.game);
            // Seats 1 and 2 put their cards at x -200, left of the avatar. Seats 3 and up put them
            // at x 55, to the right.
            cardHand.setPosition(pos <= 2 ? -200 : 55, -30);
        }
    }

    @Override
    protected void initPlayer() {
        super.initPlayer();
        sp_typeCard = new Image(ResourceManager.shared().typecardRegions[0][0]);
        sp_typeCard.setTouchable(Touchable.disabled);
        // The image's top edge sits on the bottom of the card row.
        sp_typeCard.setPosition(cardHand.getX(), cardHand.getY() - sp_typeCard.getHeight());
        sp_typeCard.setVisible(false);
        addActor(sp_typeCard);
    }
}
