/*
 * Shows the local player's card: an avatar framed by a background image, a name, and two balances
 * read from BaseInfo.gI().mainInfo. act() refreshes the balances only when a value changes. A
 * click calls the subclass's click(), plays a short scale pulse and opens screen.dialogThongTin
 * with the same mainInfo.
 */
package com.ralvelio.jqkpro.stagegame;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.ralvelio.jqkpro.base.BaseInfo;
import com.ralvelio.jqkpro.controller.ResourceManager;
import com.ralvelio.jqkpro.screens.MainScreen;

abstract class Inforplayer extends Group{
	public Image background;
	public Image avatar;
	public Label name;
	Image		imgChip;
	Image		imgXu;
	public Label chip;
	public Label xu;
	public Inforplayer(final MainScreen screen){
		background = new Image(ResourceManager.shared().atlasThanbai.findRegion("btn-avatar"));
		setSize(background.getWidth(), background.getHeight());
		setOrigin(Align.center);
		
		avatar = new Image(ResourceManager.shared().avatars[0]);
		// Shrinks the avatar by 1.2, so a 120-unit side becomes 100. It is added before the
		// background so the background draws on top of it.
		avatar.setSize(avatar.getWidth()/1.2f, avatar.getHeight()/1.2f);
		avatar.setPosition(22, getHeight()/2-avatar.getHeight()/2);
		addActor(avatar);
		
		addActor(background);
		
		name	= new Label("Player",ResourceManager.shared().lblStyleTahoma20);
		addActor(name);

		// The name spans from the avatar's right edge to the background's right edge, and the chip
		// and xu labels reuse this width.
		name.setWidth(background.getWidth()-avatar.getX()-avatar.getWidth());
		name.setAlignment(Align.left);
		name.setPosition(avatar.getX()+avatar.getWidth()+10, background.getHeight()-name.getHeight()-20);
		
		imgChip	= new Image(ResourceManager.shared().atlasThanbai.findRegion("xu_free"));
		imgXu	= new Image(ResourceManager.shared().atlasThanbai.findRegion("xu_vip"));
		addActor(imgXu);
		
		// the chip label is laid out but not added to the group
		chip = new Label("1000",ResourceManager.shared().lblStyleArial18);
		chip.setWidth(name.getWidth());
		chip.setAlignment(Align.left);
		
		xu = new Label("1000",ResourceManager.shared().lblStyleArial18);
		addActor(xu);
		xu.setWidth(name.getWidth());
		xu.setAlignment(Align.left);
		
		// Layout stacks downward from the name: the xu_vip icon 5 units below it, the xu_free icon
		// 5 below that, and each value label 2 units right of and 2 above its icon's base.
		imgXu.setPosition(name.getX(), name.getY()-imgXu.getHeight()-5);
		
		imgChip.setPosition(imgXu.getX(), imgXu.getY()-imgChip.getHeight()-5);
		
		xu.setPosition(imgXu.getX()+imgXu.getWidth()+2, imgXu.getY()+2);
		
		chip.setPosition(xu.getX(), imgChip.getY()+2);

		
		addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				click();
				addActionClicked();
				screen.dialogThongTin.onShow(BaseInfo.gI().mainInfo);
			}
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				return super.touchDown(event, x, y, pointer, button);
			}
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer,
					int button) {
				super.touchUp(event, x, y, pointer, button);
			} });
	}
	/**
	 * These hold the last values shown, and both start at 0. act() calls formatMoney and setText
	 * only when mainInfo differs, so unchanged balances cost no text work each frame.
	 */
	long _chip,_xu;
	@Override
	public void act(float delta) {
		super.act(delta);
		
		if(_chip!=BaseInfo.gI().mainInfo.chip)
		{
			chip.setText(""+BaseInfo.formatMoney(BaseInfo.gI().mainInfo.chip));
			_chip		= BaseInfo.gI().mainInfo.chip;
		}
		
		if(_xu!=BaseInfo.gI().mainInfo.xuvip)
		{
			xu.setText(""+BaseInfo.formatMoney(BaseInfo.gI().mainInfo.xuvip));
			_xu		= BaseInfo.gI().mainInfo.xuvip;
		}
	}
	
	public void addActionClicked()
	{
		ScaleToAction back = Actions.scaleTo(1.0f, 1.0f, 0.2f);
		back.setInterpolation(Interpolation.pow3Out);
		// With the origin at the group's center, the card grows to 1.1 over 0.2 s, then eases back
		// to 1.0 over another 0.2 s.
		addAction(Actions.sequence( Actions.scaleTo(1.1f, 1.1f, 0.2f),back));
	}
	
	public abstract void click();
}
