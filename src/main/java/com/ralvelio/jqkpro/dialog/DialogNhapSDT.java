/*
 * Wraps a GroupNhapSDT panel. Each onShow first lets the panel reset itself, then runs the base
 * show, so the panel is ready when it appears.
 */
package com.ralvelio.jqkpro.dialog;

import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.ralvelio.jqkpro.MainGame;

public class DialogNhapSDT extends BaseDialog {

    public DialogNhapSDT(Window.WindowStyle windowStyle, MainGame mainGame) {
        super(windowStyle, mainGame);
    }

    @Override
    public void initGroup() {
        groupDialog = new GroupNhapSDT(mainGame, this);
    }

    @Override
    public void onShow() {
        ((GroupNhapSDT) groupDialog).onShow();
        super.onShow();
    }
}
