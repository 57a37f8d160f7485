/*
 * onShow(MainInfo) fills in a profile. The avatar comes from the built-in list when idAvata is
 * positive, otherwise from the avatar link through HttpImageNew, otherwise the first built-in
 * image. The text block lists names, level, balances and, when present, win and loss counts. The
 * three edit buttons appear only for the player's own profile, and each one hides this dialog
 * before opening its target.
 */
package com.ralvelio.jqkpro.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.ralvelio.jqkpro.MainGame;
import com.ralvelio.jqkpro.actor.MyButton;
import com.ralvelio.jqkpro.base.BaseInfo;
import com.ralvelio.jqkpro.base.HttpImageNew;
import com.ralvelio.jqkpro.controller.ResourceManager;
import com.ralvelio.jqkpro.object.MainInfo;

/**
 * Player profile: avatar, names and balances; for the own profile also the buttons that open the
 * avatar, name and password dialogs.
 */
public class DialogThongTin extends BaseDialog {

    private Image avatar;
    private Label lblInfo;
    private MyButton btnAvatar, btnTen, btnPass;

    public DialogThongTin(Window.WindowStyle windowStyle, MainGame mainGame) {
        super(windowStyle, mainGame);
    }

    @Override
    public void initGroup() {
        GroupPanel group = new GroupPanel(mainGame, this).setTitle("THÔNG TIN");
        // Starts with the first avatar so the image has a picture before any onShow runs.
        avatar = new Image(ResourceManager.shared().avatars[0]);
        avatar.setSize(120, 120);
        avatar.setPosition(130, group.getHeight() / 2 - 20);
        group.addActor(avatar);

        lblInfo = new Label("", ResourceManager.shared().lblStyleTahoma20);
        lblInfo.setColor(Color.WHITE);
        lblInfo.setAlignment(Align.topLeft);
        // The text block runs from 40 px right of the avatar to 100 px short of the panel's right
        // edge, with its top level with the avatar's top.
        lblInfo.setSize(group.getWidth() - avatar.getRight() - 140, 160);
        lblInfo.setPosition(avatar.getRight() + 40, avatar.getTop() - lblInfo.getHeight());
        group.addActor(lblInfo);

        btnAvatar = new MyButton("ĐỔI AVATAR", ResourceManager.shared().atlasThanbai.findRegion("btn_popup1"),
                ResourceManager.shared().fonttahoma18, Color.WHITE) {
            @Override
            public void precessClicked() {
                onHide();
                mainGame.mainScreen.dialogAvatar.onShow();
            }
        };
        btnTen = new MyButton("ĐẶT TÊN", ResourceManager.shared().atlasThanbai.findRegion("btn_popup1"),
                ResourceManager.shared().fonttahoma18, Color.WHITE) {
            @Override
            public void precessClicked() {
                onHide();
                mainGame.mainScreen.dialogDatTen.onShow();
            }
        };
        btnPass = new MyButton("ĐỔI MẬT KHẨU", ResourceManager.shared().atlasThanbai.findRegion("btn_popup2"),
                ResourceManager.shared().fonttahoma18, Color.WHITE) {
            @Override
            public void precessClicked() {
                onHide();
                // The password change goes through the platform UI callback, not a dialog here.
                mainGame.ui.changePass();
            }
        };
        // The name button is centred at y 90, and the other two sit 10 px to its left and right.
        btnTen.setPosition(group.getWidth() / 2 - btnTen.getWidth() / 2, 90);
        btnAvatar.setPosition(btnTen.getX() - btnAvatar.getWidth() - 10, btnTen.getY());
        btnPass.setPosition(btnTen.getX() + btnTen.getWidth() + 10, btnTen.getY());
        group.addActor(btnAvatar);
        group.addActor(btnTen);
        group.addActor(btnPass);
        groupDialog = group;
    }

    public void onShow(MainInfo info) {
        // Reference comparison: only the very object held in BaseInfo counts as the player's own
        // profile, not an equal copy.
        boolean me = info == BaseInfo.gI().mainInfo;
        btnAvatar.setVisible(me);
        btnTen.setVisible(me);
        btnPass.setVisible(me);
        // idAvata is 1-based, so id 3 shows avatars[2]; the link is used only when there is no
        // built-in id and the link is not empty.
        if (info.idAvata > 0) {
            avatar.setDrawable(new TextureRegionDrawable(ResourceManager.shared().avatars[info.idAvata - 1]));
        } else if (!info.link_Avatar.equals("")) {
            new HttpImageNew().requestAvata(null, info.link_Avatar, avatar, info.nick);
        } else {
            avatar.setDrawable(new TextureRegionDrawable(ResourceManager.shared().avatars[0]));
        }
        // The display name falls back to the nick when it is empty; the win/loss line is left out
        // when soLanThang is null.
        lblInfo.setText("Tên: " + (info.displayname.equals("") ? info.nick : info.displayname)
                + "\nTài khoản: " + info.nick
                + "\nCấp: " + info.level
                + "\nGOLD: " + BaseInfo.formatMoneyDetail(info.xuvip)
                + "\nXU: " + BaseInfo.formatMoneyDetail(info.chip)
                + (info.soLanThang == null ? "" : "\nThắng: " + info.soLanThang + " - Thua: " + info.soLanThua));
        // The base show runs only after every field has been set.
        onShow();
    }
}
