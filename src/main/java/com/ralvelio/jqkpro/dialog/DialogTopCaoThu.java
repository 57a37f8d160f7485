/*
 * Popup whose content group is a GroupTopCaoThu, created by initGroup during the base constructor;
 * backdrop taps close it.
 */
package com.ralvelio.jqkpro.dialog;

import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.ralvelio.jqkpro.MainGame;

public class DialogTopCaoThu extends BaseDialog {

    public DialogTopCaoThu(Window.WindowStyle windowStyle, MainGame mainGame) {
        super(windowStyle, mainGame);


    }

    @Override
    public void initGroup() {
        groupDialog = new GroupTopCaoThu(mainGame, this);


    }
}
