/*
 * Shows one line of text in a dark box centred near the bottom, then fades it out after two
 * seconds; a new message replaces the current one and restarts its timer.
 */
package com.ralvelio.jqkpro.actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.ralvelio.jqkpro.controller.ResourceManager;
import com.ralvelio.jqkpro.screens.MainScreen;

/**
 * A short message near the bottom of the screen that fades out after two seconds.
 */
public class Toast extends Group {
    private final Image bkg = new Image(ResourceManager.shared().bkg_popup);
    private final Label lbl = new Label("", ResourceManager.shared().lblStyleTahoma20);

    public Toast(MainScreen screen) {
        // Never touchable, so it does not block taps underneath.
        setTouchable(Touchable.disabled);
        bkg.setColor(0, 0, 0, 0.7f);
        lbl.setAlignment(Align.center);
        lbl.setColor(Color.WHITE);
        addActor(bkg);
        addActor(lbl);
        setVisible(false);
    }

    public void showToast(final String text) {
        // Gdx.app.postRunnable runs the layout on the render thread, so callers on other threads
        // can use it.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                lbl.setText(text);
                // The box is the text plus 20 on each side and 10 above and below.
                float w = lbl.getPrefWidth() + 40, h = lbl.getPrefHeight() + 20;
                bkg.setSize(w, h);
                lbl.setSize(w, h);
                setSize(w, h);
                // Centred on x 480, the middle of a 960-wide view.
                setPosition(480 - w / 2, 110);
                toFront();
                clearActions();
                // Alpha is restored because an earlier fadeOut leaves it at 0.
                getColor().a = 1;
                setVisible(true);
                addAction(Actions.sequence(Actions.delay(2f), Actions.fadeOut(0.4f), Actions.visible(false)));
            }
        });
    }
}
