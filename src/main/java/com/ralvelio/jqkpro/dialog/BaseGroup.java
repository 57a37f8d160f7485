/*
 * Base class for a dialog's content panel. The constructor stores the game and the owning dialog,
 * then builds the panel through initGroup. show and hide run scale tweens between 0.7 and full
 * size.
 */
package com.ralvelio.jqkpro.dialog;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.ralvelio.jqkpro.MainGame;

public abstract class BaseGroup extends Group {

    public MainGame mainGame;
    public BaseDialog dialog;

    public BaseGroup(MainGame mainGame, BaseDialog dialog) {
        this.mainGame = mainGame;
        this.dialog = dialog;
        // initGroup runs inside this super constructor, so a subclass's own field initializers
        // have not run yet while it builds the panel.
        initGroup();
    }

    public abstract void initGroup();

    public void show() {
        show(0.25f);
    }

    public void show(float time) {
        // Stopping any running tween first keeps a show and a hide from animating at the same
        // time.
        clearActions();
        setScale(0.7f);
        addAction(Actions.scaleTo(1, 1, time, Interpolation.swingOut));
    }

    public void hide() {
        // The dialog counts as closed at once, before the 0.2 s shrink finishes.
        dialog.isShowing = false;
        clearActions();
        addAction(Actions.scaleTo(0.7f, 0.7f, 0.2f, Interpolation.swingIn));
    }
}
