/*
 * Information-only dialog. The title is the forget-password text from Res in upper case. Each
 * onShow resets the content to a hotline notice with the phone number from Res.
 */
package com.ralvelio.jqkpro.dialog;

import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.ralvelio.jqkpro.MainGame;
import com.ralvelio.jqkpro.statics.Res;

public class DialogForgetPass extends BaseDialog {

    public DialogForgetPass(Window.WindowStyle windowStyle, MainGame mainGame) {
        super(windowStyle, mainGame);
    }

    @Override
    public void initGroup() {
        groupDialog = new GroupPanel(mainGame, this).setTitle(Res.TXT_FORGET_PASSWORD.toUpperCase());
    }

    @Override
    public void onShow() {
        ((GroupPanel) groupDialog).setContent("Để lấy lại mật khẩu, vui lòng liên hệ HotLine : " + Res.TXT_PhoneNumber);
        super.onShow();
    }
}
