/*
 * Shows the Liêng hand ranks on a 300×540 popup background that ignores touches. The constructor
 * lays out a centred title and a wrapped block of rule text. onShow places the panel just off the
 * left edge and slides it in over 0.3 s. onHide stops any slide still running and hides the panel.
 * isShow only reports visibility.
 */
package com.ralvelio.jqkpro.dialog;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.ralvelio.jqkpro.base.BaseInfo;
import com.ralvelio.jqkpro.controller.ResourceManager;

/**
 * In-table help for Liêng: the hand ranks, sliding in from the left edge.
 */
public class GroupHelpLieng extends Group {

    public GroupHelpLieng() {
        Image bkg = new Image(ResourceManager.shared().bkg_popup);
        bkg.setSize(300, 540);
        addActor(bkg);
        setSize(bkg.getWidth(), bkg.getHeight());
        // Disabled touch makes the group and its children let taps pass to the actors beneath, so
        // the help never blocks the table.
        setTouchable(Touchable.disabled);

        Label title = new Label("THỨ TỰ BÀI", ResourceManager.shared().lblStyleTahoma22);
        title.setWidth(getWidth());
        title.setAlignment(Align.center);
        title.setPosition(0, getHeight() - 60);
        addActor(title);

        Label content = new Label("1. Sáp: 3 lá cùng số, Sáp A lớn nhất.\n\n"
                + "2. Liêng: 3 lá liên tiếp (A-2-3 đến Q-K-A).\n\n"
                + "3. Ảnh: 3 lá J, Q, K bất kỳ.\n\n"
                + "4. Điểm: hàng đơn vị của tổng điểm 3 lá (A = 1), 9 điểm lớn nhất.\n\n"
                + "Bằng nhau thì so chất lá cao nhất: Rô > Cơ > Tép > Bích.",
                ResourceManager.shared().lblStyleTahoma18);
        content.setWrap(true);
        content.setAlignment(Align.topLeft);
        // Width 300 − 50 = 250 at x = 25 leaves 25 on each side. The height is the title's y (540
        // − 60 = 480) minus 40, i.e. 440, starting at y = 20, so the text ends 20 below the title.
        content.setSize(getWidth() - 50, title.getY() - 40);
        content.setPosition(25, 20);
        addActor(content);
    }

    public boolean isShow() {
        return isVisible();
    }

    public void onShow() {
        setVisible(true);
        toFront();
        // Starts one panel width further left than the −screenX target, so the moveTo slides it
        // exactly its own width into view.
        setX(-BaseInfo.screenX - getWidth());
        addAction(Actions.moveTo(-BaseInfo.screenX, getY(), 0.3f));
    }

    public void onHide() {
        // Stops a slide that is still running, so the action does not keep moving the panel after
        // it is hidden.
        clearActions();
        setVisible(false);
    }
}
