/*
 * Animates a thrown item from one player's seat to another's. The constructor picks a pair of
 * frame strips for the item from one of two sets, chosen by the table type, and centres the first
 * frame on the sender. moveTo runs three steps in sequence: a 0.8 s flight to the target's centre
 * that plays the first strip once, the second strip played the requested number of times, and a
 * final step that removes the group from its parent and from CasinoStage.list_Dao_cu. A custom
 * Action changes the frames, swapping the image's drawable and resizing it to each region.
 */
package com.ralvelio.jqkpro.items;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.ralvelio.jqkpro.MainGame;
import com.ralvelio.jqkpro.base.ABSUser;
import com.ralvelio.jqkpro.base.BaseInfo;
import com.ralvelio.jqkpro.controller.ResourceManager;
import com.ralvelio.jqkpro.stagegame.base.CasinoStage;

/**
 * An item (1..6) thrown from one seat to another: it flies with its first frame strip, then plays
 * its hit strip times times over the target and removes itself.
 */
public class DaocuGroup extends Group {
    private final TextureRegion[] fly, hit;
    /**
     * Number of times the hit strip repeats once the item lands.
     */
    private final int times;
    private final Image img;

    public DaocuGroup(MainGame game, int idItem, int times, ABSUser from) {
        this.times = times;
        ResourceManager rm = ResourceManager.shared();
        TextureRegion[][] free = { rm.bia, rm.bia_chuc, rm.ca_chua, rm.ca_chua_vo, rm.dep, rm.dep_nem, rm.hoa_hong,
                rm.hoa_hong_bay, rm.luu_dan, rm.luu_dan_no, rm.trung, rm.trung_vo };
        TextureRegion[][] vip = { rm.bom, rm.bom_bay, rm.hon, rm.hon_bay, rm.hopqua, rm.hopqua_bay, rm.nemgach,
                rm.nemgach_bay, rm.phao, rm.phao_bay, rm.tanghoa, rm.tanghoa_bay };
        // Table type 1 selects the first set; any other value selects the second.
        TextureRegion[][] set = BaseInfo.gI().typeTable == 1 ? free : vip;
        // Clamps idItem to 1..6 and turns it into the index of its strip pair. Item 3 gives 4, so
        // set[4] is the flight strip and set[5] the hit strip. Values of 0 or below act as 1, and
        // values of 7 or above act as 6.
        int i = (Math.max(1, Math.min(6, idItem)) - 1) * 2;
        fly = set[i];
        hit = set[i + 1];
        img = new Image(fly[0]);
        addActor(img);
        setSize(img.getWidth(), img.getHeight());
        setTouchable(Touchable.disabled);
        // Centres the item on the sender's position, matching the target the moveTo below computes
        // for the receiver.
        setPosition(from.getX() - getWidth() / 2, from.getY() - getHeight() / 2);
    }

    public void moveTo(ABSUser to) {
        // parallel runs the movement and the flight strip over the same 0.8 s, so the strip ends
        // as the item arrives. Each hit loop lasts 0.08 s per frame.
        addAction(Actions.sequence(
                Actions.parallel(Actions.moveTo(to.getX() - getWidth() / 2, to.getY() - getHeight() / 2, 0.8f),
                        frames(fly, 0.8f, 1)),
                frames(hit, 0.08f * hit.length, times), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        // Detaches the group first, then drops it from the stage's tracking list.
                        // The null check lets the animation finish when no list exists.
                        remove();
                        if (CasinoStage.list_Dao_cu != null) {
                            CasinoStage.list_Dao_cu.remove(DaocuGroup.this);
                        }
                    }
                })));
    }

    /**
     * Builds a single-use Action that spreads the strip's frames evenly over duration and repeats
     * that loops times. It reports done once the elapsed time reaches duration × loops.
     */
    private Action frames(final TextureRegion[] strip, final float duration, final int loops) {
        return new Action() {
            private float time;
            private int shown = -1;

            @Override
            public boolean act(float delta) {
                time += delta;
                // The index advances strip.length frames per duration and is capped at the last
                // frame of the last loop before wrapping. With 12 frames, duration 0.96 and loops
                // 2, time 1.2 gives 15, and 15 % 12 = frame 3. Time 2.0 would give 25, which is
                // capped to 23, i.e. frame 11.
                int f = Math.min(strip.length * loops - 1, (int) (time / duration * strip.length)) % strip.length;
                // Nothing is redrawn while the frame is unchanged, and a null region keeps the
                // previous image.
                if (f != shown && strip[f] != null) {
                    shown = f;
                    img.setDrawable(new TextureRegionDrawable(strip[f]));
                    // The image follows each region's size, but the group keeps the first frame's
                    // size from the constructor.
                    img.setSize(strip[f].getRegionWidth(), strip[f].getRegionHeight());
                }
                return time >= duration * loops;
            }
        };
    }
}
