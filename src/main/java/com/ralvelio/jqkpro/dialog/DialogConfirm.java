/*
 * Confirmation popup whose content is a GroupConfirm; onShow fills in the message and title,
 * stores the OK listener, then queues the base show.
 */
package com.ralvelio.jqkpro.dialog;

import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.ralvelio.jqkpro.MainGame;
import com.ralvelio.jqkpro.controller.ChildScrListener;

public class DialogConfirm extends BaseDialog {

    public DialogConfirm(Window.WindowStyle windowStyle, MainGame mainGame) {
        super(windowStyle, mainGame);
        // Turns off the base backdrop's close-on-tap; GroupConfirm hides that image and adds its
        // own.
        clickHide = false;

    }

    @Override
    public void initGroup() {
        groupDialog = new GroupConfirm(mainGame, this);

    }

    public void onShow(String text, String title, ChildScrListener clickOk) {
        ((GroupConfirm) groupDialog).show(text, title);
        ((GroupConfirm) groupDialog).clickOK = clickOk;
        onShow();

    }
}
