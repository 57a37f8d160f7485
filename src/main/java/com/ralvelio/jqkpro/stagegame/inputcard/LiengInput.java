/*
 * Attached to one card of a hand, this listener passes a tap on that card to LiengStage5.openCard,
 * which turns it over.
 */
package com.ralvelio.jqkpro.stagegame.inputcard;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.ralvelio.jqkpro.actor.ArrayCard;
import com.ralvelio.jqkpro.actor.Card;
import com.ralvelio.jqkpro.base.BaseInfo;
import com.ralvelio.jqkpro.stagegame.casino.LiengStage5;

/**
 * A tap on one of my face-down Liêng cards turns it over.
 */
public class LiengInput extends ClickListener {
    /**
     * The hand the card belongs to; its stage is looked up only when a tap comes in.
     */
    private ArrayCard arrayCard;
    private Card card;

    public LiengInput(ArrayCard arrayCard, Card card) {
        this.arrayCard = arrayCard;
        this.card = card;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        // Spectators' taps are ignored, and so is any tap on another kind of stage. openCard
        // itself ignores cards that are already face up.
        if (!BaseInfo.gI().isView && arrayCard.getStage() instanceof LiengStage5) {
            ((LiengStage5) arrayCard.getStage()).openCard(card);
        }
    }
}
