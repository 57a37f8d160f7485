/*
 * Lets the player type a table number and join that table. initGroup builds a GroupPanel with a
 * label, a text field that opens the shared on-screen keyboard when tapped, and a button. The
 * button checks the text; if it passes, it hides the dialog, shows the waiting dialog and sends a
 * join-table request for the local player's nick. onShow empties the field before the base class
 * shows the dialog, so a number typed on an earlier visit is never offered again.
 */
package com.ralvelio.jqkpro.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.ralvelio.jqkpro.MainGame;
import com.ralvelio.jqkpro.actor.MyButton;
import com.ralvelio.jqkpro.actor.MyTextField;
import com.ralvelio.jqkpro.base.BaseInfo;
import com.ralvelio.jqkpro.clientservice.SendData;
import com.ralvelio.jqkpro.controller.ChildScrListener;
import com.ralvelio.jqkpro.controller.ResourceManager;

/**
 * "Tới bàn": joins the table whose number is typed.
 */
public class DialogToiban extends BaseDialog {

    /**
     * Created in initGroup. onShow writes to it, so initGroup must have run before the dialog is
     * first shown.
     */
    private MyTextField txtBan;

    public DialogToiban(Window.WindowStyle windowStyle, MainGame mainGame) {
        super(windowStyle, mainGame);
    }

    @Override
    public void initGroup() {
        final GroupPanel group = new GroupPanel(mainGame, this).setTitle("TỚI BÀN");
        Label lbl = new Label("Số bàn:", ResourceManager.shared().lblStyleTahoma20);
        lbl.setColor(Color.WHITE);
        txtBan = new MyTextField("", ResourceManager.shared().txtStyleTaoBan);
        txtBan.setSize(280, 56);
        // Centred horizontally and then shifted 50 to the right, which leaves room on the left for
        // the label. The field's bottom edge sits at half the panel height.
        txtBan.setPosition(group.getWidth() / 2 - txtBan.getWidth() / 2 + 50, group.getHeight() / 2);
        // The label's right edge sits 20 units left of the field, and the label is vertically
        // centred on the field.
        lbl.setPosition(txtBan.getX() - lbl.getWidth() - 20, txtBan.getY() + txtBan.getHeight() / 2 - lbl.getHeight() / 2);
        txtBan.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Attaches the keyboard, binds it to this field with its hint text, and shows it
                // over the panel. The dismiss callback does nothing.
                mainGame.mainScreen.keyboard.onAddKeyBoard();
                mainGame.mainScreen.keyboard.onSetTextField(txtBan, false, "Số bàn");
                mainGame.mainScreen.keyboard.onShow("", true, group, true, new ChildScrListener() {
                    @Override
                    public void onChildScrDismiss() {
                    }
                });
            }
        });
        group.addActor(lbl);
        group.addActor(txtBan);

        MyButton btnOK = new MyButton("VÀO BÀN", ResourceManager.shared().atlasThanbai.findRegion("btn_popup1"),
                ResourceManager.shared().fonttahoma22, Color.WHITE) {
            @Override
            public void precessClicked() {
                String text = txtBan.getText().trim();
                // Rejects blank text, text longer than 9 characters, or text that checkNumber
                // refuses. Nine digits at most, e.g. 999999999, stays below Integer.MAX_VALUE
                // (2147483647), so Integer.parseInt below cannot overflow on a digit string.
                if (text.equals("") || text.length() > 9 || !BaseInfo.gI().checkNumber(text)) {
                    mainGame.mainScreen.dialogThongBao.onShow("Nhập sai!");
                } else {
                    // The dialog is hidden before the request is sent. The waiting dialog shown
                    // next is not hidden anywhere in this class.
                    onHide();
                    mainGame.mainScreen.dialogWaitting.onShow();
                    // The parsed table number is the only value taken from the input. The nick
                    // comes from the logged-in account.
                    SendData.onJoinTablePlay(BaseInfo.gI().mainInfo.nick, Integer.parseInt(text), "", -1L);
                }
            }
        };
        // Centred horizontally, with its bottom edge 100 units above the panel's bottom.
        btnOK.setPosition(group.getWidth() / 2 - btnOK.getWidth() / 2, 100);
        group.addActor(btnOK);
        groupDialog = group;
    }

    @Override
    public void onShow() {
        txtBan.setText("");
        super.onShow();
    }
}
