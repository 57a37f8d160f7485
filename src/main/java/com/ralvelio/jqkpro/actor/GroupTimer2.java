/*
 * Spinning timer badge with a seconds countdown: the background turns a full circle every 2
 * seconds forever while act counts dura up from setRun and shows the whole seconds left. Like
 * GroupTimer without a ring, setRun with zero or less, or the time running out, hides it, and act
 * re-applies setRun(0) on each idle frame.
 */
package com.ralvelio.jqkpro.actor;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.forever;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.rotateBy;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.ralvelio.jqkpro.controller.ResourceManager;

public class GroupTimer2 extends Group {
	Image bkg=new Image(ResourceManager.shared().atlasThanbai.findRegion("timer2"));
	private float dura = 0;
	private int time_run = 20;
	private boolean isRun;
	Label textTime;

	public GroupTimer2() {
		addActor(bkg);
		bkg.setOrigin(Align.center);
		// The centred origin set just before makes the image spin in place rather than about its
		// corner.
		bkg.addAction(forever(com.badlogic.gdx.scenes.scene2d.actions.Actions.rotateBy(-360, 2)));
		
		textTime=new Label("20", ResourceManager.shared().lblStyleMoneyYellow);
		textTime.setWidth(bkg.getWidth());
		textTime.setY(bkg.getHeight()/2-25);
		textTime.setAlignment(Align.center);
		addActor(textTime);
	}
	public void setRun(int time) {
		if (time > 0) {
			isRun = true;
		} else {
			isRun = false;
		}
		setVisible(isRun);
		dura = 0;
		time_run = time;
	}
	
	public void setTextTime(final String txt) {
		Gdx.app.postRunnable(new Runnable() {

			@Override
			public void run() {
				textTime.setText(txt);
			}
		});
	}
	public void act(float delta) {
		super.act(delta);
		if (isRun) {
			dura += delta;
			if (dura > time_run) {
				setRun(0);
			} else {
				textTime.setText(time_run-(int)dura+"");
			}
		} else {
			setRun(0);
		}
	}
}
