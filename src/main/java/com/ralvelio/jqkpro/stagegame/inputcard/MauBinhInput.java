/*
 * Lets the local player rearrange the three chis of seat 0 by drag-and-drop or by two taps. One
 * listener sits on each card actor, and the listeners share the held card through a static field
 * while the seat's translucent helper card follows the finger. A swap trades ids between two
 * actors. The rows are then re-evaluated, and their types and lủng are pushed to the stage.
 */
package com.ralvelio.jqkpro.stagegame.inputcard;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.ralvelio.jqkpro.actor.ArrayCard;
import com.ralvelio.jqkpro.actor.Card;
import com.ralvelio.jqkpro.base.ABSUser;
import com.ralvelio.jqkpro.stagegame.casino.MauBinhStage;
import com.ralvelio.jqkpro.utils.PokerCard;

/**
 * Arranging the three chis of seat 0: press a card and drop it on another to swap the two, or tap
 * one then the other. While a card is held, the translucent cardMauBinhTouch shows it under the
 * finger; tapping that helper card drops the choice. Each swap re-reads the chi types and lủng.
 */
public class MauBinhInput extends InputListener {
    /**
     * Static, so a tap on one card and a later tap on another card's listener reach the same held
     * card.
     */
    private static Card selected;
    private Card card;
    private MauBinhStage stage;

    public MauBinhInput(Card card, MauBinhStage stage) {
        this.card = card;
        this.stage = stage;
    }

    private boolean canArrange() {
        return stage.btn_xong.isVisible() && !stage.dangchiabai;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        ABSUser me = stage.players[0];
        if (!canArrange()) {
            return false;
        }
        // Returning false here and after a swap means this press gets no drag or up events.
        if (card == me.cardMauBinhTouch) {
            cancel(me);
            return false;
        }
        if (selected != null && selected != card && me.cardMauBinhTouch.isVisible()) {
            swap(me, selected, card);
            return false;
        }
        // The pressed card becomes the held one, and returning true keeps touchDragged and touchUp
        // of this press on this listener.
        selected = card;
        me.cardMauBinhTouch.setId(card.getId());
        me.cardMauBinhTouch.setVisible(true);
        me.cardMauBinhTouch.toFront();
        moveTouch(me, event);
        return true;
    }

    @Override
    public void touchDragged(InputEvent event, float x, float y, int pointer) {
        moveTouch(stage.players[0], event);
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        ABSUser me = stage.players[0];
        Card target = cardAt(me, event.getStageX(), event.getStageY());
        // If the release is off any other card, the helper is parked 20 units above this card and
        // selected stays set, waiting for a tap on a second card.
        if (target != null && target != card) {
            swap(me, card, target);
        } else {
            Vector2 p = me.stageToLocalCoordinates(card.localToStageCoordinates(new Vector2(0, 0)));
            me.cardMauBinhTouch.setPosition(p.x, p.y + 20);
        }
    }

    private void moveTouch(ABSUser me, InputEvent event) {
        Vector2 p = me.stageToLocalCoordinates(new Vector2(event.getStageX(), event.getStageY()));
        me.cardMauBinhTouch.setPosition(p.x - me.cardMauBinhTouch.getWidth() / 2,
                p.y - me.cardMauBinhTouch.getHeight() / 2);
    }

    private Card cardAt(ABSUser me, float stageX, float stageY) {
        // Returns the first visible card, searching rows 0 to 2, whose half-open bounds hold the
        // point.
        for (int i = 0; i < 3; i++) {
            ArrayCard row = me.cardMauBinh[i];
            for (int j = 0; j < row.getSize(); j++) {
                Card c = row.getCardbyPos(j);
                Vector2 p = c.stageToLocalCoordinates(new Vector2(stageX, stageY));
                if (c.isVisible() && p.x >= 0 && p.y >= 0 && p.x < c.getWidth() && p.y < c.getHeight()) {
                    return c;
                }
            }
        }
        return null;
    }

    private static void cancel(ABSUser me) {
        selected = null;
        me.cardMauBinhTouch.setVisible(false);
    }

    private void swap(ABSUser me, Card a, Card b) {
        // The actors keep their places and only the faces trade.
        int id = a.getId();
        a.setId(b.getId());
        b.setId(id);
        cancel(me);
        // Row 2 holds chi 1 and row 0 holds chi 3. Lủng is set when a later chi beats an earlier
        // one, e.g. a pair in chi 1 under a flush in chi 2.
        int[] chi1 = me.cardMauBinh[2].getArrayCardAllTrue();
        int[] chi2 = me.cardMauBinh[1].getArrayCardAllTrue();
        int[] chi3 = me.cardMauBinh[0].getArrayCardAllTrue();
        stage.setLoaiBai(1, PokerCard.getTypeOfCardsPoker(chi1));
        stage.setLoaiBai(2, PokerCard.getTypeOfCardsPoker(chi2));
        stage.setLoaiBai(3, PokerCard.getTypeOfCardsPoker(chi3));
        stage.setLung(PokerCard.isBiggerArray(chi2, chi1) || PokerCard.isBiggerArray(chi3, chi2)
                || PokerCard.isBiggerArray(chi3, chi1));
    }
}
