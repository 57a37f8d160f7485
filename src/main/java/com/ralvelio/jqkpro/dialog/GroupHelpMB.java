/*
 * Shows the Res.TYPECARD hand types as rows of icon plus numbered name, on a 300×540 popup
 * background that ignores touches. All rows are built once in the constructor, pairing each
 * TYPECARD entry with the typecards image at the same index. onShow slides the panel in from the
 * left over 0.3 s, and onHide stops the slide and hides it.
 */
package com.ralvelio.jqkpro.dialog;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.ralvelio.jqkpro.base.BaseInfo;
import com.ralvelio.jqkpro.controller.ResourceManager;
import com.ralvelio.jqkpro.statics.Res;

/**
 * In-table help: the hand types from strongest to weakest, sliding in from the left edge.
 */
public class GroupHelpMB extends Group {

    public GroupHelpMB() {
        Image bkg = new Image(ResourceManager.shared().bkg_popup);
        bkg.setSize(300, 540);
        addActor(bkg);
        setSize(bkg.getWidth(), bkg.getHeight());
        // Touches pass through the panel and its rows to whatever lies beneath.
        setTouchable(Touchable.disabled);

        Label title = new Label("THỨ TỰ BÀI", ResourceManager.shared().lblStyleTahoma22);
        title.setWidth(getWidth());
        title.setAlignment(Align.center);
        title.setPosition(0, getHeight() - 60);
        addActor(title);

        float y = title.getY() - 50;
        // Walks the array backwards, so the last entry is drawn at the top and numbered 1. With 9
        // types, index 8 is labelled "1." and index 0 is labelled "9.". typecards must have at
        // least as many entries as TYPECARD.
        for (int i = Res.TYPECARD.length - 1; i >= 0; i--) {
            Image img = new Image(ResourceManager.shared().typecards[i]);
            // Scaling.fit keeps each icon's proportions inside its 110×40 box.
            img.setScaling(Scaling.fit);
            img.setSize(110, 40);
            img.setPosition(25, y);
            addActor(img);
            Label lbl = new Label((Res.TYPECARD.length - i) + ". " + Res.TYPECARD[i], ResourceManager.shared().lblStyleTahoma18);
            // The name starts 10 units right of the icon and is vertically centred on it.
            lbl.setPosition(img.getRight() + 10, y + img.getHeight() / 2 - lbl.getHeight() / 2);
            addActor(lbl);
            // Rows step 50 units downwards. The first row is at 430: the title's y of 480, minus
            // 50.
            y -= 50;
        }
    }

    public boolean isShow() {
        return isVisible();
    }

    public void onShow() {
        setVisible(true);
        toFront();
        // Starts one panel width left of the target x, so the 0.3 s moveTo slides exactly that
        // width.
        setX(-BaseInfo.screenX - getWidth());
        addAction(Actions.moveTo(-BaseInfo.screenX, getY(), 0.3f));
    }

    public void onHide() {
        // Cancels an unfinished slide before hiding.
        clearActions();
        setVisible(false);
    }
}
