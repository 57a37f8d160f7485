/*
 * Message dialog: onShow sets the text and an optional OK callback on its GroupThongBao panel,
 * then opens. The one-argument form passes null, which clears any callback left by an earlier
 * call.
 */
package com.ralvelio.jqkpro.dialog;

import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.ralvelio.jqkpro.MainGame;
import com.ralvelio.jqkpro.controller.ChildScrListener;

public class DialogThongBao extends BaseDialog {

    public DialogThongBao(Window.WindowStyle windowStyle, MainGame mainGame) {
        super(windowStyle, mainGame);
    }

    @Override
    public void initGroup() {
        groupDialog = new GroupThongBao(mainGame, this);
    }

    public void onShow(String text) {
        onShow(text, null);
    }

    public void onShow(String text, ChildScrListener clickOk) {
        ((GroupThongBao) groupDialog).clickOK = clickOk;
        ((GroupThongBao) groupDialog).show(text);
        onShow();
    }
}
