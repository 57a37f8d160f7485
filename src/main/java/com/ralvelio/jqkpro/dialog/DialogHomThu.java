/*
 * Mailbox dialog: onShow(messages, events) hands both lists to its GroupHomThu panel, which builds
 * the view, then opens the dialog. The events list may be null, which is what DialogDocThu passes
 * when it reopens the mailbox.
 */
package com.ralvelio.jqkpro.dialog;

import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.ralvelio.jqkpro.MainGame;
import com.ralvelio.jqkpro.object.EventInfo;
import com.ralvelio.jqkpro.object.MessInfo;

import java.util.ArrayList;

public class DialogHomThu extends BaseDialog {

    public DialogHomThu(Window.WindowStyle windowStyle, MainGame mainGame) {
        super(windowStyle, mainGame);
    }

    @Override
    public void initGroup() {
        groupDialog = new GroupHomThu(mainGame, this);
    }

    public void onShow(ArrayList<MessInfo> homThu, ArrayList<EventInfo> events) {
        ((GroupHomThu) groupDialog).show(homThu, events);
        onShow();
    }
}
