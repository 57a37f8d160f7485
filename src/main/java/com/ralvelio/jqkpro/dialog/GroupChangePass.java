/*
 * Builds the content of a password-change popup with three masked text fields, for the old
 * password, the new one and a repeat. Each field is routed through the shared on-screen keyboard
 * when tapped. An OK button and a cancel button sit below the fields. OK checks the input against
 * BaseInfo.gI().pass and against itself, then, after a GroupConfirm prompt, hands an SMS command
 * to mainGame.ui.onSendSMS. Both buttons end by hiding the owning dialog.
 */
package com.ralvelio.jqkpro.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.ralvelio.jqkpro.MainGame;
import com.ralvelio.jqkpro.actor.MyButton;
import com.ralvelio.jqkpro.actor.MyTextField;
import com.ralvelio.jqkpro.base.BaseInfo;
import com.ralvelio.jqkpro.controller.ChildScrListener;
import com.ralvelio.jqkpro.controller.ResourceManager;
import com.ralvelio.jqkpro.statics.Res;

public class GroupChangePass extends BaseGroup {

    private Label lblOldPass, lblNewPass, lblConfirm;
    private MyTextField txtOldPass, txtNewPass, txtConfirm;
    private MyButton btnOK, btnCancel;

    public GroupChangePass(MainGame mainGame, BaseDialog dialog) {
        super(mainGame, dialog);

    }

