/*
 * Shows one event. onShow(EventInfo, listener) puts the event text into a titled panel, stores the
 * caller's close callback on that panel, then opens the dialog.
 */
package com.ralvelio.jqkpro.dialog;

import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.ralvelio.jqkpro.MainGame;
import com.ralvelio.jqkpro.controller.ChildScrListener;
import com.ralvelio.jqkpro.object.EventInfo;

public class DialogDocEvent extends BaseDialog {

    public DialogDocEvent(Window.WindowStyle windowStyle, MainGame mainGame) {
        super(windowStyle, mainGame);
    }

    @Override
    public void initGroup() {
        groupDialog = new GroupPanel(mainGame, this).setTitle("SỰ KIỆN");
    }

    /**
     * The callback is overwritten on each call, so passing null removes the one an earlier caller
     * set.
     */
    public void onShow(EventInfo event, ChildScrListener onClose) {
        ((GroupPanel) groupDialog).onClose = onClose;
        ((GroupPanel) groupDialog).setContent(event.content);
        onShow();
    }
}
