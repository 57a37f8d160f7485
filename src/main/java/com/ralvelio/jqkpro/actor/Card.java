package com.ralvelio.jqkpro.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.ralvelio.jqkpro.controller.ResourceManager;

/**
 * One card sprite. Ids 0-51 are faces, anything else draws the back ("bai_up").
 */
public class Card extends Actor {
    public static int[] aNumber = new int[52];

    private int id = 52;

    static {
        setCardType(0);
    }

    public static float _W() {
        return 70;
    }

    public static float _H() {
        return 96;
    }

    public static int cardType;

    /**
     * Card order of the current game: 0 for Phom/XiTo/BaCay/Lieng, 1 (2 ranks highest) for
     * TLMN/MauBinh/Sam/Poker. Ids are the sheet index (suit * 13 + A..K column) under both, so
     * aNumber maps each id to itself; the rules read rank and suit through it.
     */
    public static void setCardType(int type) {
        cardType = type;
        for (int i = 0; i < 52; i++) {
            aNumber[i] = i;
        }
    }

    public Card() {
        setSize(_W(), _H());
        setOrigin(_W() / 2, _H() / 2);
        setId(52);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMo(boolean isMo) {
        float c = isMo ? 0.55f : 1f;
        setColor(c, c, c, getColor().a);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        TextureRegion[] card = ResourceManager.shared().card;
        TextureRegion region = id >= 0 && id < 52 ? card[aNumber[id]] : card[52];
        Color c = getColor();
        batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
        batch.draw(region, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(),
                getScaleY(), getRotation());
    }
}