    @Override
    public void initGroup() {
        // The group takes the background's size, and the image is never moved from (0, 0), so all
        // positions below are in that image's space.
        Image bkg = new Image(ResourceManager.shared().atlasThanbai.findRegion("bg_popup2"));
        addActor(bkg);
        setSize(bkg.getWidth(), bkg.getHeight());
        setOrigin(getWidth() / 2, getHeight() / 2);

        Label lblTitle = new Label("ĐỔI MẬT KHẨU", ResourceManager.shared().lblStyleTahoma24);
        lblTitle.setTouchable(Touchable.disabled);
        lblTitle.setColor(Color.WHITE);
        lblTitle.setWidth(getWidth());
        lblTitle.setPosition(0, getHeight() - 135);
        lblTitle.setAlignment(Align.center);
        lblTitle.setWrap(true);
        addActor(lblTitle);

        lblOldPass = new Label("Mật khẩu cũ:", ResourceManager.shared().lblStyleTahoma20);
        lblOldPass.setColor(Color.WHITE);
        lblOldPass.setPosition(144, 350);
        addActor(lblOldPass);

        lblNewPass = new Label("Mật khẩu mới:", ResourceManager.shared().lblStyleTahoma20);
        lblNewPass.setColor(Color.WHITE);
        // Labels step down 80 units from y = 350, giving rows at 350, 270 and 190.
        lblNewPass.setPosition(lblOldPass.getX(), lblOldPass.getY() - 80);
        addActor(lblNewPass);

        lblConfirm = new Label("Nhập lại:", ResourceManager.shared().lblStyleTahoma20);
        lblConfirm.setColor(Color.WHITE);
        lblConfirm.setPosition(lblNewPass.getX(), lblNewPass.getY() - 80);
        addActor(lblConfirm);


        txtOldPass = new MyTextField("", ResourceManager.shared().txtStyleTaoBan);
        txtOldPass.setSize(297.6f, 50);
        // Field rows are 50 high with a 30 gap: y = 335, then 335 - 50 - 30 = 255, then 175.
        txtOldPass.setPosition(326.4f, 335f);
        txtOldPass.setMessageText("  Mật khẩu cũ");
        txtOldPass.setPasswordMode(true);
        txtOldPass.setPasswordCharacter('*');

        // Each tap attaches the shared keyboard to this field with its hint text. The dismiss
        // listener is empty, so closing the keyboard does nothing more here.
        txtOldPass.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                mainGame.mainScreen.keyboard.onAddKeyBoard();
                mainGame.mainScreen.keyboard.onSetTextField(txtOldPass, false, "Mật khẩu cũ");
                mainGame.mainScreen.keyboard.onShow("Next", true, GroupChangePass.this, new ChildScrListener() {

                    @Override
                    public void onChildScrDismiss() {
                    }
                });
            }
        });

        addActor(txtOldPass);


        txtNewPass = new MyTextField("", ResourceManager.shared().txtStyleTaoBan);
        txtNewPass.setSize(297.6f, 50);
        txtNewPass.setPosition(txtOldPass.getX(), txtOldPass.getY() - txtNewPass.getHeight() - 30);
        txtNewPass.setMessageText("  Mật khẩu mới");
        txtNewPass.setPasswordMode(true);
        txtNewPass.setPasswordCharacter('*');

        txtNewPass.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                mainGame.mainScreen.keyboard.onAddKeyBoard();
                mainGame.mainScreen.keyboard.onSetTextField(txtNewPass, false, "Mật khẩu mới");
                mainGame.mainScreen.keyboard.onShow("", true, GroupChangePass.this, new ChildScrListener() {

                    @Override
                    public void onChildScrDismiss() {
                    }
                });
            }
        });

        addActor(txtNewPass);

        txtConfirm = new MyTextField("", ResourceManager.shared().txtStyleTaoBan);
        // Placed from txtNewPass's height, which is already 50, so setting this field's own size
        // afterwards does not shift it.
        txtConfirm.setPosition(txtNewPass.getX(), txtNewPass.getY() - txtNewPass.getHeight() - 30);
        txtConfirm.setSize(297.6f, 50);
        txtConfirm.setMessageText("  Nhập lại");
        txtConfirm.setPasswordMode(true);
        txtConfirm.setPasswordCharacter('*');

        txtConfirm.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                mainGame.mainScreen.keyboard.onAddKeyBoard();
                mainGame.mainScreen.keyboard.onSetTextField(txtConfirm, false, "Nhập lại");
                mainGame.mainScreen.keyboard.onShow("", true, GroupChangePass.this, new ChildScrListener() {

                    @Override
                    public void onChildScrDismiss() {
                    }
                });
            }
        });
        addActor(txtConfirm);

        btnOK = new MyButton("ĐỔI MẬT KHẨU", ResourceManager.shared().atlasThanbai.findRegion("btn_popup1"), ResourceManager.shared().fonttahoma22,
                Color.valueOf("8c0d0d")) {

            @Override
            public void precessClicked() {
                // Checks stop at the first failure and each failure shows a notice through
                // dialogThongBao. They run in this order: any field empty, then an old password
                // that differs from BaseInfo.gI().pass, then a new password that does not match
                // the repeat.
                if (txtOldPass.getText().toString().equals("") || txtNewPass.getText().toString().equals("") || txtConfirm.getText().toString().equals("")) {
                    mainGame.mainScreen.dialogThongBao.onShow("Bạn hãy nhập đủ thông tin");
                } else if (!txtOldPass.getText().toString().equals(BaseInfo.gI().pass)) {
                    mainGame.mainScreen.dialogThongBao.onShow("Mật khẩu cũ không đúng!");
                } else if (!txtNewPass.getText().toString().equals(txtConfirm.getText().toString())) {
                    mainGame.mainScreen.dialogThongBao.onShow("Mật khẩu không giống nhau!");
                } else {
                    // Space-separated command: SMS_CHANGE_PASS_SYNTAX, the user ID, the old
                    // password and the new password. For example, user ID 42 with old abc and new
                    // xyz gives "SYNTAX 42 abc xyz", where SYNTAX is the configured prefix.
                    final String sms = BaseInfo.gI().SMS_CHANGE_PASS_SYNTAX + " " + BaseInfo.gI().mainInfo.userID + " " + txtOldPass.getText().toString() + " " + txtNewPass.getText().toString();

                    mainGame.mainScreen.dialogConfirm.onShow("Bạn muốn gửi tin nhắn để đổi mật khẩu?", "", new ChildScrListener() {

                        @Override
                        public void onChildScrDismiss() {
                            // GroupConfirm's OK button sets Res.onClickOk to true just before it
                            // calls this listener.
                            if (Res.onClickOk) {
                                mainGame.ui.onSendSMS(sms, BaseInfo.gI().SMS_CHANGE_PASS_NUMBER);
                            }
                        }
                    });


                }

                // Called on every branch, so this popup closes both after a failed check and after
                // the confirm prompt is opened.
                dialog.onHide();

            }
        };


        addActor(btnOK);

        btnCancel = new MyButton("HỦY", ResourceManager.shared().atlasThanbai.findRegion("btn_popup2"), ResourceManager.shared().fonttahoma22, Color.WHITE) {

            @Override
            public void precessClicked() {
                dialog.onHide();

            }
        };


        addActor(btnCancel);
        // With the background at (0, 0) and button width w and height h, cancel lands at (2w +
        // 100, h + 35) and OK sits 8 units to its right. For w = 150, cancel is at x = 400 and OK
        // at x = 558.
        btnCancel.setPosition(bkg.getX() + btnCancel.getWidth() * 2 + 100, bkg.getY() + btnCancel.getHeight() + 35);
        btnOK.setPosition(btnCancel.getX() + btnCancel.getWidth() + 8, btnCancel.getY());
    }

}
