/*
 * Dialog with one text field and an OK button. Tapping the field opens the main screen's on-screen
 * keyboard, bound to that field. OK sends the trimmed text as the new name, or shows a notice when
 * it is blank. onShow clears the field every time.
 */
package com.ralvelio.jqkpro.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.ralvelio.jqkpro.MainGame;
import com.ralvelio.jqkpro.actor.MyButton;
import com.ralvelio.jqkpro.actor.MyTextField;
import com.ralvelio.jqkpro.clientservice.SendData;
import com.ralvelio.jqkpro.controller.ChildScrListener;
import com.ralvelio.jqkpro.controller.ResourceManager;

/**
 * Sets the display name.
 */
public class DialogDatTen extends BaseDialog {

    private MyTextField txtName;

    public DialogDatTen(Window.WindowStyle windowStyle, MainGame mainGame) {
        super(windowStyle, mainGame);
    }

    @Override
    public void initGroup() {
        final GroupPanel group = new GroupPanel(mainGame, this).setTitle("ĐẶT TÊN");
        txtName = new MyTextField("", ResourceManager.shared().txtStyleTaoBan);
        txtName.setMessageText("  Tên hiển thị");
        txtName.setSize(360, 56);
        txtName.setPosition(group.getWidth() / 2 - txtName.getWidth() / 2, group.getHeight() / 2);
        // A click attaches the shared keyboard, points it at this field with its hint text, then
        // shows it over this panel.
        txtName.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                mainGame.mainScreen.keyboard.onAddKeyBoard();
                mainGame.mainScreen.keyboard.onSetTextField(txtName, false, "Tên hiển thị");
                // The dismiss callback does nothing; the typed text stays in the field for OK to
                // read.
                mainGame.mainScreen.keyboard.onShow("", false, group, new ChildScrListener() {
                    @Override
                    public void onChildScrDismiss() {
                    }
                });
            }
        });
        group.addActor(txtName);

        MyButton btnOK = new MyButton("ĐỒNG Ý", ResourceManager.shared().atlasThanbai.findRegion("btn_popup1"),
                ResourceManager.shared().fonttahoma22, Color.WHITE) {
            @Override
            public void precessClicked() {
                // Trimming means a name made only of spaces counts as empty.
                String name = txtName.getText().trim();
                if (name.equals("")) {
                    mainGame.mainScreen.dialogThongBao.onShow("Bạn hãy nhập đủ thông tin");
                } else {
                    // The dialog stays open after sending; nothing here hides it.
                    SendData.onChangeName(name);
                }
            }
        };
        btnOK.setPosition(group.getWidth() / 2 - btnOK.getWidth() / 2, 100);
        group.addActor(btnOK);
        groupDialog = group;
    }

    @Override
    public void onShow() {
        // Clears any name left from the last time the dialog was open.
        txtName.setText("");
        super.onShow();
    }
}
