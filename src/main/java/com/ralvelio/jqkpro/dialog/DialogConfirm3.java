/*
 * Dialog that wraps a GroupConfirm panel, created in initGroup and owned by this dialog; it adds
 * no behaviour of its own.
 */
package com.ralvelio.jqkpro.dialog;

import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.ralvelio.jqkpro.MainGame;

public class DialogConfirm3 extends BaseDialog {

    public DialogConfirm3(Window.WindowStyle windowStyle, MainGame mainGame) {
        super(windowStyle, mainGame);
    }

    @Override
    public void initGroup() {
        groupDialog = new GroupConfirm(mainGame, this);
    }
}
