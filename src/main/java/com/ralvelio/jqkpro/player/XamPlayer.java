/*
 * Builds one seat's card row and the half-scale "baosam" marker on top of the base player setup.
 * initCardHand picks the ArrayCard layout by seat index: seat 0 gets a wide row, and every other
 * seat gets a narrow row whose offset depends on the seat. initPlayer adds the marker hidden and
 * not touchable, and it stays hidden until a caller makes bao visible. It also moves seat 1's
 * card-count badge.
 */
package com.ralvelio.jqkpro.player;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.ralvelio.jqkpro.actor.ArrayCard;
import com.ralvelio.jqkpro.base.ABSUser;
import com.ralvelio.jqkpro.controller.ResourceManager;
import com.ralvelio.jqkpro.stagegame.base.CasinoStage;

/**
 * Seat of a four-seat shedding game (Sam, also TLMN and Phom). Seat 0 holds a selectable hand;
 * the others hold a packed row of backs and a card-count badge.
 */
public class XamPlayer extends ABSUser {
    /**
     * Stays null until initPlayer runs.
     */
    public Actor bao;

    public XamPlayer(int pos, CasinoStage casinoStage) {
        super(pos, casinoStage);
    }

    @Override
    protected void initCardHand() {
        if (pos == 0) {
            cardHand = new ArrayCard(0, 600, false, 13, false, true, casinoStage.screen.game);
            cardHand.setPosition(70, -40);
        } else {
            // Seats other than 0 share the narrower row. Seat 1 places it left of the seat origin,
            // while seats 2 and up place it to the right.
            cardHand = new ArrayCard(0, 100, true, 13, false, false, casinoStage.screen.game);
            switch (pos) {
                case 1:
                    cardHand.setPosition(-150, -30);
                    break;
                case 2:
                    cardHand.setPosition(60, -30);
                    break;
                // Any seat index above 2 lands here, not only 3.
                default:
                    cardHand.setPosition(55, -30);
                    break;
            }
        }
    }

    @Override
    protected void initPlayer() {
        super.initPlayer();
        bao = new Image(ResourceManager.shared().atlasThanbai.findRegion("baosam"));
        bao.setScale(0.5f);
        bao.setPosition(-bao.getWidth() / 4, 40);
        bao.setTouchable(Touchable.disabled);
        bao.setVisible(false);
        addActor(bao);
        // Only seat 1 moves its card-count background and label, both to x -66.
        if (pos == 1) {
            bkg_sobai.setX(-66);
            lbl_SoBai.setX(-66);
        }
    }
}
