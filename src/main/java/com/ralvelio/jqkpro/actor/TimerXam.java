/*
 * Circular countdown for a timed choice in XamStage, drawing a fixed icon over a ProgressCircle.
 * setActive(seconds) shows the ring and starts counting; act fills it by elapsed share and, once
 * dura reaches timeAll, calls xamStage.hetGioBaoXam and then setDeActive, which empties and hides
 * the ring. setTime and setTimeAll only store values and do not start it.
 */
package com.ralvelio.jqkpro.actor;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.ralvelio.jqkpro.controller.ResourceManager;
import com.ralvelio.jqkpro.object.ProgressCircle;
import com.ralvelio.jqkpro.stagegame.casino.XamStage;

public class TimerXam extends Group {
	private ProgressCircle progress;
	private int time;
	private boolean isActive;
	private float dura=0;
	private int timeAll;
	private Image image;
	private XamStage xamStage;
	public TimerXam(XamStage xamStage) {
		progress=new ProgressCircle(ResourceManager.shared().atlasThanbai.findRegion("timebaoxam"),new PolygonSpriteBatch());
		setSize(progress.getWidth(), progress.getHeight());
		addActor(progress);
		image=new Image(ResourceManager.shared().atlasThanbai.findRegion("baosam"));
		image.setPosition(getWidth()/2-image.getWidth()/2, getHeight()/2-image.getHeight()/2);
		setOrigin(getWidth()/2, getHeight()/2);
		addActor(image);
		this.xamStage=xamStage;
	}
	public int getTime() {
		return time;
	}
	/**
	 * Resets dura as well; act reads timeAll, not time.
	 */
	public void setTime(int time) {
		dura=0;
		this.time=time;
	}
	public int getTimeAll() {
		return timeAll;
	}
	public void setTimeAll(int timeAll) {
		this.timeAll = timeAll;
	}
	@Override
	public void act(float delta) {
		super.act(delta);
		if(isActive){
			dura+=delta;
			// Example: timeAll 10 and dura 2.5 fill 25 percent; at 10 the stage callback fires
			// once, since setDeActive stops later frames from counting.
			if(dura < timeAll){
				float prs;
				if(timeAll == 0){
					prs=1;
				}else{
					prs=dura*100/timeAll;
				}
				progress.setPercentage(prs);
			}else{
				xamStage.hetGioBaoXam();
				setDeActive();
			}
		}else{
			// Holds dura at zero while idle.
			dura=0;
		}
	}
	public boolean isActive() {
		return isActive;
	}
	public void setActive(int timeAll) {
		this.timeAll=timeAll;
		dura=0;
		isActive = true;
		progress.setVisible(true);
	}
	public void setDeActive() {
		progress.setPercentage(0);
		isActive = false;
		progress.setVisible(false);
	}
}
