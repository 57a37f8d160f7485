/*
 * Scrolling notice banner: an 890 by 50 strip where one label moves right to left and restarts
 * from the right edge once its text has fully left. act shifts an inner group by vNoTi units per
 * second, and draw clips the children to the strip with a scissor rectangle worked out through the
 * stage. setText queues the new text to the render thread.
 */
package com.ralvelio.jqkpro.actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;
import com.ralvelio.jqkpro.controller.ResourceManager;

public class TextNoti extends Group {

	Stage stage;
	Label lb_thongbao;
	private Group group;
	/**
	 * Scroll speed in units per second; the negative sign moves text leftward.
	 */
	private float vNoTi = -105.6f;
	private float xNoti;
	private float XCLIP;
	private float YCLIP;
	private float WCLIP;
	private float HCLIP;
	private final Rectangle widgetAreaBounds = new Rectangle();
	private final Rectangle scissorBounds = new Rectangle();

	public TextNoti(Stage stage) {
		this.stage = stage;

		setSize(890, 50);
		setTouchable(Touchable.disabled);
		lb_thongbao = new Label("", ResourceManager.shared().lblStyleTahoma22);
		lb_thongbao.setPosition(0, 15);

		group = new Group();
		group.addActor(lb_thongbao);
		group.setSize(getWidth(), getHeight());
		addActor(group);
		XCLIP = 0;
		YCLIP = 0;
		WCLIP = getWidth();
		HCLIP = getHeight();
		widgetAreaBounds.set(XCLIP, YCLIP, WCLIP, HCLIP);
		// The text starts just past the right edge so it scrolls in.
		xNoti = XCLIP + WCLIP;
	}

	public void act(float delta) {
		super.act(delta);
		xNoti += vNoTi * delta;
		// Lua theo chieu ngang
		if (xNoti < (XCLIP - lb_thongbao.getGlyphLayout().width)) {
			xNoti = XCLIP + WCLIP;
		}
		group.setX(xNoti);
	}

	public void draw(Batch batch, float parentAlpha) {
		if (isTransform()) {
			applyTransform(batch, computeTransform());
		}

		// calculateScissors maps the local bounds to screen pixels using the batch transform, so
		// the transform above must be applied first.
		stage.calculateScissors(widgetAreaBounds, scissorBounds);
		// Flushing before pushing and before popping keeps earlier sprites unclipped and these
		// children clipped.
		batch.flush();
		// pushScissors returns false for an empty area, in which case no children are drawn.
		if (ScissorStack.pushScissors(scissorBounds)) {
			drawChildren(batch, parentAlpha);
			batch.flush();
			ScissorStack.popScissors();

		}

		if (isTransform())
			resetTransform(batch);

	}

	public void setText(final String text) {
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				lb_thongbao.setText(text);
			}
		});
	}
}
