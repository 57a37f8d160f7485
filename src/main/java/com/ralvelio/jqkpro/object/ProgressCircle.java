/*
 * Builds a triangle fan over the texture region for the given share of a turn and draws it with
 * its own PolygonSpriteBatch, which a PolygonSprite needs. setPercentage rebuilds the whole sprite
 * on every call. draw pauses the stage's batch and copies that batch's projection and transform
 * into the polygon batch. It then applies the actor's colour, bounds, origin, rotation and scale,
 * draws, and resumes the stage batch, so the fan moves and fades with the actor.
 */
package com.ralvelio.jqkpro.object;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonRegion;
import com.badlogic.gdx.graphics.g2d.PolygonSprite;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * Draws the part of the region swept clockwise from 12 o'clock by percentage (0..100) of a turn.
 */
public class ProgressCircle extends Image {
    private final TextureRegion region;
    private final PolygonSpriteBatch polyBatch;
    private PolygonSprite sprite;

    public ProgressCircle(TextureRegion region, PolygonSpriteBatch polyBatch) {
        super(region);
        this.region = region;
        this.polyBatch = polyBatch;
        setPercentage(0);
    }

    public void setPercentage(float percent) {
        // Clamps the input to 0..100. The fan uses one segment per 10 degrees and at least one
        // segment, so 25% gives ceil(9) = 9 segments and 100% gives 36.
        float p = Math.max(0, Math.min(100, percent));
        float w = region.getRegionWidth(), h = region.getRegionHeight();
        int steps = Math.max(1, (int) Math.ceil(p / 100f * 36));
        // The vertex array holds the centre plus steps + 1 edge points, each as an x and a y, in
        // region pixel units.
        float[] v = new float[(steps + 2) * 2];
        v[0] = w / 2;
        v[1] = h / 2;
        for (int i = 0; i <= steps; i++) {
            // Angles start at 90 degrees, which is 12 o'clock, and decrease, so the sweep runs
            // clockwise.
            double a = Math.toRadians(90 - 360 * p / 100f * i / steps);
            float x = (float) Math.cos(a), y = (float) Math.sin(a);
            // k stretches the unit-circle direction out to the border of the rectangle, so the fan
            // reaches the corners. The 1e-4 floor avoids dividing by zero on the axes. At 45
            // degrees x = y ≈ 0.707, so k ≈ 1.414 and the point lands on a corner.
            float k = Math.min(1 / Math.max(Math.abs(x), 1e-4f), 1 / Math.max(Math.abs(y), 1e-4f));
            v[2 + i * 2] = w / 2 + x * k * w / 2;
            v[3 + i * 2] = h / 2 + y * k * h / 2;
        }
        // Each triangle joins the centre, vertex 0, with the neighbouring edge points i+1 and i+2.
        short[] t = new short[steps * 3];
        for (int i = 0; i < steps; i++) {
            t[i * 3] = 0;
            t[i * 3 + 1] = (short) (i + 1);
            t[i * 3 + 2] = (short) (i + 2);
        }
        // At 0% no sprite exists, so draw returns at once and nothing appears.
        sprite = p <= 0 ? null : new PolygonSprite(new PolygonRegion(region, v, t));
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (sprite == null) {
            return;
        }
        // The stage batch is ended before the polygon batch begins, and it must be begun again
        // before returning so the stage can go on drawing.
        batch.end();
        polyBatch.setProjectionMatrix(batch.getProjectionMatrix());
        polyBatch.setTransformMatrix(batch.getTransformMatrix());
        polyBatch.begin();
        Color c = getColor();
        sprite.setColor(c.r, c.g, c.b, c.a * parentAlpha);
        sprite.setBounds(getX(), getY(), getWidth(), getHeight());
        sprite.setOrigin(getOriginX(), getOriginY());
        sprite.setRotation(getRotation());
        sprite.setScale(getScaleX(), getScaleY());
        sprite.draw(polyBatch);
        polyBatch.end();
        batch.begin();
    }
}
