/*
 * Shows an invitation text in the standard popup frame with one button. Pressing the button calls
 * the platform layer's moibanbechoi with an empty list and then hides the dialog. The server
 * listener opens this dialog when an invite list comes back empty.
 */
package com.ralvelio.jqkpro.moibanbefb;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.ralvelio.jqkpro.MainGame;
import com.ralvelio.jqkpro.actor.MyButton;
import com.ralvelio.jqkpro.controller.ResourceManager;
import com.ralvelio.jqkpro.dialog.BaseDialog;
import com.ralvelio.jqkpro.dialog.GroupPanel;
import com.ralvelio.jqkpro.statics.Res;

import java.util.ArrayList;

/**
 * Invites Facebook friends through the launcher.
 */
public class DialogMoiBanBeFB extends BaseDialog {

    public DialogMoiBanBeFB(Window.WindowStyle windowStyle, MainGame mainGame) {
        super(windowStyle, mainGame);
    }

    @Override
    public void initGroup() {
        GroupPanel group = new GroupPanel(mainGame, this).setTitle("MỜI BẠN BÈ");
        // setContent creates the scrolling text area on this first call.
        group.setContent(Res.TXT_INVENT_FRIEND);
        MyButton btnMoi = new MyButton("MỜI", ResourceManager.shared().atlasThanbai.findRegion("btn_popup1"),
                ResourceManager.shared().fonttahoma22, Color.WHITE) {
            @Override
            public void precessClicked() {
                // A new empty list is passed on every press; this dialog selects no friends
                // itself.
                mainGame.ui.moibanbechoi(new ArrayList<String>());
                onHide();
            }
        };
        // Centred, with its bottom edge 100 above the panel's bottom, as in the table-number
        // dialog.
        btnMoi.setPosition(group.getWidth() / 2 - btnMoi.getWidth() / 2, 100);
        group.addActor(btnMoi);
        groupDialog = group;
    }
}
