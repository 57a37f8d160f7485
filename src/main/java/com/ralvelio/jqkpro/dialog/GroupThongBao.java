/*
 * Builds a notice popup with a title, a wrapping message and an OK button. initGroup must run
 * before show, because show uses the actors initGroup creates. show sets the text, stretches the
 * background to fit it and re-centers the pieces vertically. Pressing OK calls the optional
 * clickOK listener first, then hides the owning dialog.
 */
package com.ralvelio.jqkpro.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.ralvelio.jqkpro.MainGame;
import com.ralvelio.jqkpro.actor.MyButton;
import com.ralvelio.jqkpro.controller.ChildScrListener;
import com.ralvelio.jqkpro.controller.ResourceManager;

public class GroupThongBao extends BaseGroup {
    Image bkg;
    private Label lblTitle;
    private Label lblConttent;
    private MyButton btnOK;

    public GroupThongBao(MainGame game, BaseDialog dialog) {
        super(game, dialog);
    }

    public void show(final String text) {
        // Gdx.app.postRunnable runs the text and layout changes on the rendering thread on a later
        // frame, so the new message appears only after show has returned.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                lblConttent.setText(text);
                // grow the background to fit the message and re-center the layout
                bkg.setSize(bkg.getWidth(), 355 + lblConttent.getPrefHeight());
                // Example: a message with preferred height 40 makes the background 395 tall. The
                // group's own size stays as set in initGroup, so centering uses that original
                // height.
                bkg.setY(getHeight() / 2 - bkg.getHeight() / 2);
                lblTitle.setY(bkg.getY() + bkg.getHeight() - 110);

                lblConttent.setY(getHeight() / 2 + 10);
                btnOK.setY(bkg.getY() + btnOK.getHeight() + 50);
            }
        });

    }

    public void initGroup() {
        addActor(bkg = new Image(ResourceManager.shared().bkg_popup));
        bkg.setOrigin(Align.center);
        setSize(bkg.getWidth(), bkg.getHeight());
        setOrigin(getWidth() / 2, getHeight() / 2);

        lblTitle = new Label("THÔNG BÁO", ResourceManager.shared().lblStyleTahoma24);
        lblTitle.setWidth(getWidth());
        lblTitle.setPosition(bkg.getX(), bkg.getY() + bkg.getHeight() - 110);
        lblTitle.setAlignment(Align.center);
        lblTitle.setWrap(true);
        addActor(lblTitle);

        lblConttent = new Label("Thông báo", ResourceManager.shared().lblStyleTahoma18);
        lblConttent.setWidth(getWidth() - 180);
        lblConttent.setColor(Color.WHITE);
        lblConttent.setPosition(bkg.getX() + bkg.getWidth() / 2 - lblConttent.getWidth() / 2, getHeight() / 2 + 10);
        lblConttent.setAlignment(Align.center, Align.topLeft);
        lblConttent.setWrap(true);
        addActor(lblConttent);

        btnOK = new MyButton("ĐỒNG Ý",
                ResourceManager.shared().atlasThanbai.findRegion("btn_popup1"),
                ResourceManager.shared().fonttahoma18, Color.WHITE) {
            public void precessClicked() {
                if (clickOK != null)
                    clickOK.onChildScrDismiss();
                dialog.onHide();
            }
        };
        btnOK.setPosition((getWidth() / 2 - (btnOK.getWidth() / 2)), bkg.getY() + btnOK.getHeight() + 35);
        addActor(btnOK);
    }

    /**
     * Optional callback that OK runs before the dialog hides; when it is null, OK only hides the
     * dialog.
     */
    public ChildScrListener clickOK;
}
