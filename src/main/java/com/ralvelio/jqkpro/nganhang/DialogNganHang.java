/*
 * Wraps the bank panel NganHang in a BaseDialog. initGroup builds the panel with this dialog as
 * its owner, and onShow(kieu) passes the mode to the panel before the base dialog appears.
 */
package com.ralvelio.jqkpro.nganhang;

import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.ralvelio.jqkpro.MainGame;
import com.ralvelio.jqkpro.dialog.BaseDialog;

public class DialogNganHang extends BaseDialog {

    public DialogNganHang(Window.WindowStyle style, MainGame mainGame) {
        super(style, mainGame);

    }

    @Override
    public void initGroup() {
        groupDialog = new NganHang(mainGame, this);
    }

    public void onShow(int kieu) {
        ((NganHang) groupDialog).onShow(kieu);
        super.onShow();
    }
}
