/*
 * Places a GroupInapp purchase panel inside a titled GroupPanel, centred horizontally and 40 px
 * below the vertical middle.
 */
package com.ralvelio.jqkpro.dialog;

import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.ralvelio.jqkpro.MainGame;

public class DialogInAppPurchase extends BaseDialog {

    public DialogInAppPurchase(Window.WindowStyle windowStyle, MainGame mainGame) {
        super(windowStyle, mainGame);
    }

    @Override
    public void initGroup() {
        GroupPanel group = new GroupPanel(mainGame, this).setTitle("NẠP TIỀN");
        // GroupInapp gets only the game, with no reference to this dialog.
        GroupInapp inapp = new GroupInapp(mainGame);
        inapp.setPosition(group.getWidth() / 2 - inapp.getWidth() / 2, group.getHeight() / 2 - inapp.getHeight() / 2 - 40);
        group.addActor(inapp);
        groupDialog = group;
    }
}
