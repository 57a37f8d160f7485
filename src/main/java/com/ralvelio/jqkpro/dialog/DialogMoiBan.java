/*
 * Invite dialog: onShow(list) passes the profiles to its GroupMoiBan panel to build the view, then
 * opens the dialog, so the list must be ready before the call.
 */
package com.ralvelio.jqkpro.dialog;

import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.ralvelio.jqkpro.MainGame;
import com.ralvelio.jqkpro.object.InProfile;

import java.util.ArrayList;

public class DialogMoiBan extends BaseDialog {

    public DialogMoiBan(Window.WindowStyle windowStyle, MainGame mainGame) {
        super(windowStyle, mainGame);
    }

    @Override
    public void initGroup() {
        groupDialog = new GroupMoiBan(mainGame, this);
    }

    public void onShow(ArrayList<InProfile> list) {
        ((GroupMoiBan) groupDialog).show(list);
        onShow();
    }
}
