/*
 * Wraps a TextureRegion image and an optional centred label in a group that acts as a button. Its
 * listener shrinks it to 95% while pressed, plays the click sound and calls the subclass's
 * precessClicked. The group takes the region's size until resized, and sizeChanged then stretches
 * image and label to fit. Two flags, disabled and keepTouch, decide both the look and whether
 * touches are taken.
 */
package com.ralvelio.jqkpro.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.ralvelio.jqkpro.base.BaseInfo;
import com.ralvelio.jqkpro.controller.ResourceManager;

/**
 * Image button with optional centred text. A click calls precessClicked unless the button is
 * disabled. A disabled button shows the setImgDisable drawable, or a grey tint when none is set.
 */
public abstract class MyButton extends Group {
    private final Image img;
    private final Drawable imgNormal;
    private Drawable imgDisable;
    private Label lbl;
    private boolean disabled, keepTouch;

    public MyButton(TextureRegion region) {
        this(null, region, null, Color.WHITE);
    }

    public MyButton(String text, TextureRegion region) {
        this(text, region, null, Color.WHITE);
    }

    public MyButton(String text, TextureRegion region, Color color) {
        this(text, region, null, color);
    }

    public MyButton(String text, TextureRegion region, BitmapFont font, Color color) {
        imgNormal = new TextureRegionDrawable(region);
        img = new Image(imgNormal);
        addActor(img);
        // Starts at the region's own size; callers may resize it afterwards.
        setSize(img.getWidth(), img.getHeight());
        setOrigin(Align.center);
        if (text != null) {
            // A null font falls back to the shared Tahoma 20 font.
            lbl = new Label(text, new Label.LabelStyle(font != null ? font : ResourceManager.shared().fonttahoma20,
                    color));
            // The label ignores touches so presses land on the group's listener.
            lbl.setTouchable(Touchable.disabled);
            lbl.setSize(getWidth(), getHeight());
            lbl.setAlignment(Align.center);
            addActor(lbl);
        }
        addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Refusing touchDown means ClickListener never tracks the press, so clicked and
                // precessClicked cannot run. With keepTouch the button still reacts although it
                // looks disabled.
                if (disabled && !keepTouch) {
                    return false;
                }
                // Scaling works around the centre origin set in the constructor and again in
                // sizeChanged.
                setScale(0.95f);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                setScale(1f);
                super.touchUp(event, x, y, pointer, button);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                BaseInfo.gI().startClickButtonAudio();
                precessClicked();
            }
        });
    }

    public abstract void precessClicked();

    @Override
    protected void sizeChanged() {
        super.sizeChanged();
        img.setSize(getWidth(), getHeight());
        if (lbl != null) {
            lbl.setSize(getWidth(), getHeight());
        }
        // The origin is recentred after every resize so the press shrink stays centred.
        setOrigin(Align.center);
    }

    public void setText(String text) {
        if (lbl != null) {
            lbl.setText(text);
        }
    }

    public void setImgDisable(Drawable drawable) {
        imgDisable = drawable;
        // Reapplies the current state so an already disabled button shows the new drawable at
        // once.
        setDisabled(disabled, keepTouch);
    }

    public void setDisabled(boolean disabled) {
        setDisabled(disabled, false);
    }

    /**
     * keepTouch: the disabled look is shown but clicks still go through (a selected tab).
     */
    public void setDisabled(boolean disabled, boolean keepTouch) {
        this.disabled = disabled;
        this.keepTouch = keepTouch;
        // With a disable drawable the images swap and the tint stays white; without one the normal
        // image is kept and tinted grey.
        img.setDrawable(disabled && imgDisable != null ? imgDisable : imgNormal);
        img.setColor(disabled && imgDisable == null ? Color.GRAY : Color.WHITE);
    }
}
