/*
 * Popup built on a GroupNhanThongTinDoiKOI that taps on the base backdrop cannot close.
 */
package com.ralvelio.jqkpro.dialog;

import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.ralvelio.jqkpro.MainGame;
import com.ralvelio.jqkpro.controller.ChildScrListener;

public class DialogNhanThongTinDoiKOI extends BaseDialog {

    public DialogNhanThongTinDoiKOI(Window.WindowStyle windowStyle, MainGame mainGame) {
        super(windowStyle, mainGame);
        clickHide = false;

    }

    @Override
    public void initGroup() {
        groupDialog = new GroupNhanThongTinDoiKOI(mainGame, this);

    }

    public void onShow(String text, String title, ChildScrListener clickOk, ChildScrListener clickVIP) {
        ((GroupNhanThongTinDoiKOI) groupDialog).show(text, title);
        ((GroupNhanThongTinDoiKOI) groupDialog).clickOK = clickOk;
        ((GroupNhanThongTinDoiKOI) groupDialog).clickVIPSHOP = clickVIP;
        // Text, title and both listeners are handed to the group first, so they are in place
        // before the queued base show puts the dialog on stage.
        onShow();

    }
}
