/*
 * Shows a pot as a chip icon with its formatted amount to the right, and hides the whole widget
 * while the amount is zero or less. Every change to the amount goes through update, so the label
 * and the visibility always follow the stored value. addChip2 adds to the amount,
 * setmMoneyInPotNonModifier overwrites it, and reset sets it to zero. The pot ignores touches, so
 * it never takes input meant for the table under it.
 */
package com.ralvelio.jqkpro.object;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.ralvelio.jqkpro.base.ABSUser;
import com.ralvelio.jqkpro.base.BaseInfo;
import com.ralvelio.jqkpro.controller.ResourceManager;
import com.ralvelio.jqkpro.stagegame.base.CasinoStage;

/**
 * One pot on a betting table: a chip and its amount, hidden while empty.
 */
public class MoneyInPot extends Group {
    private final Image chip = new Image(ResourceManager.shared().chipRegions[0][0]);
    private final Label lblMoney = new Label("0", ResourceManager.shared().lblStyleMoneyYellow);
    private final CasinoStage stage;
    private long money;

    public MoneyInPot(CasinoStage stage) {
        this.stage = stage;
        setTouchable(Touchable.disabled);
        addActor(chip);
        // The label sits 4 units to the right of the chip and is centred on it vertically. The
        // group's size covers only the chip, so the label lies outside the group's bounds.
        lblMoney.setPosition(chip.getWidth() + 4, chip.getHeight() / 2 - lblMoney.getPrefHeight() / 2);
        addActor(lblMoney);
        setSize(chip.getWidth(), chip.getHeight());
        update();
    }

    private void update() {
        lblMoney.setText(BaseInfo.formatMoney(money));
        // A zero or negative total hides the pot.
        setVisible(money > 0);
    }

    /**
     * Adds a player's share; with animate a chip flies from his seat into the pot.
     */
    public void addChip2(long amount, String nick, boolean animate) {
        money += amount;
        update();
        // Without a parent there is no space for the chip to fly in, so only the amount changes.
        if (!animate || getParent() == null) {
            return;
        }
        // The seat's position is treated as stage coordinates and converted into the parent's
        // space. The flying chip then travels to this pot's own position, which is in that same
        // parent space, and removes itself after 0.5 s.
        ABSUser player = stage.players[stage.getPlayer(nick)];
        Vector2 from = getParent().stageToLocalCoordinates(new Vector2(player.getX(), player.getY()));
        final Image fly = new Image(ResourceManager.shared().chipRegions[0][1]);
        fly.setPosition(from.x, from.y);
        getParent().addActor(fly);
        fly.addAction(Actions.sequence(Actions.moveTo(getX(), getY(), 0.5f), Actions.removeActor()));
    }

    /**
     * Replaces the amount instead of adding to it: a total of 500 after 300 shows 500, not 800.
     */
    public void setmMoneyInPotNonModifier(long total) {
        money = total;
        update();
    }

    public void reset() {
        setmMoneyInPotNonModifier(0);
    }
}
