/*
 * Player panel showing an avatar, a name, and the chip and xuvip balances, each beside its icon,
 * inside a frame. The constructor stacks the pieces, then places the icons and labels below the
 * name. Each frame, act compares the balances in BaseInfo.gI().mainInfo with cached copies and
 * rewrites a label only when its value changed. A click anywhere on the panel opens the screen's
 * info dialog for the same mainInfo.
 */
package com.ralvelio.jqkpro.dialog;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.ralvelio.jqkpro.base.BaseInfo;
import com.ralvelio.jqkpro.controller.ResourceManager;
import com.ralvelio.jqkpro.screens.MainScreen;

public class GroupInfoPlayerRoomScreen extends Group{

	public Image avatar;
	public Image back;
	public Label name;
	Image  imgChip,imgXu;
	public Label chip,xu;

	/**
	 * The last chip and xuvip values written to the labels, checked each frame so setText runs
	 * only on a change.
	 */
	long _chip,_xu;
	public GroupInfoPlayerRoomScreen(final MainScreen screen) {
		
		// Starts with the first avatar. It is added before the frame, so the frame draws over it.
		avatar = new Image(ResourceManager.shared().avatars[0]);
		addActor(avatar);

		back=new Image(ResourceManager.shared().atlasThanbai.findRegion("khung_player"));
		addActor(back);
		// The panel takes the frame's size, and later positions that use getHeight depend on this
		// call.
		setSize(back.getWidth(), back.getHeight());
		setOrigin(Align.center);

		Image line = new Image(ResourceManager.shared().atlasThanbai.findRegion("line_player"));
		line.setPosition(0, getHeight()/2-line.getHeight()/2);
		addActor(line);

		avatar.setPosition(18, getHeight()/2-avatar.getHeight()/2);

		name=new Label("Player", ResourceManager.shared().lblStyleTahoma20);
		addActor(name);
		// The name label fills the frame's width left over after the avatar.
		name.setWidth(back.getWidth()-avatar.getX()-avatar.getWidth());
		name.setAlignment(Align.left);
		name.setPosition(avatar.getX()+avatar.getWidth()+10, back.getHeight()-name.getHeight()-20);

		imgChip = new Image(ResourceManager.shared().atlasThanbai.findRegion("xu_free"));
		addActor(imgChip);
		imgXu = new Image(ResourceManager.shared().atlasThanbai.findRegion("xu_vip"));
		addActor(imgXu);

		chip = new Label("1000", ResourceManager.shared().lblStyleArial18);
		addActor(chip);
		chip.setWidth(name.getWidth());
		chip.setAlignment(Align.left);


		xu = new Label("1000", ResourceManager.shared().lblStyleArial18);
		addActor(xu);
		
		xu.setWidth(name.getWidth());
		xu.setAlignment(Align.left);
		// The xu icon sits 5 px below the name and the chip icon 5 px below that. Each amount
		// label is 2 px right of its icon and 2 px higher.
		imgXu.setPosition(name.getX(), name.getY()-imgXu.getHeight()-5);
		imgChip.setPosition(imgXu.getX(), imgXu.getY()-imgChip.getHeight()-5);
		
		xu.setPosition(imgXu.getX()+imgXu.getWidth()+2, imgXu.getY()+2);
		chip.setPosition(xu.getX(), imgChip.getY()+2);
		
		// Attached to the whole group, so clicks on any child, such as the avatar or the labels,
		// open the info dialog.
		addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				screen.dialogThongTin.onShow(BaseInfo.gI().mainInfo);
			}

			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return super.touchDown(event, x, y, pointer, button);
			}
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
			}
		});
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		if (_chip != BaseInfo.gI().mainInfo.chip) {
			// Shows the balance through BaseInfo.formatMoney, then caches it so the next frame
			// skips the update.
			chip.setText("" + BaseInfo.formatMoney(BaseInfo.gI().mainInfo.chip));
			_chip = BaseInfo.gI().mainInfo.chip;
		}
		if (_xu != BaseInfo.gI().mainInfo.xuvip) {
			xu.setText("" + BaseInfo.formatMoney(BaseInfo.gI().mainInfo.xuvip));	
			_xu = BaseInfo.gI().mainInfo.xuvip;
		}
	}
}
