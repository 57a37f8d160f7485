/*
 * Base for modal popups: a 960x540 dialog with a translucent backdrop image and one content group
 * that each subclass creates in initGroup. Show and hide requests are posted with
 * Gdx.app.postRunnable, so they run later on the render thread. Showing hides the on-screen
 * keyboard and puts the dialog on mainScreen.stageDialog.
 */
package com.ralvelio.jqkpro.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.ralvelio.jqkpro.MainGame;
import com.ralvelio.jqkpro.controller.ResourceManager;

public abstract class BaseDialog extends Dialog {

    public boolean isShowing = false;
    protected MainGame mainGame;
    protected boolean clickHide = true;
    protected BaseGroup groupDialog;
    public Image img;
    public BaseDialog(Window.WindowStyle windowStyle, MainGame mainGame) {
        super("", windowStyle);
        this.mainGame = mainGame;
        setSize(960, 540);
        clickHide = true;
        img = new Image(ResourceManager.shared().atlasThanbai.findRegion("bkgwaiting"));
        img.setSize(1060, 640);
        img.setColor(img.getColor().r, img.getColor().g, img.getColor().b, .9f);
        // A 1060x640 image at (480 - 530, 270 - 320) = (-50, -50) overhangs the dialog by 50 units
        // on each side.
        img.setPosition(480 - img.getWidth() / 2, 270 - img.getHeight() / 2);

        // Tapping the dimmed background closes the dialog unless disabled
        img.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                // Read at click time, so a subclass that sets clickHide to false after super()
                // returns still takes effect.
                if (clickHide) {
                    onHide();
                }

            }
        });


        Group g = new Group();
        g.setSize(960, 540);
        g.addActor(img);
        add(g);

        // initGroup runs before any subclass constructor body, so it may rely only on fields set
        // above, such as mainGame and img. It must assign groupDialog, which the centring below
        // reads.
        initGroup();
        groupDialog.setPosition(getWidth() / 2 - groupDialog.getWidth() / 2, getHeight() / 2 - groupDialog.getHeight() / 2);
        addActor(groupDialog);


    }

    public abstract void initGroup();

    public void onShow() {
        Gdx.app.postRunnable(new Runnable() {

            @Override
            public void run() {
                groupDialog.show();
                isShowing = true;
                mainGame.mainScreen.keyboard.onHide();
                show(mainGame.mainScreen.stageDialog);
            }
        });

    }

    public void onShow(final float time) {
        Gdx.app.postRunnable(new Runnable() {

            @Override
            public void run() {
                groupDialog.show(time);
                isShowing = true;
                mainGame.mainScreen.keyboard.onHide();
                show(mainGame.mainScreen.stageDialog);
            }
        });

    }

    public void onHide() {
        Gdx.app.postRunnable(new Runnable() {

            @Override
            public void run() {
                // A hide request made while the keyboard is open is dropped, not retried.
                if (!mainGame.mainScreen.keyboard.isShow()) {
                    groupDialog.hide();
                    hide();
                    mainGame.mainScreen.keyboard.onHide();
                }
            }
        });
    }

}
