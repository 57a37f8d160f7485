/*
 * Popup whose content group is a GroupWaiting, created by initGroup during the base constructor;
 * backdrop taps close it.
 */
package com.ralvelio.jqkpro.dialog;

import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.ralvelio.jqkpro.MainGame;

public class DialogWaiting extends BaseDialog {

    public DialogWaiting(Window.WindowStyle windowStyle, MainGame mainGame) {
        super(windowStyle, mainGame);


    }

    @Override
    public void initGroup() {
        groupDialog = new GroupWaiting(mainGame, this);


    }
}
