/*
 * Wraps a GroupTaoBan panel. Every onShow first calls the panel's own onShow to prepare it, then
 * the base onShow opens the dialog.
 */
package com.ralvelio.jqkpro.dialog;

import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.ralvelio.jqkpro.MainGame;

public class DialogTaoBan extends BaseDialog {

    public DialogTaoBan(Window.WindowStyle windowStyle, MainGame mainGame) {
        super(windowStyle, mainGame);
    }

    @Override
    public void initGroup() {
        groupDialog = new GroupTaoBan(mainGame, this);
    }

    @Override
    public void onShow() {
        ((GroupTaoBan) groupDialog).onShow();
        super.onShow();
    }
}
