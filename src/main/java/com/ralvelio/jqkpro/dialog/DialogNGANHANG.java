/*
 * Popup whose content is a GroupNGANHANG; onShow(index) passes the index to the group before the
 * base show is queued, and backdrop taps close it.
 */
package com.ralvelio.jqkpro.dialog;

import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.ralvelio.jqkpro.MainGame;

public class DialogNGANHANG extends BaseDialog {

    public DialogNGANHANG(Window.WindowStyle windowStyle, MainGame mainGame) {
        super(windowStyle, mainGame);


    }

    @Override
    public void initGroup() {
        groupDialog = new GroupNGANHANG(mainGame, this);


    }

    public void onShow(int index) {

        ((GroupNGANHANG) groupDialog).onShow(index);

        onShow();

    }
}
