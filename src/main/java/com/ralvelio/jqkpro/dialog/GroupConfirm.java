/*
 * Builds the content of a confirm popup: its own translucent backdrop, a background panel, a
 * title, a wrapped message, and OK and close buttons. show queues an update that sets the text and
 * resizes the panel to the message height. Each button records the choice in Res.onClickOk, calls
 * the matching listener if one is set, and hides the dialog.
 */
package com.ralvelio.jqkpro.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.ralvelio.jqkpro.MainGame;
import com.ralvelio.jqkpro.actor.MyButton;
import com.ralvelio.jqkpro.controller.ChildScrListener;
import com.ralvelio.jqkpro.controller.ResourceManager;
import com.ralvelio.jqkpro.statics.Res;

public class GroupConfirm extends BaseGroup {

    Image bkg;
    private Label lblTitle, lbl;

    public GroupConfirm(MainGame mainGame, BaseDialog dialog) {
        super(mainGame, dialog);
    }
    private MyButton btnOK, btnClose;
    /**
     * Both listeners are public and stay in place between shows until reassigned; a null listener
     * is skipped.
     */
    public ChildScrListener clickOK, clickCancel;

    public void show(final String text, final String title) {
        Gdx.app.postRunnable(new Runnable() {

            @Override
            public void run() {
                lbl.setText(text);
                // title must not be null; an empty title falls back to the default heading.
                if (title.equals("")) {
                    lblTitle.setText("THÔNG BÁO");
                } else {
                    lblTitle.setText(title);
                }
                // Grow the background to fit the message, then re-layout around it
                bkg.setSize(bkg.getWidth(), 355 + lbl.getPrefHeight());
                bkg.setY(getHeight() / 2 - bkg.getHeight() / 2);
                lblTitle.setY(bkg.getY() + bkg.getHeight() - 110);
                lbl.setY(getHeight() / 2 + 20);
                btnOK.setY(bkg.getY() + btnOK.getHeight() + 50);
                btnClose.setY(bkg.getY() + bkg.getHeight() - btnClose.getHeight() - 75);




            }
        });

    }

    @Override
    public void initGroup() {
        // dialog.img already exists because the base constructor creates it before calling
        // initGroup. Here it is hidden and replaced by a wider 1410x640 backdrop that hides the
        // dialog on tap regardless of clickHide.
        dialog.img.setVisible(false);
        Image img = new Image(ResourceManager.shared().atlasThanbai.findRegion("bkgwaiting"));
        img.setSize(1410, 640);
        img.setColor(img.getColor().r, img.getColor().g, img.getColor().b, .9f);
        img.setPosition(480 - img.getWidth() / 2, 270 - img.getHeight() / 2);
        addActor(img);

        img.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                dialog.onHide();
            }
        });
        bkg = new Image(ResourceManager.shared().bkg_popup);
        bkg.setOrigin(Align.center);

        // Swallows clicks on the popup so they don't reach the backdrop
        bkg.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
            }
        });

        addActor(bkg);
        setSize(bkg.getWidth(), bkg.getHeight());
        setOrigin(getWidth() / 2, getHeight() / 2);

        lblTitle = new Label("Thông báo", ResourceManager.shared().lblStyleTahoma24);
        lblTitle.setWidth(getWidth());
        lblTitle.setPosition(bkg.getX(), bkg.getY() + bkg.getHeight() - 110);
        lblTitle.setAlignment(Align.center);
        lblTitle.setWrap(true);
        addActor(lblTitle);

        lbl = new Label("", ResourceManager.shared().lblStyleTahoma18);
        // Message width leaves 90 units of margin on each side of the panel.
        lbl.setWidth(getWidth() - 180);
        lbl.setColor(Color.WHITE);
        lbl.setPosition(bkg.getX() + bkg.getWidth() / 2 - lbl.getWidth() / 2, getHeight() / 2 + 10);
        lbl.setAlignment(Align.center, Align.top | Align.left);
        lbl.setWrap(true);
        addActor(lbl);


        btnOK = new MyButton("ĐỒNG Ý", ResourceManager.shared().atlasThanbai.findRegion("btn_popup1"), ResourceManager.shared().fonttahoma18, Color.WHITE) {

            @Override
            public void precessClicked() {


                // Set before the listener runs, so the listener can tell which button was pressed.
                Res.onClickOk = true;
                if (clickOK != null) {
                    clickOK.onChildScrDismiss();
                }
                dialog.onHide();
            }
        };

        btnOK.setPosition(bkg.getWidth() / 2 - btnOK.getWidth() / 2, bkg.getY() + btnOK.getHeight() + 35);
        addActor(btnOK);

        btnClose = new MyButton(ResourceManager.shared().atlasThanbai.findRegion("close")) {

            @Override
            public void precessClicked() {
                Res.onClickOk = false;
                if (clickCancel != null) {
                    clickCancel.onChildScrDismiss();
                }
                dialog.onHide();
            }
        };
        // Initial placement only; show moves the close button and OK vertically again after
        // resizing the panel.
        btnClose.setPosition(bkg.getX() + bkg.getWidth() - btnClose.getWidth() - 87, bkg.getY() + bkg.getHeight() - btnClose.getHeight() - 75);
        addActor(btnClose);

    }
}
