/*
 * Shows one message. When its panel is closed, the mailbox reopens with all messages from BaseInfo
 * and no event list.
 */
package com.ralvelio.jqkpro.dialog;

import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.ralvelio.jqkpro.MainGame;
import com.ralvelio.jqkpro.base.BaseInfo;
import com.ralvelio.jqkpro.controller.ChildScrListener;
import com.ralvelio.jqkpro.object.MessInfo;

public class DialogDocThu extends BaseDialog {

    public DialogDocThu(Window.WindowStyle windowStyle, MainGame mainGame) {
        super(windowStyle, mainGame);
    }

    @Override
    public void initGroup() {
        GroupPanel group = new GroupPanel(mainGame, this).setTitle("TIN NHẮN");
        group.onClose = new ChildScrListener() {
            @Override
            public void onChildScrDismiss() {
                mainGame.mainScreen.dialogHomThu.onShow(BaseInfo.gI().allMess, null);
            }
        };
        groupDialog = group;
    }

    /**
     * Marks the message read locally before showing it, then fills the panel with sender, time, a
     * blank line and the body.
     */
    public void onShow(MessInfo message) {
        message.isread = 1;
        ((GroupPanel) groupDialog).setContent("Từ: " + message.guitu + "\nLúc: " + message.guiLuc + "\n\n" + message.noiDung);
        onShow();
    }
}
