/*
 * Countdown ring shown while a player must act. setRun(seconds) starts it and makes the group
 * visible; each act frame then adds the frame time to dura, fills the ProgressCircle by the
 * elapsed share and, for the stage-built variant, writes the whole seconds left into textTime.
 * When the time has passed, or whenever it is not running, act calls setRun(0), which hides the
 * group. The region constructor builds only a blue ring, so its textTime and text stay null.
 */
package com.ralvelio.jqkpro.actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.ralvelio.jqkpro.controller.ResourceManager;
import com.ralvelio.jqkpro.object.ProgressCircle;
import com.ralvelio.jqkpro.stagegame.base.CasinoStage;
import com.ralvelio.jqkpro.stagegame.casino.MauBinhStage;
import com.ralvelio.jqkpro.stagegame.casino.PokerStage5;

public class GroupTimer extends Group {
	ProgressCircle timer;
	float percent;
	private float dura = 0;
	private int time_run = 20;
	private boolean isRun = false;
	private Label text;
	private Label textTime;

	public GroupTimer(CasinoStage stage) {
		Image bkg=new Image(ResourceManager.shared().atlasThanbai.findRegion("time-bg"));
		addActor(bkg);
		setSize(bkg.getWidth(), bkg.getHeight());
		setOrigin(Align.center);
		
		timer = new ProgressCircle(ResourceManager.shared().atlasThanbai.findRegion("time"), new PolygonSpriteBatch());
		// The ring is centred on the background and raised 10 units.
		timer.setPosition(bkg.getWidth()/2 - timer.getWidth() / 2, bkg.getHeight()/2 - timer.getHeight() / 2+10);
		addActor(timer);

		text = new Label("Vui Lòng Chờ", ResourceManager.shared().lblStyleTahoma24);
		text.setWidth(getWidth());
		text.setTouchable(Touchable.disabled);
		text.setAlignment(Align.center);
		addActor(text);
		// The caption sits 10 above the top edge; for PokerStage5 it is lifted a further 20.
		text.setPosition(getWidth() / 2 - text.getWidth() / 2, getHeight() + 10);
		
		if(stage instanceof PokerStage5){
			text.setColor(Color.WHITE);
			text.setPosition(text.getX(), text.getY()+20);
		}else if(stage instanceof MauBinhStage){
			text.setColor(Color.YELLOW);
		}else{
			text.setColor(Color.WHITE);
		}

		textTime=new Label("20", ResourceManager.shared().lblStyleMoneyYellow);
		textTime.setWidth(bkg.getWidth());
		textTime.setY(bkg.getHeight()/2-15);
		textTime.setAlignment(Align.center);
		addActor(textTime);
	}

	public GroupTimer(TextureRegion region) {
		timer = new ProgressCircle(region, new PolygonSpriteBatch());
		timer.setColor(Color.BLUE);
		
		setSize(timer.getWidth(), timer.getHeight());
		setOrigin(Align.center);
		addActor(timer);
	}

	public void act(float delta) {
		super.act(delta);
		if (isRun) {
			dura += delta;
			// Example: time_run 20 and dura 5.5 give 27.5 percent and show 20 - 5 = 15; the strict
			// comparison lets a frame at exactly 20 draw 100 percent and 0.
			if (dura > time_run) {
				setRun(0);
			} else {
				percent = dura * 100 / time_run;
				timer.setPercentage(percent);
				// Null in instances built from a bare region.
				if (textTime != null)
					textTime.setText(time_run-(int)dura+"");
			}
		} else {
			// Re-applied every idle frame, which keeps the group hidden.
			setRun(0);
		}
	}

	/**
	 * Any time of zero or less stops and hides the timer; dura and percent reset either way, so a
	 * new call always restarts from zero.
	 */
	public void setRun(int time) {
		if (time > 0) {
			isRun = true;
		} else {
			isRun = false;
		}
		setVisible(isRun);
		dura = 0;
		percent = 0;
		time_run = time;
	}
	
	public void setTextTime(final String txt) {
		// postRunnable runs the change on the application's render thread at the next frame.
		Gdx.app.postRunnable(new Runnable() {

			@Override
			public void run() {
				textTime.setText(txt);
			}
		});
	}

	public void setText(final String txt) {
		Gdx.app.postRunnable(new Runnable() {

			@Override
			public void run() {
				text.setText(txt);
			}
		});
	}
}
