/*
 * Animates a looping waiting spinner. initGroup wraps every region in ResourceManager's waiting
 * array in a drawable once and takes its size and centred origin from the first frame. act then
 * adds each frame's delta to a clock and shows the frame for the current time.
 */
package com.ralvelio.jqkpro.dialog;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.ralvelio.jqkpro.MainGame;
import com.ralvelio.jqkpro.controller.ResourceManager;

/**
 * Spinner cycling through the wait00..wait11 frames.
 */
public class GroupWaiting extends BaseGroup {

    private Image img;
    private TextureRegionDrawable[] frames;
    private float time;

    public GroupWaiting(MainGame mainGame, BaseDialog dialog) {
        super(mainGame, dialog);
    }

    @Override
    public void initGroup() {
        frames = new TextureRegionDrawable[ResourceManager.shared().waiting.length];
        for (int i = 0; i < frames.length; i++) {
            frames[i] = new TextureRegionDrawable(ResourceManager.shared().waiting[i]);
        }
        img = new Image(frames[0]);
        addActor(img);
        setSize(img.getWidth(), img.getHeight());
        // Centred origin, so scaling the spinner keeps it in place.
        setOrigin(getWidth() / 2, getHeight() / 2);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        time += delta;
        // One frame every 0.08 s, wrapped by the modulo. With 12 frames, time 1.0 gives int(12.5)
        // = 12 and 12 % 12 = frame 0, so one full loop lasts 0.96 s.
        img.setDrawable(frames[(int) (time / 0.08f) % frames.length]);
    }
}
