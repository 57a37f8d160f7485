/*
 * Notification dialog. Each onShow rebuilds the panel's tabs from BaseInfo.notifies and runs the
 * panel's own show, then opens the dialog, so the list reflects the notifications current at
 * opening.
 */
package com.ralvelio.jqkpro.dialog;

import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.ralvelio.jqkpro.MainGame;
import com.ralvelio.jqkpro.base.BaseInfo;

public class DialogNofify extends BaseDialog {

    public DialogNofify(Window.WindowStyle windowStyle, MainGame mainGame) {
        super(windowStyle, mainGame);
    }

    @Override
    public void initGroup() {
        groupDialog = new GroupNofify(mainGame, this);
    }

    @Override
    public void onShow() {
        ((GroupNofify) groupDialog).createTabNoti(BaseInfo.gI().notifies);
        ((GroupNofify) groupDialog).onShow();
        super.onShow();
    }
}
